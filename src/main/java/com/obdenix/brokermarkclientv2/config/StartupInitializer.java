package com.obdenix.brokermarkclientv2.config;

import android.app.Application;
import android.content.Context;

import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import org.litepal.LitePal;

/**
 * Makes sure the helpers the main screen's tabs use are set up (fonts, the local database), also
 * when the process was started by another entry than the app's own start. Safe to call again.
 */
public final class StartupInitializer {

    private StartupInitializer() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app instanceof Application) {
            TypefaceHelper.init((Application) app);
        }
        LitePal.initialize(app);
    }
}
