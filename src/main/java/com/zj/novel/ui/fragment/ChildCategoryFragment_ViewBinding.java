/*
 * Binds the grid, title text and expand icon of a ChildCategoryFragment by resource id. Each view
 * is stored in the matching fragment field, and unbind clears all three fields and releases the
 * target.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

public class ChildCategoryFragment_ViewBinding implements Unbinder {
  private ChildCategoryFragment target;

  @UiThread
  public ChildCategoryFragment_ViewBinding(ChildCategoryFragment target, View source) {
    this.target = target;

    // The field name in the message string appears in the exception if the id is missing or the
    // view is not a GridView.
    target.child_category_gridview = Utils.findRequiredViewAsType(source, R.id.child_category_gridview, "field 'child_category_gridview'", GridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'tvTitle'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.category_list_expand, "field 'ivExpand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildCategoryFragment target = this.target;
    // Throws if unbind is called again on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.child_category_gridview = null;
    target.tvTitle = null;
    target.ivExpand = null;
  }
}
