package com.zj.novel.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * System brightness (Settings.System, 0..255) and this window's own override.
 */
public class BrightnessUtils {
    private static final int DEFAULT_BRIGHTNESS = 125;
    private static final int MAX_BRIGHTNESS = 255;

    private BrightnessUtils() {
    }

    /**
     * The system brightness setting as stored; 125 when it cannot be read.
     */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, DEFAULT_BRIGHTNESS);
    }

    /**
     * The brightness to show while the system decides: the system value, held to 0..255.
     */
    public static int getAutoScreenBrightness(Context context) {
        return clamp(getScreenBrightness(context));
    }

    /**
     * Overrides this window's brightness with value (0..255).
     */
    public static void setBrightness(Activity activity, int value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = clamp(value) / (float) MAX_BRIGHTNESS;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Drops this window's override, so the system brightness applies.
     */
    public static void setDefaultBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    public static boolean isAutoBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(MAX_BRIGHTNESS, value));
    }
}
