package com.obdenix.toolkit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text and milliseconds. Patterns are SimpleDateFormat patterns; a null or empty pattern
 * means {@link #DEFAULT_PATTERN}. Text that does not parse gives -1 millis or a null date.
 */
public final class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern == null || pattern.isEmpty() ? DEFAULT_PATTERN : pattern, Locale.getDefault());
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : formatter(pattern).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatter(pattern).format(new Date(millis));
    }

    static Date parseDate(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return formatter(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long parseMillis(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? -1 : date.getTime();
    }

    // ---- current time ----

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long currentTime() {
        return now();
    }

    public static long currentMillis() {
        return now();
    }

    public static long getCurrentTimeMillis() {
        return now();
    }

    public static long getCurrentMillis() {
        return now();
    }

    public static long getNowMills() {
        return now();
    }

    public static long getNowMillis() {
        return now();
    }

    public static long getTimestamp() {
        return now();
    }

    public static Date getNowDate() {
        return new Date();
    }

    /** The current time in {@link #DEFAULT_PATTERN}. */
    public static String getNowString() {
        return formatDate(now(), DEFAULT_PATTERN);
    }

    /** Today at 00:00. */
    public static Date getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date today() {
        return getToday();
    }

    /** True when millis falls on today's date. */
    public static boolean isToday(long millis) {
        long start = getToday().getTime();
        return millis >= start && millis < start + 24L * 60 * 60 * 1000;
    }

    // ---- millis to text ----

    public static String millis2String(long millis) {
        return formatDate(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String millisToString(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatTime(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String date2String(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String date2String(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    // ---- text to millis ----

    public static long string2Millis(String text) {
        return parseMillis(text, DEFAULT_PATTERN);
    }

    public static long string2Millis(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    public static long stringToMillis(String text, String pattern) {
        return parseMillis(text, pattern);
    }
}
