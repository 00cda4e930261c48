/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

/** Needs no initialize() here; makes inert media objects and linked peer connections. */
public class PeerConnectionFactory {
    public static class Options {
    }

    public static class Builder {
        private Builder() {
        }

        public Builder setOptions(Options options) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    private PeerConnectionFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack();
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        return new VideoSource();
    }

    /** Like the engine, which reads the source's native handle, this needs a source. */
    public VideoTrack createVideoTrack(String id, VideoSource source) {
        if (source == null) {
            throw new NullPointerException("video source");
        }
        return new VideoTrack();
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
                                               MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public void dispose() {
    }
}
