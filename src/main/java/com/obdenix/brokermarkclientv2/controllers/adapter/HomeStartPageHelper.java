package com.obdenix.brokermarkclientv2.controllers.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the start page (splash picture and its settings) that the home screen received, for the
 * next start of the app; cleared when the server says there is none.
 */
public final class HomeStartPageHelper {

    private static final String PREFS = "home_start_page";
    private static final String KEY = "start_page";
    private static HomeStartPageHelper instance;
    private final SharedPreferences prefs;

    private HomeStartPageHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized HomeStartPageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HomeStartPageHelper(context);
        }
        return instance;
    }

    /** Stores the start page as JSON. */
    public void save(Object startPage) {
        if (startPage == null) {
            clear();
            return;
        }
        String json = startPage instanceof String ? (String) startPage : new Gson().toJson(startPage);
        prefs.edit().putString(KEY, json).apply();
    }

    public void clear() {
        prefs.edit().remove(KEY).apply();
    }
}
