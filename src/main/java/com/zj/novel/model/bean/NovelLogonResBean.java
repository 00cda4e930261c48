/*
 * Holds a token, user id, image path, status code and two ad switches as plain fields. The
 * switches are ints rather than booleans, so callers decide which values mean enabled. All ints
 * default to 0 and strings to null.
 */
package com.zj.novel.model.bean;

public class NovelLogonResBean extends BaseBean{

    private int enable_ad;
    private String token;
    private String imagepath;
    /**
     * Stays 0 until set, and no codes are interpreted in this class.
     */
    private int status_code;
    private String userid;
    private int enable_novel_ad;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public int getEnable_ad() {
        return enable_ad;
    }

    public void setEnable_ad(int enable_ad) {
        this.enable_ad = enable_ad;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public int getEnable_novel_ad() {
        return enable_novel_ad;
    }

    public void setEnable_novel_ad(int enable_novel_ad) {
        this.enable_novel_ad = enable_novel_ad;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
