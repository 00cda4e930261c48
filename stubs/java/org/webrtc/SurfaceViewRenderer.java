/*
 * Stand-in for Android's WebRTC library (org.webrtc), whose native engine cannot run on the JVM:
 * it links the peer connections of one process. It holds only what WebRTCRoom and its observers use.
 */
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Shows nothing: frames, which never come, are dropped. As on a device, a renderer is initialised
 * once until it is released.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private boolean initialized;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (initialized) {
            throw new IllegalStateException("Already initialized");
        }
        initialized = true;
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }

    public void release() {
        initialized = false;
    }
}
