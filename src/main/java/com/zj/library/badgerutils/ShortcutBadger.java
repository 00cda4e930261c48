package com.zj.library.badgerutils;

import android.content.Context;

/**
 * Sets the count badge on the launcher icon, through the ShortcutBadger library.
 */
public final class ShortcutBadger {

    private ShortcutBadger() {
    }

    /**
     * Shows count on the launcher icon; 0 or less removes the badge. Returns whether the
     * launcher took it (false where the launcher has no badge support).
     */
    public static boolean applyCount(Context context, int count) {
        if (count <= 0) {
            return me.leolin.shortcutbadger.ShortcutBadger.removeCount(context);
        }
        return me.leolin.shortcutbadger.ShortcutBadger.applyCount(context, count);
    }
}
