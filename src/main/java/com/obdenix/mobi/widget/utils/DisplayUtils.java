package com.obdenix.mobi.widget.utils;

import android.content.Context;

/**
 * Display conversions for whole dp values.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
