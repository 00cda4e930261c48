/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

/** There is no camera: no device names, so no capturer. */
public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[0];
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return false;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName,
                                              CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return null;
    }
}
