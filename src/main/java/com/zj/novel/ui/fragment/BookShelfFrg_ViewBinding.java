/*
 * Binds the three views of a BookShelfFrg from its inflated layout. The constructor looks up each
 * view by resource id and writes it into the fragment's field, and unbind later sets those same
 * fields back to null. Each binding instance clears its target once.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

public class BookShelfFrg_ViewBinding implements Unbinder {
  private BookShelfFrg target;

  @UiThread
  public BookShelfFrg_ViewBinding(BookShelfFrg target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws an exception that names this field if the id is absent
    // or the view has another type.
    target.bookListView = Utils.findRequiredViewAsType(source, R.id.bookshelf_listview, "field 'bookListView'", RecyclerView.class);
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rvRecent'", RecyclerView.class);
    target.ivAddBook = Utils.findRequiredViewAsType(source, R.id.iv_add_book, "field 'ivAddBook'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFrg target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookListView = null;
    target.rvRecent = null;
    target.ivAddBook = null;
  }
}
