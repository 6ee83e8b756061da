package com.github.zalratec.app.model.manager;

import android.content.Context;

/**
 * Holds the application context for the document library's local data, set once at start-up.
 */
public class DBManager {

    private static final DBManager INSTANCE = new DBManager();

    private Context context;

    private DBManager() {
    }

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
