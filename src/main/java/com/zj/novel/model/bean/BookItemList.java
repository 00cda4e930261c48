package com.zj.novel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a category's books. The list starts empty, so getBooks() is non-null unless the JSON
 * holds "books":null.
 */
public class BookItemList extends BaseBean {
    private List<BookItem> books = new ArrayList<>();

    public List<BookItem> getBooks() {
        return books;
    }
}
