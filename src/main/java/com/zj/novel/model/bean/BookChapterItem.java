package com.zj.novel.model.bean;

/**
 * One entry of a book's chapter list. link is the chapter's own address, which the content request
 * sends as a single encoded path segment.
 */
public class BookChapterItem extends BaseBean {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
