package com.zj.novel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Books found by a search. The list starts empty, so getBooks() is non-null unless the JSON holds
 * "books":null.
 */
public class SearchResultList extends BaseBean {
    private List<BookItem> books = new ArrayList<>();

    public List<BookItem> getBooks() {
        return books;
    }
}
