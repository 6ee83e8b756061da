package com.obdenix.brokermarkclient.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Loads pictures from files at a size the screen can hold, scales them and saves them. */
public final class BitmapUtil {
    /** The longest side a loaded picture keeps (larger ones are sampled down). */
    private static final int MAX_SIDE = 1600;

    private BitmapUtil() {
    }

    /** The picture in the file, sampled down to at most MAX_SIDE pixels a side; null if unreadable. */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Same as loadBitmap: a large picture file decoded at a size that fits the screen. */
    public static Bitmap decodeBitmap(String path) {
        return loadBitmap(path);
    }

    /** The picture stretched to width x height. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Saves the picture: at the path when name is an absolute path (PNG for a ".png" name, else
     * JPEG), otherwise as name + ".jpg" in the app's picture folder on external storage.
     *
     * @return the path written, or null when the picture could not be saved
     */
    @SuppressWarnings("deprecation")
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null || name == null) {
            return null;
        }
        File file = name.startsWith(File.separator) ? new File(name)
                : new File(Environment.getExternalStorageDirectory(), "obdenix" + File.separator + "images" + File.separator + name + ".jpg");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        boolean png = file.getName().toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }
}
