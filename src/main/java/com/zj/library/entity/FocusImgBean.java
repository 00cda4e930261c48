package com.zj.library.entity;

import java.io.Serializable;

/**
 * One focus (carousel) image. path is the image URL. A tap opens the fragment registered under
 * packageName with title and data as its title and init params, except when action is "AD",
 * which marks an ad entry.
 */
public class FocusImgBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String path;
    private String packageName;
    private String data;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getData() {
        return data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
