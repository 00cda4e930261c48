/*
 * Holds one peer's user id, fixed at construction, and puts it in every log line, so the logs of
 * several channels can be told apart. Subclasses can read the id through getUserId when they
 * override a callback.
 */
package com.zj.library.webrtc;

import android.util.Log;

import com.zj.library.utils.ZJCommonUtils;

import org.webrtc.DataChannel;

/**
 * 数据通道的事件: every callback only logs, with the peer's user id. Subclasses override the ones
 * they act on.
 */
public class CustomDataChannelObserver implements DataChannel.Observer {
    private static final String TAG = "CustomDCObserver";
    /**
     * Set once in the constructor; it is only used as a label in the logs.
     */
    private final String userId;

    public CustomDataChannelObserver(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
        ZJCommonUtils.Log(Log.DEBUG, TAG, "onBufferedAmountChange, userId:" + userId
                + ", previous:" + previousAmount);
    }

    @Override
    public void onStateChange() {
        ZJCommonUtils.Log(Log.DEBUG, TAG, "onStateChange, userId:" + userId);
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        // remaining() only reads the buffer and does not move its position, so a subclass that
        // calls super still gets the whole message.
        ZJCommonUtils.Log(Log.DEBUG, TAG, "onMessage, userId:" + userId
                + ", bytes:" + buffer.data.remaining() + ", binary:" + buffer.binary);
    }
}
