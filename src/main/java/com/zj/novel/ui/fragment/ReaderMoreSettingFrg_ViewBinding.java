/*
 * Fills ReaderMoreSettingFrg's effect row and effect label fields from its root view, and sets
 * them back to null on unbind. unbind may be called only once.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

public class ReaderMoreSettingFrg_ViewBinding implements Unbinder {
  private ReaderMoreSettingFrg target;

  @UiThread
  public ReaderMoreSettingFrg_ViewBinding(ReaderMoreSettingFrg target, View source) {
    this.target = target;

    // The row is kept as a plain View because the fragment only sets a click listener on it. A
    // missing id fails here with the field name in the message.
    target.effectLL = Utils.findRequiredView(source, R.id.re_page_effect, "field 'effectLL'");
    target.tvEffectString = Utils.findRequiredViewAsType(source, R.id.tv_effect_string, "field 'tvEffectString'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderMoreSettingFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.effectLL = null;
    target.tvEffectString = null;
  }
}
