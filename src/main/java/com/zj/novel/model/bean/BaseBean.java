package com.zj.novel.model.bean;

import java.io.Serializable;

/**
 * Serializable base of the beans that Gson fills from server JSON. It holds no data itself.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Host of the cover images. A cover field holds only a path such as "/cover/b01.png".
     */
    protected static final String STATICS_HOST = "http://statics.zhuishushenqi.com";

    /**
     * Turns a cover path into a full URL, e.g. "/cover/b01.png" gives
     * "http://statics.zhuishushenqi.com/cover/b01.png". A null or empty path gives null.
     */
    protected static String toCoverUrl(String cover) {
        if (cover == null || cover.length() == 0) {
            return null;
        }
        return STATICS_HOST + cover;
    }
}
