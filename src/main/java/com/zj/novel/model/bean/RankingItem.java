package com.zj.novel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking and its books, best first. The list starts empty, so getBooks() is non-null unless
 * the JSON holds "books":null.
 */
public class RankingItem extends BaseBean {
    private List<BookItem> books = new ArrayList<>();

    public List<BookItem> getBooks() {
        return books;
    }
}
