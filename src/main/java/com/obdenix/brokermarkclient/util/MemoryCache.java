package com.obdenix.brokermarkclient.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Pictures loaded from the network kept in memory by address, up to an eighth of the app's memory. */
public class MemoryCache {
    private final LruCache<String, Bitmap> cache;

    public MemoryCache() {
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(Math.max(1024, maxKb)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    /** The picture kept for the address, or null. */
    public Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
