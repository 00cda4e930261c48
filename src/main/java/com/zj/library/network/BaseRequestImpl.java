package com.zj.library.network;

import com.zj.library.listener.BaseMultiLoadedListener;

import java.util.Map;

/**
 * One GET request: the subclass names the URL, the JSON answer is read into its type argument
 * and handed to the listener on the main thread.
 */
public abstract class BaseRequestImpl<T> {
    protected BaseMultiLoadedListener<T> mCallBack;

    public BaseRequestImpl(BaseMultiLoadedListener<T> mCallBack) {
        this.mCallBack = mCallBack;
    }

    public abstract String getRequestUrl(Map<String, String> params, int startIndex);

    /**
     * Whether answers may be kept in the local cache and read from it.
     */
    protected boolean isCacheable() {
        return false;
    }

    /**
     * Requests getRequestUrl(params, startIndex) off the main thread; the listener gets onSuccess
     * with this same method, onError when the server has no such data, onException otherwise.
     */
    public void getDataFromSvr(String tag, int method, Map<String, String> params, int startIndex) {
        HttpHelper.request(getRequestUrl(params, startIndex), null,
                HttpHelper.typeArgument(getClass(), BaseRequestImpl.class), method, mCallBack, isCacheable());
    }
}
