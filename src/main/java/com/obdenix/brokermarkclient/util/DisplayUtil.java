package com.obdenix.brokermarkclient.util;

import android.content.Context;

/** Converts between pixels and density-independent pixels on this screen. */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** px in dp, rounded. */
    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
