package com.zj.library.network;

import com.zj.library.listener.BaseMultiLoadedListener;

import java.util.Map;

/**
 * Validates a known user, or registers this device, with a form POST; the JSON answer is read
 * into the type argument and handed to the listener on the main thread.
 */
public abstract class ValidUserReqImpl<T> {
    public static final int METHOD_VALID = 0;
    public static final int METHOD_REGISTER = 1;

    protected BaseMultiLoadedListener<T> mCallBack;

    public ValidUserReqImpl(BaseMultiLoadedListener<T> mCallBack) {
        this.mCallBack = mCallBack;
    }

    public abstract String getRequestUrl();

    protected abstract String getRequestRegisterUrl();

    protected abstract Map<String, String> getUserInfo();

    protected abstract Map<String, String> getRegistrInfo();

    public void validUser() {
        post(getRequestUrl(), getUserInfo(), METHOD_VALID);
    }

    public void registerUser() {
        post(getRequestRegisterUrl(), getRegistrInfo(), METHOD_REGISTER);
    }

    private void post(String url, Map<String, String> params, int method) {
        HttpHelper.request(url, HttpHelper.formBody(params),
                HttpHelper.typeArgument(getClass(), ValidUserReqImpl.class), method, mCallBack, false);
    }
}
