package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;

/**
 * Counts a use of a column of the app (the click log sent to the server), under the names some
 * screens use; SubmitClicklogUtil keeps and uploads the log.
 */
public final class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void record(Context context, int columnId) {
        SubmitClicklogUtil.getInstance().recordClick(context, columnId);
    }

    public void recordEvent(Context context, int columnId) {
        record(context, columnId);
    }

    public void trackEvent(Context context, int columnId) {
        record(context, columnId);
    }
}
