package com.obdenix.network.utils;

import android.content.Context;

import java.io.File;

/**
 * Singleton giving the app's storage directories.
 */
public class StorageUtils {

    private StorageUtils() {
    }

    public static StorageUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The app-specific directory on external storage, or null for a null context or when no
     * external storage is mounted.
     */
    public File getExternalDir(Context context) {
        if (context == null) {
            return null;
        }
        return context.getExternalFilesDir(null);
    }

    private static class InstanceHolder {
        private static final StorageUtils INSTANCE = new StorageUtils();
    }
}
