package com.obdenix.brokermarkclient.data.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 应用文件目录：应用根目录下的 pdf（下载的研报）、read（临时阅读文件）、image（图片缓存）、
 * chat、log 子目录，以及删除、改名、大小统计等文件操作。init 之前使用应用的内部目录。
 */
public class FileUtils {

    private static final FileUtils INSTANCE = new FileUtils();
    /** 可作为附件上传的文件类型 */
    private static final String[] ATTACH_TYPES = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "jpg", "jpeg", "png", "gif", "bmp", "zip", "rar"};

    private String appPath;

    public static FileUtils instance() {
        return INSTANCE;
    }

    /** 以 context 的应用目录作为根目录，并建好各子目录 */
    public void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        appPath = root.getAbsolutePath() + "/";
        mkdirs(getPdfPath());
        mkdirs(getReadFilePath());
        mkdirs(getImageCachePath());
        mkdirs(getChatPath());
        mkdirs(getLogPath());
    }

    /** 删除旧版本留在外部存储根目录下的应用目录 */
    public void cleanOldFile(Context context) {
        File old = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (old.exists()) {
            deleteFiles(old);
            old.delete();
        }
    }

    public String getAppPath() {
        if (appPath == null) {
            appPath = new File(System.getProperty("java.io.tmpdir"), "obdenix").getAbsolutePath() + "/";
        }
        return appPath;
    }

    public String getPdfPath() {
        return mkdirs(getAppPath() + "pdf/");
    }

    public String getReadFilePath() {
        return mkdirs(getAppPath() + "read/");
    }

    public String getImageCachePath() {
        return mkdirs(getAppPath() + "image/");
    }

    public String getChatPath() {
        return mkdirs(getAppPath() + "chat/");
    }

    public String getLogPath() {
        return mkdirs(getAppPath() + "log/");
    }

    public boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || appPath != null;
    }

    public boolean isPdfExist(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** 文件类型可作为附件时返回 true */
    public boolean isNotAllowAttach(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = name.substring(dot + 1);
        for (String type : ATTACH_TYPES) {
            if (type.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** 删除目录下的全部内容（目录本身保留） */
    public void deleteFiles(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file);
        }
    }

    /** 删除文件或整个目录 */
    public void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteFiles(file);
        }
        file.delete();
    }

    public void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    public boolean renameFile(String from, String to) {
        return from != null && to != null && new File(from).renameTo(new File(to));
    }

    /** 目录占用大小，格式如 1.25MB */
    public String getCacheSize(String path) {
        return formatSize(size(new File(path)));
    }

    /** 字节数转为以 M 为单位的文字，如 1.50M */
    public String FormetFileSizeToM(long size) {
        return new DecimalFormat("0.00").format(size / 1048576.0) + "M";
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                total += size(child);
            }
        }
        return total;
    }

    private static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.0#");
        if (size < 1024) {
            return format.format(size) + "B";
        } else if (size < 1048576) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return format.format(size / 1048576.0) + "MB";
        }
        return format.format(size / 1073741824.0) + "GB";
    }

    private static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
