/*
 * Attaches a RankingFrg to its inflated layout and detaches it again. The constructor runs on the
 * UI thread: it finds the swipe-refresh container and the load-more list by id in the fragment's
 * root view and writes them into the fragment's fields. unbind sets those fields back to null.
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

public class RankingFrg_ViewBinding implements Unbinder {
  private RankingFrg target;

  @UiThread
  public RankingFrg_ViewBinding(RankingFrg target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_list_swipe_layout, "field 'mSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_book_list_list_view, "field 'mListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFrg target = this.target;
    // Because target is cleared before the fields, a second unbind call fails here instead of
    // quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}
