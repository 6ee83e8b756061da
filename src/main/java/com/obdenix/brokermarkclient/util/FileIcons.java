package com.obdenix.brokermarkclient.util;

import java.util.Locale;

/** The label shown on an attachment button for a file type: PDF, DOC, XLS, PPT, TXT, IMG, ZIP or FILE. */
public final class FileIcons {
    private FileIcons() {
    }

    /** The label for the type (an extension such as "pdf", or a MIME type such as "application/pdf"). */
    public static String getIcon(String type) {
        String t = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (t.contains("pdf")) {
            return "PDF";
        }
        if ((t.contains("doc") && !t.contains("officedocument")) || t.contains("word")) {
            return "DOC";
        }
        if (t.contains("xls") || t.contains("excel") || t.contains("sheet")) {
            return "XLS";
        }
        if (t.contains("ppt") || t.contains("powerpoint") || t.contains("presentation")) {
            return "PPT";
        }
        if (t.contains("txt") || t.startsWith("text")) {
            return "TXT";
        }
        if (t.contains("jpg") || t.contains("jpeg") || t.contains("png") || t.contains("gif") || t.startsWith("image")) {
            return "IMG";
        }
        if (t.contains("zip") || t.contains("rar") || t.contains("7z")) {
            return "ZIP";
        }
        return "FILE";
    }
}
