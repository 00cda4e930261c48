/*
 * Serializable record of a book id with its last update text and last chapter text, all kept as
 * plain strings with no parsing or validation.
 */
package com.zj.novel.model.bean;

import java.io.Serializable;

public class BookChapterUpdater implements Serializable {

    /**
     * Fixed explicitly, so the serialization identity is not recomputed when members change.
     */
    private static final long serialVersionUID = 0;

    private String bookid;
    private String lastupdate;
    private String lastchaper;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getLastchaper() {
        return lastchaper;
    }

    public void setLastchaper(String lastchaper) {
        this.lastchaper = lastchaper;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }
}
