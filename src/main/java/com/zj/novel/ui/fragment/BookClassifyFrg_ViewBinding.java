/*
 * Butter Knife binding for BookClassifyFrg: the constructor finds the required more-layout view in
 * the inflated source and stores it in moreView, failing if the id is absent. unbind clears it and
 * throws on a second call.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

public class BookClassifyFrg_ViewBinding implements Unbinder {
    private BookClassifyFrg target;

    @UiThread
    public BookClassifyFrg_ViewBinding(BookClassifyFrg target, View source) {
        this.target = target;

        target.moreView = Utils.findRequiredView(source, R.id.categroy_home_fragment_more_layout, "field 'moreView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BookClassifyFrg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moreView = null;
    }
}
