// Stand-in for the Tencent ad SDK that never has an ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Loads native ads. Every load answers onNoAD on the main thread; onADLoaded never comes.
 */
public class NativeAD {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<String> categories) {
    }

    public void loadAD(int count) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> adList);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef adData);

        void onADError(NativeADDataRef adData, AdError error);
    }
}
