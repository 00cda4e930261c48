/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
