package com.obdenix.xnframework.app.util;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps between attachment MIME types and file extensions (no leading dot).
 */
public final class MimeTypeUtils {

    private static final Map<String, String> EXTENSION_BY_TYPE = new HashMap<>();
    private static final Map<String, String> TYPE_BY_EXTENSION = new HashMap<>();

    static {
        add("application/pdf", "pdf");
        add("application/zip", "zip");
        add("multipart/x-zip", "zip");
        add("application/vnd.android.package-archive", "apk");
        add("application/msword", "doc");
        add("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
        add("application/vnd.openxmlformats-officedocument.wordprocessingml.template", "dotx");
        add("application/vnd.ms-excel", "xls");
        add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
        add("application/vnd.openxmlformats-officedocument.spreadsheetml.template", "xltx");
        add("application/vnd.ms-powerpoint", "ppt");
        add("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");
        add("application/vnd.openxmlformats-officedocument.presentationml.template", "potx");
        add("application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx");
        add("image/gif", "gif");
        add("image/ico", "cur");
        add("image/ief", "ief");
        add("image/jpeg", "jpg");
        add("image/pcx", "pcx");
        add("image/png", "png");
        add("image/svg+xml", "svg");
        add("text/plain", "txt");
        add("text/richtext", "rtx");
        add("text/rtf", "rtf");
        add("text/xml", "xml");
    }

    private MimeTypeUtils() {
    }

    private static void add(String type, String extension) {
        EXTENSION_BY_TYPE.put(type, extension);
        // The first type listed for an extension is the one returned for it.
        if (!TYPE_BY_EXTENSION.containsKey(extension)) {
            TYPE_BY_EXTENSION.put(extension, type);
        }
    }

    /**
     * The extension for a MIME type, e.g. "pdf" for "application/pdf"; "" for null or an unknown
     * type.
     */
    public static String getExtension(String mimeType) {
        if (mimeType == null) {
            return "";
        }
        String extension = EXTENSION_BY_TYPE.get(mimeType.trim().toLowerCase(Locale.ROOT));
        return extension == null ? "" : extension;
    }

    /**
     * The MIME type for an extension (without the dot, any case), e.g. "image/png" for "png";
     * null when it is unknown.
     */
    public static String getMimeTypeFromExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        String ext = extension.toLowerCase(Locale.ROOT);
        String type = TYPE_BY_EXTENSION.get(ext);
        return type != null ? type : URLConnection.guessContentTypeFromName("file." + ext);
    }

    /**
     * Same as getMimeTypeFromExtension.
     */
    public static String fromExtension(String extension) {
        return getMimeTypeFromExtension(extension);
    }
}
