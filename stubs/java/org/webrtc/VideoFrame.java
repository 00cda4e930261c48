/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

/** No frame is ever made: there is no camera and remote tracks carry nothing. */
public class VideoFrame {
    private VideoFrame() {
    }
}
