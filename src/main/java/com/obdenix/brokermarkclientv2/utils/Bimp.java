/*
 * Decodes image files into bitmaps shrunk so that neither side is more than about 1000 pixels, and
 * keeps each result by path in a singleton's private map. loadBitmap checks the map first and
 * stores only non-null results, so a failed decode is tried again on the next call. The shown
 * methods do not read the public static lists and flags.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bimp {
    public static int maxCount;
    public static boolean isEnabled = true;
    public static List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * Built eagerly when the class loads; the private constructor leaves getInstance as the only
     * way in.
     */
    private static Bimp instance = new Bimp();
    public static List<String> imagePaths = new ArrayList<>();
    private Map<String, Bitmap> bitmapCache;

    public static Bimp getInstance() {
        return instance;
    }

    private Bimp() {
        // Get the max memory for the app.
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024L;

        bitmapCache = new HashMap<String, Bitmap>();
    }

    // 加载一张图片
    public Bitmap loadBitmap(String path) {
        Bitmap bitmap = getCachedBitmap(path);
        if (bitmap == null) {
            try {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(bis, null, options);
                bis.close();
                // Finds the smallest shift that brings both sides to 1000 or less: a 3000x2000
                // image stops at scale 2, so inSampleSize is 4 and the result is about 750x500.
                int scale = 0;
                while ((options.outWidth >> scale) > 1000
                        || (options.outHeight >> scale) > 1000) {
                    scale++;
                }
                // The first stream was consumed by the bounds pass, so a fresh one is opened for
                // the real decode.
                BufferedInputStream bis1 = new BufferedInputStream(new FileInputStream(new File(path)));

                options.inSampleSize = (int) Math.pow(2.0D, scale);
                options.inJustDecodeBounds = false;

                bitmap = BitmapFactory.decodeStream(bis1, null, options);
                bis1.close();
            } catch (Exception e) {

            }
            cacheBitmap(path, bitmap);
        }
        return bitmap;
    }

    private Bitmap getCachedBitmap(String path) {
        return bitmapCache.get(path);
    }

    private void cacheBitmap(String key, Bitmap bitmap) {
        if (getCachedBitmap(key) == null && bitmap != null) {
            bitmapCache.put(key, bitmap);
        }
    }

    public interface ImageCallBack {
        public abstract void onImageLoaded(Bitmap paramBitmap, String path);
    }
}
