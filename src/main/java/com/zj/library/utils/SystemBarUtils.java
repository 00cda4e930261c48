package com.zj.library.utils;

import android.app.Activity;
import android.view.View;

/**
 * Hides and shows the status and navigation bars through the decor view's system UI flags:
 * hide adds a bar's flags, show clears them.
 */
public class SystemBarUtils {
    private static final int STATUS_BAR_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN;
    // IMMERSIVE_STICKY (API 19) is ignored by older systems
    private static final int NAV_BAR_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private SystemBarUtils() {
    }

    public static void showUnStableStatusBar(Activity activity) {
        clearFlags(activity, STATUS_BAR_FLAGS);
    }

    public static void hideStableStatusBar(Activity activity) {
        addFlags(activity, STATUS_BAR_FLAGS);
    }

    public static void showUnStableNavBar(Activity activity) {
        clearFlags(activity, NAV_BAR_FLAGS);
    }

    public static void hideStableNavBar(Activity activity) {
        addFlags(activity, NAV_BAR_FLAGS);
    }

    private static void addFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    private static void clearFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
    }
}
