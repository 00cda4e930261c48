// Stand-in for the Tencent ad SDK that never has an ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * A popup ad. Every load answers onNoAD on the main thread; onADReceive never comes.
 */
public class InterstitialAD {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // read at run time: a destroyed ad reports nothing
                if (listener != null) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                }
            }
        });
    }

    public void showAsPopupWindow() {
        // never received, nothing to show
    }

    public void closePopupWindow() {
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
