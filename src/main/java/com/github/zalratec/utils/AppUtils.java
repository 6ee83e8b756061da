package com.github.zalratec.utils;

import android.content.Context;

/** Holds the application context for the document library, set once at start-up. */
public class AppUtils {
    private static Context appContext;

    private AppUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
