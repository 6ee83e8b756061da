/*
 * Holds one app-wide cache root and builds fixed subfolder paths under it. init picks app-specific
 * external storage when it is mounted, and the internal cache dir otherwise. It then creates the
 * root and each subfolder in turn, and it must run before the getters return absolute paths. The
 * class also measures files and folders, formats byte counts, and opens a saved file according to
 * its extension or MIME type.
 */
package com.obdenix.xnframework.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.obdenix.ktframework.app.util.AppUpdater;
import com.obdenix.ktframework.app.util.FileOpener;
import com.obdenix.ktframework.app.util.NewsContentHelper;
import com.obdenix.ktframework.data.common.ApplicationParams;
import com.obdenix.mobile.baseui.utils.ExStringUtils;
import com.obdenix.toolkit.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class FileCacheManager {

    /**
     * Empty until init succeeds; afterwards it ends with '/', and every getter simply appends a
     * folder name to it.
     */
    private String cacheRoot;

    private FileCacheManager() {
        cacheRoot = "";
    }

    /**
     * The instance is built when getInstance first loads this holder class, which the JVM does
     * exactly once.
     */
    private static class SingletonHolder {
        private static FileCacheManager instance = new FileCacheManager();
    }

    public static FileCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Plain file length, or 0 when the file is null or missing.
     */
    private long fileBytesOrZero(File file) {
        return fileBytes(file);
    }

    private long directoryBytes(File file) {
        return computeDirectoryBytes(file);
    }

    /**
     * Recurses into subfolders and adds up only regular file lengths. A folder whose listFiles
     * returns null or nothing counts as 0.
     */
    private long computeDirectoryBytes(File file) {
        long total = 0L;
        if (file == null || !file.exists()) {
            return total;
        }
        File[] allfiles = file.listFiles();
        if (allfiles == null || allfiles.length == 0) {
            return total;
        }
        for (File f : allfiles) {
            if (f.isDirectory()) {
                total += computeDirectoryBytes(f);
            } else {
                total += f.length();
            }
        }
        return total;
    }

    private long fileBytes(File file) {
        if (file != null && file.exists()) {
            return file.length();
        }
        return 0L;
    }


    /**
     * 根据当前设备情况, 初始化各种目录
     *
     * @param context context
     * @return 成功标记
     */
    public boolean init(Context context) {
        if (context == null) {
            return false;
        }

        // A read-only mounted card does not count as mounted here, so the internal cache dir is
        // used.
        if (isSdCardMounted()) {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                cacheRoot = file.getPath();
            }

            // Also keeps a root left by an earlier init when getExternalFilesDir returns null; the
            // built path is used only while the root is still empty.
            if (TextUtils.isEmpty(cacheRoot)) {
                cacheRoot = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
            }
        } else {
            File file = context.getCacheDir();
            if (file != null) {
                cacheRoot = file.getPath();
            }
        }

        // An empty root stays empty, so ensureRootDir tests File("") and init returns false.
        if (!TextUtils.isEmpty(cacheRoot)) {
            if (!cacheRoot.endsWith("/")) {
                cacheRoot = cacheRoot + "/";
            }
        }

        // Once one step fails, the "hasError ||" test skips every later ensure call.
        boolean hasError = false;

        // The root is created first because each ensure uses mkdir, which makes only one level and
        // fails when the parent is missing.
        if (hasError || !ensureRootDir()) {
            hasError = true;
        }

        if (hasError || !ensurePdfDir()) {
            hasError = true;
        }

        if (hasError || !ensureReadFileDir()) {
            hasError = true;
        }

        if (hasError || !ensureImageCacheDir()) {
            hasError = true;
        }

        if (hasError || !ensureCrashDir()) {
            hasError = true;
        }

        if (hasError || !ensureCertDir()) {
            hasError = true;
        }

        return !hasError;
    }


    /**
     * 路径占用空间
     *
     * @return 占用空间
     */
    public long sizeOfPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        File file = new File(path);
        return sizeOfFile(file);
    }

    /**
     * 本地文件大小
     *
     * @return 占用空间
     */
    public long sizeOfFile(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        return file.isDirectory() ? directoryBytes(file) : fileBytesOrZero(file);
    }

    /**
     * Divides by 1024 until the value is below 1024. For example, 500 gives "500.00B", 1536 gives
     * "1.50KB", and 3 GiB gives "3.00GB".
     */
    public String formatSize(long sizeins) {
        double size = sizeins;
        if (sizeins < 0) {
            return "0B";
        }
        if (size < 1024) {
            // The default locale may print a comma as the decimal mark, e.g. "1,50KB".
            return String.format(Locale.getDefault(), "%.2fB", size);
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            // 如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位 //因为还没有到达要使用另一个单位的时候 //接下去以此类推
            return String.format(Locale.getDefault(), "%.2fKB", size);
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            String result = String.format(Locale.getDefault(), "%.2fMB", size);
            return result;
        } else {
            // 否则如果要以GB为单位的，先除于1024再作同样的处理
            size = size / 1024;
        }
        // GB is the largest unit, so 2 TiB prints "2048.00GB".
        String result = String.format(Locale.getDefault(), "%.2fGB", size);
        return result;
    }

    public String getRootDir() {
        return cacheRoot;
    }

    public String getCertDir() {
        // Before init these paths are relative, e.g. "cert/".
        return cacheRoot + "cert/";
    }

    private boolean ensureCertDir() {
        File file = new File(getCertDir());
        if (!file.exists()) {
            // If a plain file already exists under this name, it also counts as success.
            return file.mkdir();
        }
        return true;
    }

    public String getImageCacheDir() {
        return cacheRoot + "ImageCache/";
    }

    private boolean ensureImageCacheDir() {
        File file = new File(getImageCacheDir());
        if (!file.exists()) {
            return file.mkdir();
        }
        return true;
    }

    public String getCrashDir() {
        return cacheRoot + "crash/";
    }

    private boolean ensureCrashDir() {
        File file = new File(getCrashDir());
        if (!file.exists()) {
            return file.mkdir();
        }
        return true;
    }

    public String getPdfDir() {
        return cacheRoot + "pdf/";
    }

    /** Folder of files saved from downloads (created by the download itself). */
    public String getDownloadDir() {
        return cacheRoot + "download/";
    }

    private boolean ensurePdfDir() {
        File file = new File(getPdfDir());
        if (!file.exists()) {
            return file.mkdir();
        }
        return true;
    }

    public String getReadFileDir() {
        return cacheRoot + "readFile/";
    }

    private boolean ensureReadFileDir() {
        File file = new File(getReadFileDir());
        if (!file.exists()) {
            return file.mkdir();
        }
        return true;
    }

    private boolean ensureRootDir() {
        File file = new File(getRootDir());
        if (!file.exists()) {
            return file.mkdir();
        }
        return true;
    }

    /**
     * 判断是否有存储卡
     *
     * @return true or false
     */
    public boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 打开附件
     *
     * @param context  上下文
     * @param savePath 附件保存地址
     * @param name     附件名称
     */
    public void openFile(Context context, String savePath, String name) {
        // A null context returns silently, without a toast.
        if (context == null)
            return;
        if (TextUtils.isEmpty(savePath)) {
            NewsContentHelper.Companion.getInstance().showToast("文件路径有误!");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            NewsContentHelper.Companion.getInstance().showToast("文件名有误!");
            return;
        }

        try {
            File file = new File(savePath);
            if (!file.exists()) {
                NewsContentHelper.Companion.getInstance().showToast("该文件不存在!");
                return;
            }
            String prefixx = null;

            // The extension comes from the last dot in the file name and is lowercased, e.g.
            // "/a/b.PDF" gives ".pdf". A path without an extension is treated as pdf.
            if (savePath.contains(".")) {
                int pos = savePath.lastIndexOf(".");
                if (pos > savePath.lastIndexOf("/") && pos < savePath.length()) {
                    prefixx = savePath.substring(pos).toLowerCase(Locale.getDefault());
                }
            }
            String prefix = ExStringUtils.getString(prefixx);

            // A path without an extension is opened as a pdf.
            if (StringUtils.isEmpty(prefix)) {
                //应用内 默认都是pdf
                prefix = ".pdf";
            }

            // A substring test, so an extension such as ".apkx" also goes to the installer.
            if (prefix.contains(".apk")) {
                //解析apk
                AppUpdater.Companion.getInstance().installApk(context, savePath);
                return;
            }

            // The MIME check runs before the pdf check, so an image is always opened in the image
            // viewer.
            String type = getMimeType(savePath);
            if (!StringUtils.isEmpty(type) && type.startsWith("image/")) {
                //解析图片
                ArrayList<String> imageList = new ArrayList<String>();
                imageList.add(savePath);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image_list", imageList);
                bundle.putInt("image_index", 0);
                bundle.putBoolean("only_display", true);
                // The viewer receives a one-item list starting at index 0 in display-only mode.
                NewsContentHelper.Companion.getInstance().openRouter2("sirm://router/image_pre", bundle);

                return;
            }

            if (prefix.contains(".pdf")) {
                //解析pdf
                Bundle bundle = new Bundle();
                bundle.putString("title", name);
                bundle.putString("url", savePath);
                bundle.putString("id", ApplicationParams.Companion.getInstance().getCurrentReportId());

                NewsContentHelper.Companion.getInstance().openRouter2("sirm://router/pdf_file_view", bundle);

            } else {
                // Any other extension is handed to FileOpener.
                FileOpener.Companion.getInstance().openFile(context, savePath);
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException becomes a toast; other exceptions reach the caller.
            NewsContentHelper.Companion.getInstance().showToast("没有找到合适应用打开附件!");
        }
    }

    /**
     * 根据文件的后缀名获取mimetype
     */
    private String getMimeType(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return "*/*";
        }

        String type = "*/*";
        // Uses the last dot in the whole path, e.g. "/a/photo.JPG" gives "jpg".
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex == -1) {
            return type;
        }
        String end = filePath.substring(dotIndex + 1, filePath.length()).toLowerCase(Locale.getDefault());
        String typeLoc = MimeTypeUtils.fromExtension(end);
        if (!TextUtils.isEmpty(typeLoc)) {
            type = typeLoc;
        }
        return type;
    }
}
