package com.obdenix.brokermarkclientv2.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * Small helpers of the stock, statistics and settings screens: safe text and numbers of quote
 * data, the exclusion lists of paged requests, the cache clear and the update address.
 */
public final class CacheHelper {

    private static CacheHelper instance;

    private CacheHelper() {
    }

    public static synchronized CacheHelper getInstance() {
        if (instance == null) {
            instance = new CacheHelper();
        }
        return instance;
    }

    public String safeString(Object value) {
        return Tool.getInstance().cleanString(value);
    }

    public String toSafeString(Object value) {
        return Tool.getInstance().toSafeString(value);
    }

    public String objectToString(Object value) {
        return Tool.getInstance().toSafeString(value);
    }

    /** A number as sent by the quote service, without thousands separators and spaces. */
    public static String cleanNumber(String value) {
        return value == null ? "" : value.replace(",", "").trim();
    }

    public static double toDouble(Object value) {
        return Tool.getInstance().parseDouble(value);
    }

    public static float toFloat(Object value) {
        return Tool.getInstance().parseFloat(value);
    }

    /** A price with two decimals; "--" when there is none. */
    public static String formatPrice(Object value) {
        if (value == null || TextUtils.isEmpty(value.toString().trim())) {
            return "--";
        }
        return Tool.getInstance().formatTwoDecimals(Tool.getInstance().parseDouble(value));
    }

    /** A day "yyyyMMdd" as "yyyy-MM-dd"; other texts stay as they are. */
    public static String formatDate(String day) {
        if (day != null && day.matches("\\d{8}")) {
            return day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8);
        }
        return day == null ? "" : day;
    }

    /** An id or type as it goes into a request: never null, no surrounding spaces. */
    public static String encode(String value) {
        return value == null ? "" : value.trim();
    }

    public static Map<String, StringBuilder> putValue(Map<String, StringBuilder> params, String type, String id) {
        return Tool.addExcludeParam(params, type, id, null);
    }

    public static String getValue(Map<String, StringBuilder> params, String key) {
        return Tool.getExcludeParam(params, key);
    }

    public static void recordTime(Context context, long serverTime, long handleNanos) {
        Tool.showRequestTimeDialog(context, serverTime, handleNanos);
    }

    /** Asks, then clears the cached files; the listener hears when it is done. */
    public void clearCache(Activity activity, CacheClearListener listener) {
        Tool.getInstance().showClearCacheDialog(activity, listener, 0, -1);
    }

    /** Address of the version file the update check reads. */
    public String getDownloadPath(Context context) {
        return Tool.getInstance().getVersionUrl(context);
    }

    /** Done with a search box: its text is kept (trimmed), the focus and the soft keyboard leave it. */
    public static void cacheInput(android.widget.EditText input) {
        if (input == null) {
            return;
        }
        String text = input.getText().toString().trim();
        if (!text.contentEquals(input.getText())) {
            input.setText(text);
        }
        input.clearFocus();
        com.obdenix.brokermarkclient.util.KeyboardUtil.hideSoftInput(input.getContext(), input);
    }
}
