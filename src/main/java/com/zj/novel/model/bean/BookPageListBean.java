/*
 * Holds one book list's id, cover URL, title, description and BookPageItem entries. books starts
 * as an empty list, so getBooks yields null only after setBooks(null). The setter keeps the passed
 * list itself, so later changes to that list show through.
 */
package com.zj.novel.model.bean;

import java.util.ArrayList;
import java.util.List;

public class BookPageListBean extends BaseBean{
    private String _id;
    private String coverurl;
    private String title;
    private String desc;
    private List<BookPageItem> books = new ArrayList<>();

    public String get_id() {
        return _id;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<BookPageItem> getBooks() {
        return books;
    }

    public void setBooks(List<BookPageItem> books) {
        this.books = books;
    }
}
