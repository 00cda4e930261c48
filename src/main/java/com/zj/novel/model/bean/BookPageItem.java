package com.zj.novel.model.bean;

/**
 * One book of a book list together with the list author's comment on it.
 */
public class BookPageItem extends BaseBean {
    private BookDetailItem book;
    private String comment;

    public BookDetailItem getBook() {
        return book;
    }

    public String getComment() {
        return comment;
    }
}
