/*
 * Decodes the image file at path on its own thread, shrunk by a power-of-two sample size until
 * both sides are 1000 pixels or less. It then always sends one message whose obj is the bitmap, or
 * null if any step failed. handler and path must be set before start, and the message is handled
 * on the handler's looper.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

class ImageDecodeThread extends Thread
{
    Handler handler;
    String path;

    @Override
    public void run() {
        Bitmap localBitmap = null;
        try {
            BufferedInputStream localBufferedInputStream = new BufferedInputStream(new FileInputStream(new File(path)));
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            localOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(localBufferedInputStream, null, localOptions);
            localBufferedInputStream.close();
            int i = 0;
            // Same bound as Bimp.loadBitmap: a 4000x3000 image needs i = 2, so inSampleSize is 4.
            while ((localOptions.outWidth >> i > 1000)
                    || (localOptions.outHeight >> i > 1000)) {
                i += 1;
            }
            BufferedInputStream localBufferedInputStream1 = new BufferedInputStream(new FileInputStream(new File(path)));
            localOptions.inSampleSize = (int)Math.pow(2.0D, i);
            localOptions.inJustDecodeBounds = false;
            localBitmap = BitmapFactory.decodeStream(localBufferedInputStream1, null, localOptions);
            localBufferedInputStream1.close();
        }
        catch (Exception ex) {
        }
        Log.i("tupian1", "222");
        Message localMessage = handler.obtainMessage();
        localMessage.obj = localBitmap;
        handler.sendMessage(localMessage);
    }
}
