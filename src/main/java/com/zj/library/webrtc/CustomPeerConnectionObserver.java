/*
 * Holds one peer's user id, fixed at construction, and adds it to each debug line, so the events
 * of several connections can be told apart. Callbacks not overridden here come from the interface
 * as it stands and are left to subclasses.
 */
package com.zj.library.webrtc;

import android.util.Log;

import com.zj.library.utils.ZJCommonUtils;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * 一个端点连接的事件: every callback only logs, with the peer's user id. Subclasses override the
 * ones they act on.
 */
public class CustomPeerConnectionObserver implements PeerConnection.Observer {
    private static final String TAG = "CustomPCObserver";
    private final String userId;

    public CustomPeerConnectionObserver(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        // iceCandidate.sdp is the candidate line itself, and it is logged in full.
        ZJCommonUtils.Log(Log.DEBUG, TAG, "onIceCandidate, userId:" + userId
                + ", candidate:" + iceCandidate.sdp);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // Only the number of video tracks is logged; audio tracks are not counted.
        ZJCommonUtils.Log(Log.DEBUG, TAG, "onAddStream, userId:" + userId
                + ", videoTracks:" + mediaStream.videoTracks.size());
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        // The state enum is logged by its name, for example CONNECTED or FAILED.
        ZJCommonUtils.Log(Log.DEBUG, TAG, "onIceConnectionChange, userId:" + userId
                + ", state:" + iceConnectionState);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        ZJCommonUtils.Log(Log.DEBUG, TAG, "onDataChannel, userId:" + userId);
    }
}
