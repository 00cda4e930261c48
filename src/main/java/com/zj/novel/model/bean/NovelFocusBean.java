package com.zj.novel.model.bean;

import com.zj.library.entity.FocusImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The focus images of one screen. The list starts empty, so getImages() is non-null unless the
 * JSON holds "images":null. Callers may add entries to the returned list itself.
 */
public class NovelFocusBean extends BaseBean {
    private List<FocusImgBean> images = new ArrayList<>();

    public List<FocusImgBean> getImages() {
        return images;
    }
}
