package com.zj.library.entity;

import java.io.Serializable;

/**
 * The newest app version offered by the server. versioncode is compared with the installed
 * version code; url is where the new package is downloaded.
 */
public class AppUpdaterBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int versioncode;
    private String newversion;
    private String tips;
    private String url;

    public int getVersioncode() {
        return versioncode;
    }

    public String getNewversion() {
        return newversion;
    }

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }
}
