package com.zj.novel.utils;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zj.novel.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads count express ads for one position as soon as it is made, and keeps the loaded views
 * until they are closed.
 */
public class TencentExpressAdHelper implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "TencentExpressAdHelper";
    private final String loc;
    private final OnAdLoadListener listener;
    private final List<NativeExpressADView> adList = new ArrayList<>();

    public TencentExpressAdHelper(Context context, String posId, int count, String loc,
                                  OnAdLoadListener listener) {
        this.loc = loc;
        this.listener = listener;
        NativeExpressAD expressAD = new NativeExpressAD(context,
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                AppHelper.TENCENT_AD_APP_ID, posId, this);
        expressAD.loadAD(count);
    }

    /**
     * The loaded ad views, live: a closed ad leaves it. Empty while none has loaded.
     */
    public List<NativeExpressADView> getAdList() {
        return adList;
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(TAG, loc + " no ad, code: " + error.getErrorCode() + ", msg: " + error.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        adList.addAll(ads);
        listener.onLoadComplete();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        listener.onRenderSucc(adView);
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        listener.onADExposure(adView);
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        adList.remove(adView);
        listener.onAdClosed(adView);
    }

    public interface OnAdLoadListener {
        /**
         * Ads arrived; read them with getAdList.
         */
        void onLoadComplete();

        void onRenderSucc(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onAdClosed(NativeExpressADView adView);
    }
}
