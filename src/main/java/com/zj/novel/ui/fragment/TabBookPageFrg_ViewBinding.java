/*
 * Fills TabBookPageFrg's banner pager and four tile views from its root view by id, and nulls all
 * five on unbind. The tiles are bound as plain View objects because only click listeners are set
 * on them, while the pager is checked to be a ZJAutoScrollViewPager.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.library.ui.ZJAutoScrollViewPager;
import com.zj.novel.R;

public class TabBookPageFrg_ViewBinding implements Unbinder {
  private TabBookPageFrg target;

  @UiThread
  public TabBookPageFrg_ViewBinding(TabBookPageFrg target, View source) {
    this.target = target;

    target.focusListView = Utils.findRequiredViewAsType(source, R.id.home_focus_list_view, "field 'focusListView'", ZJAutoScrollViewPager.class);
    target.cityLL = Utils.findRequiredView(source, R.id.city_layout, "field 'cityLL'");
    target.historyLL = Utils.findRequiredView(source, R.id.history_layout, "field 'historyLL'");
    target.endLL = Utils.findRequiredView(source, R.id.end_layout, "field 'endLL'");
    target.csLL = Utils.findRequiredView(source, R.id.cs_layout, "field 'csLL'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBookPageFrg target = this.target;
    // A second unbind call throws here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusListView = null;
    target.cityLL = null;
    target.historyLL = null;
    target.endLL = null;
    target.csLL = null;
  }
}
