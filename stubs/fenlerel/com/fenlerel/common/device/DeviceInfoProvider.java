// Stand-in for the maker's device helper (com.fenlerel.common.device), whose source is not in the tree.
package com.fenlerel.common.device;

import android.os.Environment;

import com.fenlerel.util.AppContext;

import java.io.File;

/** The external storage card, the app's download and cache folders, and the size of its caches. */
public class DeviceInfoProvider {
    /** true when external storage is mounted and writable. */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Same as hasSdCard(). */
    public static boolean isSdCardMounted() {
        return hasSdCard();
    }

    /** The root of external storage. */
    @SuppressWarnings("deprecation")
    public String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The folder downloaded documents are kept in, ending in a separator (made when missing). */
    public String getDownloadDir() {
        File external = AppContext.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File dir = external != null ? external : new File(AppContext.get().getFilesDir(), "download");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** The app's cache folder, ending in a separator. */
    public String getCacheDir() {
        return AppContext.get().getCacheDir().getPath() + File.separator;
    }

    /** true when the path names an existing file. */
    public boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** Bytes held in the app's cache folders (internal and external). */
    public long getCacheSize() {
        File internal = AppContext.get().getCacheDir();
        File external = AppContext.get().getExternalCacheDir();
        return size(internal) + size(external);
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
