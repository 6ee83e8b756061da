package com.obdenix.toolkit.util;

import java.io.File;

/** Files and folders. */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** Deletes a file, or a folder with everything in it. True when nothing is left. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String filePath) {
        return filePath != null && !filePath.isEmpty() && delete(new File(filePath));
    }

    /** Writes content to filePath, replacing what was there. */
    public static boolean writeString(String filePath, String content) {
        return FileIOUtils.writeFileFromString(filePath, content);
    }

    /** True when dirPath is a folder afterwards. */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null || dirPath.isEmpty()) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.isDirectory() || (!dir.exists() && dir.mkdirs());
    }
}
