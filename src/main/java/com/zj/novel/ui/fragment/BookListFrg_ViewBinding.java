/*
 * Butter Knife binding for BookListFrg: the constructor finds the required swipe layout and
 * load-more list view in the inflated source, checks their classes and stores them in the
 * fragment's fields. unbind nulls both and drops the target.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.obsessive.library.widgets.XSwipeRefreshLayout;
import com.zj.library.widget.LoadMoreListView;
import com.zj.novel.R;

public class BookListFrg_ViewBinding implements Unbinder {
    private BookListFrg target;

    @UiThread
    public BookListFrg_ViewBinding(BookListFrg target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_list_swipe_layout, "field 'mSwipeRefreshLayout'", XSwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_book_list_list_view, "field 'mListView'", LoadMoreListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookListFrg target = this.target;
        // Throws if the bindings were already cleared, so unbind may run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mListView = null;
    }
}
