/*
 * Wraps a BookChapterList under mixToc, which stays null until it is set.
 */
package com.zj.novel.model.bean;

public class MixTocChapters {

    private BookChapterList mixToc;

    public BookChapterList getMixToc() {
        return mixToc;
    }

    public void setMixToc(BookChapterList mixToc) {
        this.mixToc = mixToc;
    }
}
