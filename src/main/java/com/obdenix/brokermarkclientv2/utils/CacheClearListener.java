package com.obdenix.brokermarkclientv2.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hears the end of a cache clear (message 0) and tells the screen.
 */
public class CacheClearListener extends Handler {

    public interface CacheClearCallback {
        void onCacheCleared();
    }

    private final CacheClearCallback callback;

    public CacheClearListener(CacheClearCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0 && callback != null) {
            callback.onCacheCleared();
        }
    }
}
