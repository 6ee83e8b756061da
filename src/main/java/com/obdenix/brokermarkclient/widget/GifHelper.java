package com.obdenix.brokermarkclient.widget;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Reads a GIF and hands out its frames one by one with their delays (decoded by the gif-drawable
 * library). After read(), getImage() is the first frame and each nextBitmap() the following one.
 */
class GifHelper {
    private GifDrawable gif;
    private Bitmap image;
    private int frame;

    /** Reads the whole GIF; a stream that is not a readable GIF gives no frames. */
    void read(InputStream input) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            gif = new GifDrawable(bytes.toByteArray());
            frame = 0;
            Bitmap first = gif.seekToFrameAndGet(0);
            image = first.copy(first.getConfig(), false);
        } catch (IOException | RuntimeException e) {
            gif = null;
            image = null;
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    int getFrameCount() {
        return gif == null ? 0 : gif.getNumberOfFrames();
    }

    /** The first frame. */
    Bitmap getImage() {
        return image;
    }

    /** How long frame number index shows, in milliseconds. */
    int getDelay(int index) {
        return gif == null ? 0 : gif.getFrameDuration(index);
    }

    /** The frame after the last one handed out (a copy: the decoder reuses its own bitmap). */
    Bitmap nextBitmap() {
        if (gif == null) {
            return null;
        }
        frame = (frame + 1) % getFrameCount();
        Bitmap current = gif.seekToFrameAndGet(frame);
        return current.copy(current.getConfig(), false);
    }
}
