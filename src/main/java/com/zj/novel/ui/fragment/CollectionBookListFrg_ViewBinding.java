/*
 * Connects CollectionBookListFrg to its layout. The constructor looks up the swipe layout and the
 * list in the given root view, checks their types and stores them in the fragment's fields. unbind
 * sets those fields back to null, and it can be called only once per binding.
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

public class CollectionBookListFrg_ViewBinding implements Unbinder {
  private CollectionBookListFrg target;

  @UiThread
  public CollectionBookListFrg_ViewBinding(CollectionBookListFrg target, View source) {
    this.target = target;

    // The lookup fails if the id is missing from source. The quoted field name identifies the
    // field in that error.
    target.swfCollection = Utils.findRequiredViewAsType(source, R.id.fragment_collection_list_swipe_layout, "field 'swfCollection'", XSwipeRefreshLayout.class);
    target.lvCollection = Utils.findRequiredViewAsType(source, R.id.fragment_collection_list_list_view, "field 'lvCollection'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionBookListFrg target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call sees the bindings as already
    // cleared.
    this.target = null;

    target.swfCollection = null;
    target.lvCollection = null;
  }
}
