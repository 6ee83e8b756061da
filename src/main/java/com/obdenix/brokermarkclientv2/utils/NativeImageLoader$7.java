/*
 * Background task that decodes the image at path, scaled toward point when one is given, and
 * applies ImageUtils.transformBitmap with scale. It then posts the result to handler and
 * afterwards caches it under path.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.obdenix.brokermarkclientv2.utils.imageCache.ImageUtils;

import java.io.ByteArrayOutputStream;

class NativeImageLoader$7
    implements java.lang.Runnable
{
    String path;
    Point point;
    int scale;
    Handler handler;
    NativeImageLoader loader;

    @Override
    public void run()
    {
        Bitmap bitmap = loader.decodeSampledBitmap(path, point != null ? point.x : 0, point != null ? point.y : 0);
        bitmap = ImageUtils.transformBitmap(bitmap, scale);
        // The JPEG output goes to a stream that is dropped, so bitmap is left unchanged.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 1, new ByteArrayOutputStream());
        Message message = handler.obtainMessage();
        message.obj = bitmap;
        handler.sendMessage(message);
        loader.addBitmapToCache(path, bitmap);
    }

}
