/*
 * Groups BookClassifyItem lists under four keys: male, female, press and picture. Each list starts
 * as an empty ArrayList, so a getter returns an empty list rather than null unless a setter has
 * stored null. Setters keep the passed reference itself rather than a copy.
 */
package com.zj.novel.model.bean;

import java.util.ArrayList;
import java.util.List;

public class BookClassfyList extends BaseBean {
    private List<BookClassifyItem> male = new ArrayList<>();
    private List<BookClassifyItem> female = new ArrayList<>();
    private List<BookClassifyItem> press = new ArrayList<>();
    private List<BookClassifyItem> picture = new ArrayList<>();

    public List<BookClassifyItem> getMale() {
        return male;
    }

    public void setMale(List<BookClassifyItem> male) {
        this.male = male;
    }

    public List<BookClassifyItem> getFemale() {
        return female;
    }

    public void setFemale(List<BookClassifyItem> female) {
        this.female = female;
    }

    public List<BookClassifyItem> getPress() {
        return press;
    }

    public void setPress(List<BookClassifyItem> press) {
        this.press = press;
    }

    public List<BookClassifyItem> getPicture() {
        return picture;
    }

    public void setPicture(List<BookClassifyItem> picture) {
        this.picture = picture;
    }
}
