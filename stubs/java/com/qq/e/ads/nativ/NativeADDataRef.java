// Stand-in for the Tencent ad SDK that never has an ad.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

/**
 * One native ad the app draws itself.
 */
public interface NativeADDataRef {
    int getAdPatternType();

    List<String> getImgList();

    String getImgUrl();

    void onExposured(View view);

    void onClicked(View view);
}
