/*
 * Pairs a BookChapterContent with an ok flag. ok is false and chapter is null until their setters
 * are called, so check ok before reading the chapter.
 */
package com.zj.novel.model.bean;

public class BookChapterContentRes {
    private BookChapterContent chapter;
    private boolean ok;

    public BookChapterContent getChapter() {
        return chapter;
    }

    public void setChapter(BookChapterContent chapter) {
        this.chapter = chapter;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
