package com.obdenix.brokermarkclient.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's local settings in SharedPreferences: the reading and display modes, the login's user
 * name and customer code, the server line, and the lists fetched in the background (raw JSON).
 * The screens read the modes straight from the preferences file with these names and keys.
 */
public final class LocalDataStore {
    /** The preferences file of the app's settings (all the names below are this file). */
    public static final String PREFS_NAME = "obdenix_settings";
    public static final String PREFERENCE_NAME = PREFS_NAME;
    public static final String PREFERENCES_NAME = PREFS_NAME;
    public static final String READ_MODE_PREFS = PREFS_NAME;
    public static final String prefsName = PREFS_NAME;

    /** The list reading mode (0 text, 1 with pictures ...). */
    public static final String READ_MODE_KEY = "readMode";
    /** Same key as READ_MODE_KEY: the list view mode is the reading mode. */
    public static final String VIEW_MODE_KEY = READ_MODE_KEY;
    /** true once the reading mode was chosen in the settings and not yet applied by the lists. */
    public static final String READ_MODE_FLAG_KEY = "readModeChanged";
    /** Same key as READ_MODE_KEY: the lists that draw by display mode draw by the reading mode. */
    public static final String displayModeKey = READ_MODE_KEY;
    /** The picture size chosen (0 small, 1 medium, 2 large). */
    public static final String IMAGE_SIZE_KEY = "imageSize";
    /** true while the recommended list is being requested. */
    public static final String REQUESTING_KEY = "requesting";

    /** The file and key of the server line last logged in with (an index into R.array.connectArr). */
    public static final String CONNECT_FILE = "obdenix_connect";
    public static final String CONNECT_KEY = "connectIndex";

    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_CUSTOMER_CODE = "customerCode";
    private static final String KEY_HUAWEI_PUSH = "huaweiPushEnabled";
    private static final String KEY_RIGHT_LIST = "rightList";
    private static final String KEY_INDUSTRIES = "industries";
    private static final String KEY_COLUMNS = "columns";

    private LocalDataStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** An int kept in the given preferences file; 0 when there is none. */
    public static int getInt(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** Keeps a text in the settings under the key (e.g. "usericon", "userName", "customerCode"). */
    public static void saveString(Context context, String value, String key) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The user name of the last login, or "". */
    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, "");
    }

    /** The customer code of the last login, or "". */
    public static String getCustomerCode(Context context) {
        return prefs(context).getString(KEY_CUSTOMER_CODE, "");
    }

    /** Whether Huawei push is on; on until turned off. */
    public static boolean isHuaweiPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_HUAWEI_PUSH, true);
    }

    /** Turns Huawei push on or off (settings toggle). */
    public static void setHuaweiPushEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_HUAWEI_PUSH, enabled).apply();
    }

    /** Keeps the rights list JSON as fetched. */
    public static void saveRightList(Context context, String json) {
        prefs(context).edit().putString(KEY_RIGHT_LIST, json).apply();
    }

    /** Keeps the industries JSON as fetched. */
    public static void saveIndustries(Context context, String json) {
        prefs(context).edit().putString(KEY_INDUSTRIES, json).apply();
    }

    /** Keeps the columns JSON as fetched. */
    public static void saveColumns(Context context, String json) {
        prefs(context).edit().putString(KEY_COLUMNS, json).apply();
    }
}
