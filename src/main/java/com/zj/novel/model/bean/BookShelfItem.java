/*
 * Stores one shelf entry: book identity and display data (id, title, author, image URL, last
 * update), chapter counts, and the reader's position within the chosen source. It has only plain
 * getters and setters with no checks. Int fields default to 0 and strings to null, so a fresh
 * entry reads as unread at chapter 0.
 */
package com.zj.novel.model.bean;

public class BookShelfItem extends BaseBean {
    private String id;
    private String title;
    private String author;
    /**
     * Kept as text, and no date parsing or comparison happens here.
     */
    private String lastupdated;
    private String imgUrl;
    //当前阅读章节标题
    private String lastread;
    /**
     * Set independently of readchapter, and nothing here keeps the two counts consistent.
     */
    private int totalchapter;
    /**
     * Separate from lastread: lastread names the chapter being read, lastChapter is stored on its
     * own, and neither setter updates the other.
     */
    private String lastChapter;
    //选中阅读的书源
    private String contentType;
    //当前读取到的书源章节总数
    private int readchapter;
    //当前阅读开始章节标记位置
    private int readstart;

    public String getId() {
        return id;
    }

    public int getTotalchapter() {
        return totalchapter;
    }

    public void setTotalchapter(int totalchapter) {
        this.totalchapter = totalchapter;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLastupdated() {
        return lastupdated;
    }

    public void setLastupdated(String lastupdated) {
        this.lastupdated = lastupdated;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLastread() {
        return lastread;
    }

    public void setLastread(String lastread) {
        this.lastread = lastread;
    }

    public int getReadchapter() {
        return readchapter;
    }

    public void setReadchapter(int readchapter) {
        this.readchapter = readchapter;
    }

    public int getReadstart() {
        return readstart;
    }

    public void setReadstart(int readstart) {
        this.readstart = readstart;
    }
}
