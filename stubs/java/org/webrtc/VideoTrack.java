/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

/** Inert: carries no frames, so its sinks are never called. */
public class VideoTrack {
    VideoTrack() {
    }

    public void setEnabled(boolean enabled) {
    }

    public void addSink(VideoSink sink) {
    }

    public void removeSink(VideoSink sink) {
    }
}
