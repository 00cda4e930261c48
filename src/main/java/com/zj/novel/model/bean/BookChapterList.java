package com.zj.novel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's chapter list, in reading order. The list starts empty, so getChapters() is non-null
 * unless the JSON holds "chapters":null.
 */
public class BookChapterList extends BaseBean {
    private List<BookChapterItem> chapters = new ArrayList<>();

    public List<BookChapterItem> getChapters() {
        return chapters;
    }
}
