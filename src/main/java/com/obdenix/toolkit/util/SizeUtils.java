package com.obdenix.toolkit.util;

import android.util.TypedValue;

/** Text sizes. */
public final class SizeUtils {

    private SizeUtils() {
    }

    /** A text size in sp as whole pixels. */
    public static int toPixels(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Utils.getApp().getResources().getDisplayMetrics()));
    }
}
