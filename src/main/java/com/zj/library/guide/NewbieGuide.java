package com.zj.library.guide;

import android.app.Activity;

import com.zj.library.guide.core.Builder;

/**
 * Entry to the newbie guide: a dim overlay over an activity that leaves chosen views clear,
 * one page at a time; a tap moves on to the next page and past the last one closes it.
 * <pre>
 * NewbieGuide.with(activity).setLabel("page").addGuidePage(GuidePage.newInstance()
 *         .addHighLight(view).setLayoutRes(R.layout.guide)).show();
 * </pre>
 */
public final class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
