/*
 * Passes msg.obj, cast to Bitmap, and the stored path to callback on this handler's thread;
 * callback must be set before the message arrives.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageCallbackHandler extends Handler
{
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        callback.onImageLoaded( (Bitmap)msg.obj, path);
    }

    String path;
    Bimp.ImageCallBack callback;
}
