package com.zj.library.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zj.library.listener.BasePresenter;
import com.zj.library.view.BaseListView;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment that loads its data through GetPresenter with reqParams. The first request goes
 * out when the view is made, after initFragmentViews, unless IsFirstVisibleReqData was turned off.
 */
public abstract class BaseReqFragment<T> extends BaseFragment implements BaseListView<T> {
    protected Map<String, String> reqParams = new HashMap<>();
    protected boolean IsFirstVisibleReqData = true;
    private BasePresenter mPresenter;

    protected abstract BasePresenter GetPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (IsFirstVisibleReqData) {
            requestDataFromSvr();
        }
    }

    public void requestDataFromSvr() {
        requestPage(0);
    }

    protected void requestPage(int page) {
        if (mPresenter == null) {
            mPresenter = GetPresenter();
        }
        mPresenter.loadListData(getClass().getSimpleName(), page, reqParams, page);
    }

    @Override
    public void showError(String msg) {
        Log.e(getClass().getSimpleName(), "load failed: " + msg);
    }
}
