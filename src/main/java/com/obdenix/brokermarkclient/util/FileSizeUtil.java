package com.obdenix.brokermarkclient.util;

import java.io.File;
import java.util.List;

/** Sizes of picture files, in bytes, as decimal text. */
public final class FileSizeUtil {
    private FileSizeUtil() {
    }

    /** The file's size in bytes ("0" when there is no such file). */
    public static String getFileSize(String path) {
        return String.valueOf(path == null ? 0L : new File(path).length());
    }

    /** The files' sizes added up, in bytes. */
    public static String getTotalSize(List<String> paths) {
        long total = 0;
        if (paths != null) {
            for (String path : paths) {
                if (path != null) {
                    total += new File(path).length();
                }
            }
        }
        return String.valueOf(total);
    }
}
