/*
 * Binds the swipe-refresh container and the load-more list view of a ChapterListFrg from its
 * layout. The constructor fills both fields by resource id, and unbind nulls them.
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

public class ChapterListFrg_ViewBinding implements Unbinder {
  private ChapterListFrg target;

  @UiThread
  public ChapterListFrg_ViewBinding(ChapterListFrg target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout lacks this id or holds another view
    // type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_list_swipe_layout, "field 'mSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_chapter_list, "field 'mListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListFrg target = this.target;
    // Guards against a second unbind, which would otherwise clear fields of a fragment already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}
