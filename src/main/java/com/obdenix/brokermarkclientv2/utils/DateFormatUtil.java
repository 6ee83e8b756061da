package com.obdenix.brokermarkclientv2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A millisecond time in a pattern.
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
