/*
 * Binds SearchResultFrg's swipe-refresh container and load-more list from its root view by id, and
 * sets both fields to null on unbind. It looks up the same two ids as the RankingFrg binding.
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

public class SearchResultFrg_ViewBinding implements Unbinder {
  private SearchResultFrg target;

  @UiThread
  public SearchResultFrg_ViewBinding(SearchResultFrg target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_list_swipe_layout, "field 'mSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_book_list_list_view, "field 'mListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFrg target = this.target;
    // Only the first unbind succeeds: target is cleared before the fields, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}
