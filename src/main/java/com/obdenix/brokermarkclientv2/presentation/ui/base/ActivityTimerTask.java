package com.obdenix.brokermarkclientv2.presentation.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Posted when a screen comes to the front: counts a visit of that screen (by class name) and
 * stamps its time in the local page-usage record.
 */
public class ActivityTimerTask implements Runnable {

    static final String PREFS = "page_usage";

    private final Context context;
    private final String pageName;

    public ActivityTimerTask(Context context, String pageName) {
        this.context = context.getApplicationContext();
        this.pageName = pageName == null ? "" : pageName;
    }

    @Override
    public void run() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("visits." + pageName, prefs.getInt("visits." + pageName, 0) + 1)
                .putLong("lastVisit." + pageName, System.currentTimeMillis())
                .apply();
    }
}
