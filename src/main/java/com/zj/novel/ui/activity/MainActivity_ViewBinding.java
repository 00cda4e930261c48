/*
 * Fills the @BindView fields of MainActivity from a root view and clears them again. Each lookup
 * is by layout id. Typed lookups also cast to ImageView, TextView or DrawerLayout, and plain ones
 * keep a View. unbind sets every field and the stored target to null, so a second call throws.
 */
package com.zj.novel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

/**
 * 描述：主界面视图绑定
 */
public class MainActivity_ViewBinding implements Unbinder {

	private MainActivity target;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target) {
		// Uses the window's decor view as the root, so the content layout must already be set or
		// the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;
		// A required lookup fails with the quoted field description when the id is missing from
		// source; the assignments after it then do not run.
		target.search = Utils.findRequiredViewAsType(source, R.id.contact_topbar_search, "field 'search'", ImageView.class);
		target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout_image, "field 'leftLayout'", ImageView.class);
		target.leftLL = Utils.findRequiredView(source, R.id.main_left_layout, "field 'leftLL'");
		target.classifyLL = Utils.findRequiredView(source, R.id.re_mine_classify, "field 'classifyLL'");
		target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayout'", DrawerLayout.class);
		target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.iv_mine_cache_size, "field 'tvCacheSize'", TextView.class);
		target.clearCacheLL = Utils.findRequiredView(source, R.id.re_mine_clear_buffer, "field 'clearCacheLL'");
		target.appGoodLL = Utils.findRequiredView(source, R.id.re_mine_app_good, "field 'appGoodLL'");
		target.tvVersion = Utils.findRequiredViewAsType(source, R.id.iv_mine_current_version, "field 'tvVersion'", TextView.class);
		target.versionLL = Utils.findRequiredView(source, R.id.re_mine_version, "field 'versionLL'");
		target.ivNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'ivNewVersion'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MainActivity target = this.target;
		// Clearing target first makes unbind one-shot: a repeated call finds null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.search = null;
		target.leftLayout = null;
		target.leftLL = null;
		target.classifyLL = null;
		target.drawerLayout = null;
		target.tvCacheSize = null;
		target.clearCacheLL = null;
		target.appGoodLL = null;
		target.tvVersion = null;
		target.versionLL = null;
		target.ivNewVersion = null;
	}
}
