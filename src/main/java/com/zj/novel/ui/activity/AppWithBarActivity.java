package com.zj.novel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MenuItem;

import com.zj.library.activity.BaseActivity;
import com.zj.library.fragment.BaseFragment;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;

/**
 * 带标题栏的界面: shows the fragment that AppHelper.jump2Fragment names under "name", titled
 * "frgtitle", given "params" through setInitParams before it starts.
 */
public class AppWithBarActivity extends BaseActivity {
    private static final String TAG = "AppWithBarActivity";
    private String mName;
    private String mTitle;
    private String mParams;
    private Fragment mFragment;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mName = extras.getString("name");
        mTitle = extras.getString("frgtitle");
        mParams = extras.getString("params");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_app_with_bar;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(mTitle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Class<?> cls = AppHelper.getInstance().getClassByName(mName);
        if (cls == null) {
            Log.e(TAG, "not found frg:" + mName);
            return;
        }
        try {
            mFragment = (Fragment) cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + cls, e);
        }
        if (mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).setInitParams(mParams);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.app_bar_fragment_layout, mFragment).commit();
    }

    /**
     * Results of activities that the fragment started through this activity go to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
