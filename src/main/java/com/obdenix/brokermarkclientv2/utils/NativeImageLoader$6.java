/*
 * Handler that passes the Bitmap carried in msg.obj, together with the stored path, to callBack on
 * the handler's Looper thread.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class NativeImageLoader$6 extends Handler
{
    NativeImageLoader.NativeImageCallBack callBack;
    String path;

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        callBack.onImageLoaded((Bitmap)msg.obj, path);
    }
}
