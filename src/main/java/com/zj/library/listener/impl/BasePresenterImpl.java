/*
 * Bridges a screen to a request. loadListData starts the request that the subclass builds in
 * getRequestImpl. Outcomes come back to this presenter only if that request was given this
 * presenter as its callback. Data then goes to refreshListData and any failure text to showError.
 */
package com.zj.library.listener.impl;

import android.content.Context;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.listener.BasePresenter;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;

import java.util.Map;

/**
 * Runs the request that getRequestImpl builds and hands its result to the view. The presenter
 * is the request's listener.
 */
public abstract class BasePresenterImpl<T> implements BasePresenter, BaseMultiLoadedListener<T> {
    protected Context mContext;
    protected BaseListView<T> mBaseView;

    public BasePresenterImpl(Context mContext, BaseListView<T> mBaseView) {
        this.mContext = mContext;
        this.mBaseView = mBaseView;
    }

    protected abstract BaseRequestImpl<T> getRequestImpl();

    @Override
    public void loadListData(String requestTag, int method, Map<String, String> params, int startIndex) {
        // getRequestImpl runs on every load, so whether loads share one request object is up to
        // the subclass. The call returns at once; the result arrives later on the main thread.
        getRequestImpl().getDataFromSvr(requestTag, method, params, startIndex);
    }

    @Override
    public void onSuccess(int method, T data) {
        mBaseView.refreshListData(data);
    }

    @Override
    public void onError(String msg) {
        mBaseView.showError(msg);
    }

    /**
     * The code is dropped here, so to the view a network or data failure looks the same as a
     * server error.
     */
    @Override
    public void onException(int code, String msg) {
        mBaseView.showError(msg);
    }
}
