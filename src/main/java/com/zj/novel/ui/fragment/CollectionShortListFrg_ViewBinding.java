/*
 * Connects CollectionShortListFrg to its layout. The constructor finds the list and the caption in
 * the root view, checks their types and stores them in the fragment. unbind clears both fields and
 * throws if it is called a second time.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

public class CollectionShortListFrg_ViewBinding implements Unbinder {
  private CollectionShortListFrg target;

  @UiThread
  public CollectionShortListFrg_ViewBinding(CollectionShortListFrg target, View source) {
    this.target = target;

    // The lookup fails if the id is missing from source or has another view type. The quoted text
    // names the field in that message.
    target.lvCollection = Utils.findRequiredViewAsType(source, R.id.fragment_collection_list, "field 'lvCollection'", ListView.class);
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tv_short_col_caption, "field 'tvCaption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionShortListFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.lvCollection = null;
    target.tvCaption = null;
  }
}
