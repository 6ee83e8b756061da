package com.obdenix.brokermarkclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reads and writes the app's settings file (the same file as LocalDataStore): flags, texts, the
 * reading and display modes, saved JSON answers and serialized objects (such as the user, "OBJECT").
 */
public final class PrefsHelper {
    public static final String PREFS_NAME = LocalDataStore.PREFS_NAME;
    public static final String prefsName = PREFS_NAME;
    /** The list reading mode; the same key as LocalDataStore.READ_MODE_KEY. */
    public static final String KEY_READ_MODE = LocalDataStore.READ_MODE_KEY;
    public static final String readModeKey = KEY_READ_MODE;
    /** The search result display mode. */
    public static final String KEY_DISPLAY_MODE = LocalDataStore.displayModeKey;
    /** true while a detail page opened from a list is showing. */
    public static final String KEY_DETAIL_OPENED = "detailOpened";
    public static final String detailOpenedKey = KEY_DETAIL_OPENED;

    private static final String KEY_SESSION_DATA = "sessionData";
    private static final String KEY_SUBSCRIBES = "subscribes";
    private static final String KEY_HOME_JSON = "homeJson";
    private static final String KEY_HOME_PAGE_JSON = "homePageJson";
    private static final String KEY_UPDATE_CHECKED = "updateChecked";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A flag in the settings; false when there is none. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, boolean value, String key) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** A text kept in the preferences file named tag; "" when there is none. */
    public static String getString(Context context, String tag, String key) {
        return context.getSharedPreferences(tag, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String tag, String key, String value) {
        context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveReadMode(Context context, int readMode) {
        prefs(context).edit().putInt(KEY_READ_MODE, readMode).apply();
    }

    /** Notes that the app update was checked (true) or is to be checked again (false). */
    public static void markUpdateChecked(Context context, boolean checked) {
        prefs(context).edit().putBoolean(KEY_UPDATE_CHECKED, checked).apply();
    }

    /** Keeps the last valid answer of the session (raw JSON). */
    public static void saveSessionData(Context context, String json) {
        prefs(context).edit().putString(KEY_SESSION_DATA, json).apply();
    }

    /** Keeps the subscriptions answer (raw JSON). */
    public static void saveSubscribes(Context context, String json) {
        prefs(context).edit().putString(KEY_SUBSCRIBES, json).apply();
    }

    /** Keeps the home list answer (raw JSON). */
    public static void saveHomeJson(Context context, String json) {
        prefs(context).edit().putString(KEY_HOME_JSON, json).apply();
    }

    /** Keeps the home page answer (raw JSON). */
    public static void saveHomePageJson(Context context, String json) {
        prefs(context).edit().putString(KEY_HOME_PAGE_JSON, json).apply();
    }

    /** Drops what was kept for the user (session data, saved answers, objects); keeps the display mode. */
    public static void clearUserState(Context context, int displayMode) {
        prefs(context).edit().clear().putInt(KEY_DISPLAY_MODE, displayMode).apply();
    }

    /** Keeps a Serializable object under the key (Base64 of its serialized form). */
    public static void saveObject(Context context, String key, Serializable object) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
            out.flush();
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The object kept under the key by saveObject, or null. */
    public static Object readObject(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Same as readObject. */
    public static Object getObject(Context context, String key) {
        return readObject(context, key);
    }
}
