/*
 * Carries a total count and a list of CollectionBookItem. Unlike the other list beans here,
 * bookLists starts null until set, so check it before iterating.
 */
package com.zj.novel.model.bean;

import java.util.List;

public class CollectionBookList extends BaseBean {

    private int total;
    private List<CollectionBookItem> bookLists;

    public List<CollectionBookItem> getBookLists() {
        return bookLists;
    }

    public void setBookLists(List<CollectionBookItem> bookLists) {
        this.bookLists = bookLists;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
