/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

/** Inert: no frames are produced. */
public class VideoSource {
    VideoSource() {
    }

    public void dispose() {
    }
}
