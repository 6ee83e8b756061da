package com.obdenix.brokermarkclientv2.presentation.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Posted one second after a screen came to the front: the user stayed on it, so the visit counts
 * as a stay, and the time since the screen's previous stay is kept in the page-usage record.
 */
public class ActivityStayTimerTask implements Runnable {

    private final Context context;
    private final String pageName;

    public ActivityStayTimerTask(Context context, String pageName) {
        this.context = context.getApplicationContext();
        this.pageName = pageName == null ? "" : pageName;
    }

    @Override
    public void run() {
        SharedPreferences prefs = context.getSharedPreferences(ActivityTimerTask.PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong("lastStay." + pageName, 0);
        prefs.edit()
                .putInt("stays." + pageName, prefs.getInt("stays." + pageName, 0) + 1)
                .putLong("lastStay." + pageName, now)
                .putLong("stayGap." + pageName, last == 0 ? 0 : now - last)
                .apply();
    }
}
