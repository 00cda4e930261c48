/*
 * Binds the book grid and the title text of a ChildClassifyBookListFrg by resource id. Both fields
 * are filled in the constructor and set back to null in unbind.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

public class ChildClassifyBookListFrg_ViewBinding implements Unbinder {
  private ChildClassifyBookListFrg target;

  @UiThread
  public ChildClassifyBookListFrg_ViewBinding(ChildClassifyBookListFrg target, View source) {
    this.target = target;

    // Throws, naming gvBookList, if the layout lacks this id or the view is not a GridView.
    target.gvBookList = Utils.findRequiredViewAsType(source, R.id.child_category_gridview, "field 'gvBookList'", GridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildClassifyBookListFrg target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvBookList = null;
    target.tvTitle = null;
  }
}
