package com.obdenix.brokermarkclient.systemUtil;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the phone-verification flow (steps 1 to 3): when the flow ends, exit(activity)
 * closes every step still open.
 */
public final class ExitCheckPhone {

    private static ExitCheckPhone instance;
    private final List<Activity> activities = new ArrayList<>();

    private ExitCheckPhone() {
    }

    public static synchronized ExitCheckPhone getInstance() {
        if (instance == null) {
            instance = new ExitCheckPhone();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Closes every step of the flow, the given one included. */
    public void exit(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activity.finish();
        }
        for (Activity step : new ArrayList<>(activities)) {
            step.finish();
        }
        activities.clear();
    }
}
