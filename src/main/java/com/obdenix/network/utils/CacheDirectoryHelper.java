package com.obdenix.network.utils;

import android.content.Context;

import java.io.File;

/**
 * Singleton giving the directory that holds the HTTP response cache.
 */
public class CacheDirectoryHelper {

    private static final String HTTP_CACHE_DIR = "http_cache";

    private CacheDirectoryHelper() {
    }

    public static CacheDirectoryHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * "http_cache" under the app's cache directory, created if missing. Null for a null context.
     * When it cannot be created the returned directory does not exist, and callers skip the cache.
     */
    public File getCacheDirectory(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), HTTP_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static class InstanceHolder {
        private static final CacheDirectoryHelper INSTANCE = new CacheDirectoryHelper();
    }
}
