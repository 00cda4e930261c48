/*
 * Looks up the keyword ListView by id in SearchKeyWordsFrg's root view, stores it in the fragment
 * and clears it on unbind. A missing or differently typed view fails at construction, and a second
 * unbind call throws.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

public class SearchKeyWordsFrg_ViewBinding implements Unbinder {
  private SearchKeyWordsFrg target;

  @UiThread
  public SearchKeyWordsFrg_ViewBinding(SearchKeyWordsFrg target, View source) {
    this.target = target;

    target.lvKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords_list, "field 'lvKeywords'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKeyWordsFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvKeywords = null;
  }
}
