package com.obdenix.brokermarkclient.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small text helpers: null-safe strings, URL encoding, server messages and times for display. */
public final class CommonUtil {
    private CommonUtil() {
    }

    /** The text, or "" for null. */
    public static String toSafeString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /** The text trimmed, or "" for null. */
    public static String safeString(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }

    /** A server message for a toast: HTML tags removed, trimmed; "" for null. */
    public static String filterText(CharSequence text) {
        if (text == null) {
            return "";
        }
        return text.toString().replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    /** The text URL-encoded as UTF-8 for a query string; "" for null. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Same as encode(String). */
    public static String urlEncode(String text) {
        return encode(text);
    }

    /** Same as encode(String), for text the user typed. */
    public static String encodeText(String text) {
        return encode(text);
    }

    /**
     * A time for display as yyyy-MM-dd HH:mm: from epoch milliseconds, or from a
     * "yyyy-MM-dd HH:mm:ss" text (seconds dropped). Other text is returned as it is.
     */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        String value = time.trim();
        if (value.matches("\\d{10,}")) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(value)));
        }
        if (value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*")) {
            return value.substring(0, 16);
        }
        return value;
    }
}
