package com.github.zalratec.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The document library's preferences file, opened once at start-up. */
public class SharedPreferencesUtil {
    private static SharedPreferences preferences;

    private SharedPreferencesUtil() {
    }

    public static void init(Context context, String name, int mode) {
        preferences = context.getApplicationContext().getSharedPreferences(name, mode);
    }
}
