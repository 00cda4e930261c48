/*
 * Adds one behaviour to BaseAppCompatActivity. When a subclass overrides isApplyKitKatTranslucency
 * to return true, onCreate makes the navigation bar translucent. The other overrides here do
 * nothing or return null or false, so a subclass only overrides the hooks it needs.
 */
package com.zj.library.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;

/**
 * 基础界面: a BaseAppCompatActivity that may also draw under a translucent navigation bar. The
 * base's hooks default to doing nothing, so a screen overrides only those it uses.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added after super.onCreate. The SDK check matters because
        // FLAG_TRANSLUCENT_NAVIGATION only exists from KitKat (API 19), so older devices skip it
        // even when a subclass opts in.
        if (isApplyKitKatTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Defaults to false, so the navigation bar keeps its normal look unless a subclass overrides
     * this.
     */
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }
}
