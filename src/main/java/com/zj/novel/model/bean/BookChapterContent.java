package com.zj.novel.model.bean;

/**
 * One chapter's text. title and body come from the JSON. index is not in the JSON: the reader sets
 * it to the chapter's position in the list, and it is 0 until then.
 */
public class BookChapterContent extends BaseBean {
    private String title;
    private String body;
    private int index;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The chapter text, paragraphs separated by newlines.
     */
    public String getBody() {
        return body;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
