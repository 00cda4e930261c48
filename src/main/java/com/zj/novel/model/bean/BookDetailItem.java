package com.zj.novel.model.bean;

/**
 * Full detail of one book. updated is an ISO-8601 UTC time such as "2018-03-01T10:20:30.000Z".
 * The int fields are 0 and the String fields null when the JSON leaves them out.
 */
public class BookDetailItem extends BaseBean {
    private String _id;
    private String title;
    private String author;
    private String longIntro;
    private String cover;
    private int latelyFollower;
    private int wordCount;
    private String updated;
    private String lastChapter;
    private String contentType;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getLongIntro() {
        return longIntro;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public int getWordCount() {
        return wordCount;
    }

    public String getUpdated() {
        return updated;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The full cover URL, or null when the JSON has no cover.
     */
    public String coverImgUrl() {
        return toCoverUrl(cover);
    }
}
