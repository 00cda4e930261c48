// Stand-in for the Tencent ad SDK that never has an ad.
package com.qq.e.comm.util;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public class GDTLogger {
    private static final String TAG = "GDTLogger";

    private GDTLogger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
