package com.zj.library.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.github.obsessive.library.base.BaseAppCompatActivity;

/**
 * 基础界面: a BaseAppCompatActivity that may also draw under a translucent navigation bar.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isApplyKitKatTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    protected abstract boolean isApplyKitKatTranslucency();
}
