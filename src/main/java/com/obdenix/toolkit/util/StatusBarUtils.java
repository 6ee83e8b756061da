package com.obdenix.toolkit.util;

import android.content.res.Resources;

/** The system status bar. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Height of the status bar in pixels, 0 when the platform names none. */
    public static int getStatusBarHeight() {
        Resources res = Utils.getApp().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
