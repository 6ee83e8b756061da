/*
 * Formats, parses and shifts dates with SimpleDateFormat and Calendar, building a new formatter on
 * each call and using the default locale and time zone. The parsing helpers report failure with an
 * empty string or 0 instead of throwing. The add methods return the current time if the given date
 * cannot be set.
 */
package com.obdenix.brokermarkclientv2.utils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 按指定格式返回当前时间
     */
    public static String formatNow(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date newDate = new Date();
        return dateFormat.format(newDate);
    }

    /**
     * 添加天数
     */
    public static Date addDays(Date dateTime, int days) {
        // Starts from now; if setTime throws, as it does for a null date, the add is skipped and
        // now is returned. Calendar rolls over month ends, so the last day of a 31-day month plus
        // one day is the first of the next month.
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateTime);
            cal.add(Calendar.DATE, days);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

    /**
     * 根据日期格式化时间
     *
     * @param date          日期
     * @param formatStrDate 需要格式化的日期格式
     * @param format        格式化
     * @return 格式化后的日期，解析失败时为空字符串
     */
    public static String reformatDate(String date, String formatStrDate, String format) {
        SimpleDateFormat formatIn = new SimpleDateFormat(formatStrDate);
        String returnDate = "";
        try {
            Date parsed = formatIn.parse(date);
            // Example: input "05/03" with "dd/MM" and output pattern "MM-dd" gives "03-05"; text
            // that does not match the input pattern leaves the empty string.
            returnDate = new SimpleDateFormat(format).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnDate;
    }

    /**
     * Unlike formatMillis, nothing is caught here, so an invalid pattern throws to the caller.
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /** A millisecond time in the format (as formatMillis). */
    public static String formatDate(long millis, String format) {
        return formatMillis(millis, format);
    }

    /**
     * 将毫秒数时间按指定格式转换
     *
     * @param timeStr 毫秒数
     * @param format  格式
     * @return 格式化后的时间，出错时为空字符串
     */
    public static String formatMillis(long timeStr, String format) {
        String res = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // An invalid pattern makes the constructor throw IllegalArgumentException, which is
            // caught here, so the result stays "".
            res = simpleDateFormat.format(new Date(timeStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 将时间字符串解析为毫秒数
     *
     * @param time   时间
     * @param format 格式
     * @return 毫秒数，解析失败时为 0
     */
    public static long parseToMillis(String time, String format) {
        long millis = 0;
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
        try {
            // A failed parse leaves 0, which is the same value as the epoch itself, so callers
            // cannot tell the two apart.
            millis = mSimpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 添加月份
     */
    public static Date addMonths(Date dateTime, int months) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateTime);
            // Calendar clamps to the last valid day, so the 31st plus one month can land on the
            // 28th, 29th or 30th.
            cal.add(Calendar.MONTH, months);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

    /**
     * 添加年份
     */
    public static Date addYears(Date dateTime, int years) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateTime);
            cal.add(Calendar.YEAR, years);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

    /**
     * 根据传入的两个Date格式返回天数
     */
    public static int daysBetween(@NonNull Date beforeDate, @NonNull Date currentDate) {
        // 86400000 is the number of milliseconds in a day. Integer division truncates toward zero,
        // so 36 hours gives 1, minus 36 hours gives -1, and a 23-hour span across a clock change
        // gives 0.
        return ((int) ((currentDate.getTime() - beforeDate.getTime()) / 86400000));
    }
}
