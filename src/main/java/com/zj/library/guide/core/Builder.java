package com.zj.library.guide.core;

import android.app.Activity;

import com.zj.library.guide.listener.OnGuideChangedListener;
import com.zj.library.guide.listener.OnPageChangedListener;
import com.zj.library.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a guide's pages and settings; got from NewbieGuide.with.
 */
public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    String label;
    boolean alwaysShow;
    OnGuideChangedListener onGuideChangedListener;
    OnPageChangedListener onPageChangedListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** Names the guide: without alwaysShow(true) a label's guide shows only once. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        onGuideChangedListener = listener;
        return this;
    }

    public Builder setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
        return this;
    }

    /** true: show every time show() is called, even when the label has been shown before. */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        if (page != null) {
            pages.add(page);
        }
        return this;
    }

    /** Shows the guide, unless its label was shown before and alwaysShow is off. */
    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
