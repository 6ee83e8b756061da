package com.obdenix.brokermarkclientv2.swipeback.app;

import android.app.Activity;
import android.view.View;

import com.obdenix.mobile.baseui.widget.swipeback.SwipeBackActivityHelper;

/**
 * Swipe-from-the-edge to close a screen, for the v2 screen bases: the app's swipe-back helper with
 * the gesture on.
 */
public class SwipeBackHelper {

    private final SwipeBackActivityHelper helper;

    public SwipeBackHelper(Activity activity) {
        helper = new SwipeBackActivityHelper(activity, true);
    }

    public void onActivityCreate() {
        helper.onActivityCreate();
    }

    public void onPostCreate() {
        helper.onPostCreate();
    }

    public View findViewById(int id) {
        return helper.findViewById(id);
    }
}
