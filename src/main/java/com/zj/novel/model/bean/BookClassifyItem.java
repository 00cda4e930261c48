package com.zj.novel.model.bean;

/**
 * One category with the number of books in it. bookCount is 0 until set.
 */
public class BookClassifyItem extends BaseBean {
    private String name;
    private int bookCount;

    public String getName() {
        return name;
    }

    public int getBookCount() {
        return bookCount;
    }
}
