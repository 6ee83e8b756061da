package com.obdenix.toolkit.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Keeps the application that {@link #init(Application)} was given, for code that has no context
 * at hand, and starts the activity tracking of {@link ActivityTracker}.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        if (app == null || app == sApp) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(ActivityTracker.callbacks());
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(ActivityTracker.callbacks());
    }

    /** The application; before init it is looked up from the running process. */
    public static Application getApp() {
        if (sApp == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    init((Application) app);
                }
            } catch (ReflectiveOperationException ignored) {
                // no running application
            }
        }
        return sApp;
    }

    public static Context getContext() {
        return getApp();
    }
}
