/*
 * Binds TabNovelFragment's views for ButterKnife: the constructor finds six views by id in the
 * source view and writes them into the fragment's package-level fields, and unbind clears them
 * again. Each description string names the field in the error raised when a required view is
 * missing. A second unbind throws.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.library.ui.ZJAutoScrollViewPager;
import com.zj.novel.R;

public class TabNovelFragment_ViewBinding implements Unbinder {
  private TabNovelFragment target;

  @UiThread
  public TabNovelFragment_ViewBinding(TabNovelFragment target, View source) {
    this.target = target;

    // Only the pager is checked and cast to ZJAutoScrollViewPager; the other five remain plain
    // View.
    target.focusListView = Utils.findRequiredViewAsType(source, R.id.home_focus_list_view, "field 'focusListView'", ZJAutoScrollViewPager.class);
    target.virtualLL = Utils.findRequiredView(source, R.id.virtual_layout, "field 'virtualLL'");
    target.girlLL = Utils.findRequiredView(source, R.id.girl_layout, "field 'girlLL'");
    target.boyLL = Utils.findRequiredView(source, R.id.boy_layout, "field 'boyLL'");
    target.classifyLL = Utils.findRequiredView(source, R.id.classify_layout, "field 'classifyLL'");
    target.rankingLL = Utils.findRequiredView(source, R.id.ranking_layout, "field 'rankingLL'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabNovelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes any later unbind call hit the exception above.
    this.target = null;

    target.focusListView = null;
    target.virtualLL = null;
    target.girlLL = null;
    target.boyLL = null;
    target.classifyLL = null;
    target.rankingLL = null;
  }
}
