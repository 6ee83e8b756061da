/*
 * Holds one app-wide storage root and derives fixed subdirectories from it, and also measures file
 * and folder sizes and formats byte counts for display. Callers get the shared instance through
 * getInstance and must call init with a Context before the path getters return absolute paths,
 * because every getter appends its folder name to the root that init chooses. The size methods are
 * independent of that state: getSize picks between a single file's length and a recursive folder
 * walk.
 */
package com.obdenix.mobile.baseui.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class BaseFileUtils {

    /**
     * Root directory chosen by init, with a trailing slash added once it is non-empty; empty until
     * init has found a directory.
     */
    private String appPath = "";

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once across threads.
     */
    private static class FileUtilsHolder {
        private static BaseFileUtils INSTANCE = new BaseFileUtils();
    }

    private BaseFileUtils() {
    }

    public static BaseFileUtils getInstance() {
        return FileUtilsHolder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @return 成功返回true, 失败返回false
     */
    public boolean init(Context context) {

        if (context == null) {
            return false;
        }

        // With external storage mounted, the app's external files directory is preferred, falling
        // back to a hand-built Android/data path; otherwise the internal cache directory is used.
        if (hasSdcard()) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                appPath = dir.getPath();
            }
            if (TextUtils.isEmpty(appPath)) {
                appPath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
            }
        } else {
            File dir = context.getCacheDir();
            if (dir != null) {
                appPath = dir.getPath();
            }
        }

        // The subfolder getters append names such as "file/" directly, so the root must end in a
        // slash.
        if (!TextUtils.isEmpty(appPath) && !appPath.endsWith("/")) {
            appPath = appPath + "/";
        }

        // Creation runs root first because mkdir only creates the last path element; the && chain
        // stops at the first failure, leaving later folders uncreated.
        return initAppPath() && initFilePath() && initReadFilePath() && initImgCachePath() && initLogCachePath();
    }

    private boolean initAppPath() {
        File dir = new File(getAppPath());
        if (!dir.exists()) {
            return dir.mkdir();
        }
        return true;
    }

    public String getAppPath() {
        return appPath;
    }

    private boolean initFilePath() {
        File dir = new File(getFilePath());
        if (!dir.exists()) {
            return dir.mkdir();
        }
        return true;
    }

    public String getFilePath() {
        return appPath + "file/";
    }

    private boolean initReadFilePath() {
        File dir = new File(getReadFilePath());
        if (!dir.exists()) {
            return dir.mkdir();
        }
        return true;
    }

    public String getReadFilePath() {
        return appPath + "readFile/";
    }

    private boolean initImgCachePath() {
        File dir = new File(getImageCachePath());
        if (!dir.exists()) {
            return dir.mkdir();
        }
        return true;
    }

    public String getImageCachePath() {
        return appPath + "ImageCache/";
    }

    private boolean initLogCachePath() {
        File dir = new File(getLogPath());
        if (!dir.exists()) {
            return dir.mkdir();
        }
        return true;
    }

    public String getLogPath() {
        return appPath + "crash/";
    }

    /**
     * True only in the MEDIA_MOUNTED state, so a read-only mount counts as no card here.
     */
    public boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ;
    }

    /**
     * 获取目录文件大小
     */
    private long getDirSize(File dir) {
        return getDirLength(dir);
    }

    /**
     * 获取文件大小
     */
    private long getFileSize(File file) {
        return getFileLength(file);
    }

    /**
     * 获取文件夹大小
     */
    private long getDirLength(File dir) {
        // Sums plain file lengths recursively; listFiles returns null for an unreadable folder,
        // which counts as zero rather than failing.
        long size = 0;
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return size;
            }
            for (File file : files) {
                // Only plain files contribute bytes; the size of the directory entries themselves
                // is not added.
                size += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return size;
    }

    /**
     * 获取文件大小
     */
    private long getFileLength(File file) {
        if (file != null && file.exists()) {
            return file.length();
        }
        return 0;
    }

    /**
     * 获取文件大小
     */
    public long getSize(String path) {
        // Null or empty path gives 0, just like a path that does not exist.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return getSize(new File(path));
    }

    /**
     * 获取文件或文件夹大小
     */
    public long getSize(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                return getDirSize(file);
            } else {
                return getFileSize(file);
            }
        }
        return 0;
    }

    /**
     * byte(字节)根据长度转成kb(千字节)、mb(兆字节)和gb
     */
    public String byte2FitMemorySize(final double bytes) {
        double KB = 1024.0;
        double MB = KB * KB;
        double GB = MB * KB;
        // Negative input is reported as zero bytes rather than with a minus sign.
        if (bytes < 0) {
            return "0.00B";
        } else if (bytes < KB) {
            // Each unit is 1024 of the one below, so 1536 bytes is below MB and gives 1536 / 1024
            // = "1.50KB"; the default locale may print a comma as the decimal separator.
            return String.format(Locale.getDefault(), "%.2fB", bytes);
        } else if (bytes < MB) {
            return String.format(Locale.getDefault(), "%.2fKB", bytes / KB);
        } else if (bytes < GB) {
            return String.format(Locale.getDefault(), "%.2fMB", bytes / MB);
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", bytes / GB);
        }
    }
}
