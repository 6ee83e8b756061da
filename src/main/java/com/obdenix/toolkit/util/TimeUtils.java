package com.obdenix.toolkit.util;

import java.util.Date;

/** Dates as text and milliseconds (see {@link DateUtils} for patterns and failures). */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String format(Date date, String pattern) {
        return DateUtils.formatDate(date, pattern);
    }

    public static String millis2String(long millis, String pattern) {
        return DateUtils.formatDate(millis, pattern);
    }

    /** The date text means, or null when it does not parse. */
    public static Date parse(String text, String pattern) {
        return DateUtils.parseDate(text, pattern);
    }

    public static long string2Millis(String text, String pattern) {
        return DateUtils.parseMillis(text, pattern);
    }
}
