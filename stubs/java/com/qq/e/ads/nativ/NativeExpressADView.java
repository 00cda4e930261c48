// Stand-in for the Tencent ad SDK that never has an ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/**
 * The view of one express ad. Only the SDK creates it, and the stand-in never does.
 */
public class NativeExpressADView extends FrameLayout {
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context) {
        super(context);
    }

    public AdData getBoundData() {
        // an empty ad: no pattern type, no parts
        return new AdData() {
            @Override
            public int getAdPatternType() {
                return 0;
            }

            @Override
            public <T> T getProperty(Class<T> type) {
                return null;
            }
        };
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    public void render() {
        // no content to draw
    }
}
