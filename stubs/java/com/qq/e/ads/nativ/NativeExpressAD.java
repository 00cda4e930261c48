// Stand-in for the Tencent ad SDK that never has an ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Loads express ads (views the SDK draws). Every load answers onNoAD on the main thread;
 * onADLoaded never comes.
 */
public class NativeExpressAD {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId,
                           NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);
    }
}
