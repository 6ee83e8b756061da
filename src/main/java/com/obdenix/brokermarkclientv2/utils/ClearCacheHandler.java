/*
 * Turns a message whose what is 0 into a call to the listener's onCacheCleared on this handler's
 * thread; other messages and a null listener do nothing.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.os.Handler;
import android.os.Message;

public  class ClearCacheHandler extends Handler
{
    private OnClearCacheListener listener;

    public ClearCacheHandler(OnClearCacheListener clearCacheListener)
    {
        this.listener = clearCacheListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0 && this.listener != null)
            this.listener.onCacheCleared();
    }

    public abstract interface OnClearCacheListener
    {
        public abstract void onCacheCleared();
    }
}
