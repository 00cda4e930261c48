/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

/** No GL context: renderers initialised with it show nothing. */
public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    private EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
