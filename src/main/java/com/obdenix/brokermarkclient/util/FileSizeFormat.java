package com.obdenix.brokermarkclient.util;

import java.util.Locale;

/** Byte counts as text for people: "512B", "1.50KB", "2.25MB", "1.02GB". */
public final class FileSizeFormat {
    private FileSizeFormat() {
    }

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.ROOT, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.ROOT, "%.2fMB", mb);
        }
        return String.format(Locale.ROOT, "%.2fGB", mb / 1024.0);
    }

    /** Same as format(long). */
    public static String formatSize(long bytes) {
        return format(bytes);
    }
}
