/*
 * Wraps a single BookPageListBean that is created eagerly, so getBookList returns an empty bean
 * rather than null by default.
 */
package com.zj.novel.model.bean;

public class BookPageListMixBean extends BaseBean {
    private BookPageListBean bookList = new BookPageListBean();

    public BookPageListBean getBookList() {
        return bookList;
    }

    public void setBookList(BookPageListBean bookList) {
        this.bookList = bookList;
    }
}
