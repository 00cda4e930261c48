/*
 * Connects DiscoverFrg to its layout. The constructor finds the six ranking entries in the root
 * view and stores them in the fragment's fields; unbind sets all six back to null. The fields are
 * plain View, so no type check is done, but each lookup still fails if its id is missing. A second
 * unbind throws.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

public class DiscoverFrg_ViewBinding implements Unbinder {
  private DiscoverFrg target;

  @UiThread
  public DiscoverFrg_ViewBinding(DiscoverFrg target, View source) {
    this.target = target;

    // findRequiredView only checks that the view exists; the quoted field name is used in the
    // error when it does not.
    target.maleHot = Utils.findRequiredView(source, R.id.re_rank_hot_male, "field 'maleHot'");
    target.maleUp = Utils.findRequiredView(source, R.id.re_rank_up_male, "field 'maleUp'");
    target.maleGood = Utils.findRequiredView(source, R.id.re_rank_good_male, "field 'maleGood'");
    target.femaleHot = Utils.findRequiredView(source, R.id.re_rank_hot_female, "field 'femaleHot'");
    target.femaleUp = Utils.findRequiredView(source, R.id.re_rank_up_female, "field 'femaleUp'");
    target.femaleGood = Utils.findRequiredView(source, R.id.re_rank_good_female, "field 'femaleGood'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so repeated calls fail at the null check.
    this.target = null;

    target.maleHot = null;
    target.maleUp = null;
    target.maleGood = null;
    target.femaleHot = null;
    target.femaleUp = null;
    target.femaleGood = null;
  }
}
