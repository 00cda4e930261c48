/*
 * Holds one peer's user id, fixed at construction, and tags each result with it. Creation results
 * carry the description, while set results carry nothing. Successes are logged at debug level, and
 * failures are logged at error level along with the error text.
 */
package com.zj.library.webrtc;

import android.util.Log;

import com.zj.library.utils.ZJCommonUtils;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * 会话描述的创建和设置结果: every callback only logs, with the peer's user id (failures as
 * errors). Subclasses override the ones they act on.
 */
public class CustomSdpObserver implements SdpObserver {
    private static final String TAG = "CustomSdpObserver";
    private final String userId;

    public CustomSdpObserver(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // The type tells an offer from an answer. The SDP text itself is not logged.
        ZJCommonUtils.Log(Log.DEBUG, TAG, "onCreateSuccess, userId:" + userId
                + ", type:" + sessionDescription.type);
    }

    @Override
    public void onSetSuccess() {
        ZJCommonUtils.Log(Log.DEBUG, TAG, "onSetSuccess, userId:" + userId);
    }

    @Override
    public void onCreateFailure(String error) {
        // Failures skip ZJCommonUtils.Log and go straight to Android's Log at error level.
        Log.e(TAG, "onCreateFailure, userId:" + userId + ", error:" + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(TAG, "onSetFailure, userId:" + userId + ", error:" + error);
    }
}
