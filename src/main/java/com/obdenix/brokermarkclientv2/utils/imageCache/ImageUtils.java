package com.obdenix.brokermarkclientv2.utils.imageCache;

import android.graphics.Bitmap;

/**
 * Picture helpers of the image loaders.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The picture scaled down by the given factor (1 or less keeps it as it is). */
    public static Bitmap transformBitmap(Bitmap bitmap, int scale) {
        if (bitmap == null || scale <= 1) {
            return bitmap;
        }
        int width = Math.max(1, bitmap.getWidth() / scale);
        int height = Math.max(1, bitmap.getHeight() / scale);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
