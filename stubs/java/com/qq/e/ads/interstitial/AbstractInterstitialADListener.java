// Stand-in for the Tencent ad SDK that never has an ad.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

/**
 * Interstitial ad callbacks; only the load result must be handled.
 */
public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);

    public void onADOpened() {
    }

    public void onADExposure() {
    }

    public void onADClicked() {
    }

    public void onADLeftApplication() {
    }

    public void onADClosed() {
    }
}
