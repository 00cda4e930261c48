package com.zj.novel.model.bean;

/**
 * Brief of one book as shown in lists, rankings and search results.
 */
public class BookItem extends BaseBean {
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private int latelyFollower;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    /**
     * The full cover URL, or null when the JSON has no cover.
     */
    public String coverImgUrl() {
        return toCoverUrl(cover);
    }
}
