package com.zj.novel.model.bean;

/**
 * Brief of one book list. bookCount is the number of books in it.
 */
public class CollectionBookItem extends BaseBean {
    private String _id;
    private String title;
    private String author;
    private String desc;
    private String cover;
    private int bookCount;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDesc() {
        return desc;
    }

    public int getBookCount() {
        return bookCount;
    }

    /**
     * The full cover URL, or null when the JSON has no cover.
     */
    public String coverImgUrl() {
        return toCoverUrl(cover);
    }
}
