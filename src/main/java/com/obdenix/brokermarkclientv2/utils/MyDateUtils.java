/*
 * Turns epoch-millisecond timestamps, passed as decimal strings, into display text in fixed
 * patterns, and parses yyyy-MM-dd text back to milliseconds. Every formatter builds a fresh
 * SimpleDateFormat in the default time zone and locale, so no formatter instance is shared between
 * threads. Any exception, including one from a null or non-numeric string, becomes an empty
 * string. The single instance holds no state.
 */
package com.obdenix.brokermarkclientv2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description 时间类
 */
public class MyDateUtils {
    /**
     * Created on the first getInstance call; the class has no other fields, so any instance
     * behaves the same.
     */
    private static MyDateUtils instance;

    public static MyDateUtils getInstance() {
        if (instance == null) {
            instance = new MyDateUtils();
        }
        return instance;
    }

    /**
     * 格式化时间(yyyy-MM-dd HH:mm:ss)
     *
     * @param timeStamp
     * @return
     */
    public String formatDateTime(String timeStamp) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Long.valueOf accepts only an optional sign and digits: "12.5", " 12" or null throw
            // NumberFormatException, and the catch returns "".
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化时间(yyyy-MM-dd HH:mm)
     *
     * @param timeStamp
     * @return
     */
    public String formatDateMinute(String timeStamp) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化时间(yyyy-MM-dd)
     *
     * @param timeStamp
     * @return
     */
    public String formatDate(String timeStamp) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化 年月 时间(yyyy年MM月)
     *
     * @param timeStamp
     * @return
     */
    public String formatYearMonthChinese(String timeStamp) {
        try {
            // Chinese characters are not pattern letters, so SimpleDateFormat copies them into the
            // output unchanged.
            SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月");
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化时间(yyyyMMdd)
     *
     * @param timeStamp
     * @return
     */
    public String formatCompactDate(String timeStamp) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化时间
     *
     * @param timeStamp
     * @return
     */
    public String formatWithPattern(String timeStamp, String pattern) {
        try {
            // A malformed pattern makes the constructor throw IllegalArgumentException, and a null
            // pattern throws NullPointerException; both end in the empty-string result.
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化时间(MM-dd HH:mm)
     *
     * @param timeStamp
     * @return
     */
    public String formatMonthDayTime(String timeStamp) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化日期(MM-dd)
     *
     * @param timeStamp
     * @return
     */
    public String formatMonthDay(String timeStamp) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM-dd");
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化日期(MM/dd)
     *
     * @param timeStamp
     * @return
     */
    public String formatMonthDaySlash(String timeStamp) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd");
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化时间(HH:mm)
     *
     * @param timeStamp
     * @return
     */
    public String formatTime(String timeStamp) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            // HH is the 24-hour clock, so afternoon hours read 13 to 23.
            return f.format(new Date(Long.valueOf(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 根据 yyyy-MM-dd 格式的时间返回 long 值
     *
     * @param date
     * @return
     */
    public long parseDate(String date) {
        // 0 is returned alike for null, blank and unparsable input.
        long ret = 0l;
        if (date != null && date.trim().length() > 0) {
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The parse yields midnight of that day in the default time zone. The lenient
                // default parser rolls an out-of-range month or day into the next unit rather than
                // failing, and any text after a valid date is ignored.
                ret = simpleDate.parse(date).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


}
