package com.obdenix.mobile.baseui.utils;

import java.util.Collection;

/**
 * Null-safe conversions of any value: to text ("" or a fallback for null), and to numbers (0 when
 * the value is null or not a number).
 */
public final class ExStringUtils {

    private ExStringUtils() {
    }

    /** value.toString(), or "" for null. */
    public static String getString(Object value) {
        return value == null ? "" : value.toString();
    }

    /** value.toString(), or defaultValue when that is null or empty. */
    public static String getString(Object value, String defaultValue) {
        String text = value == null ? null : value.toString();
        return text == null || text.isEmpty() ? defaultValue : text;
    }

    /** value.toString(), or defaultValue for null. */
    public static String safeToString(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static boolean isStrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = trimmed(value);
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return (int) getDouble(text);
        }
    }

    public static long getLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = trimmed(value);
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return (long) getDouble(text);
        }
    }

    public static float getFloat(Object value) {
        return (float) getDouble(value);
    }

    public static double getDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String text = trimmed(value);
        if (text == null) {
            return 0d;
        }
        try {
            double d = Double.parseDouble(text);
            return Double.isNaN(d) || Double.isInfinite(d) ? 0d : d;
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    private static String trimmed(Object value) {
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        return text.isEmpty() ? null : text;
    }
}
