// Stand-in for the Huawei HMS/AGConnect SDK (not served by Maven Central): a device without HMS.
package com.huawei.agconnect.core.a;

import android.content.Context;

import agconnect.options.AGConnectInstance;
import agconnect.options.AgConnectOptions;
import agconnect.options.OptionsBuilder;

import java.util.HashMap;
import java.util.Map;

/** The AGConnect instance: the default one (made by initialize) and one per set of options. */
public class b_2 extends AGConnectInstance {
    private static b_2 defaultInstance;
    private static final Map<AgConnectOptions, b_2> instances = new HashMap<>();

    private final AgConnectOptions options;

    private b_2(AgConnectOptions options) {
        this.options = options;
    }

    /** The default instance; null until initialize has run. */
    public static synchronized AGConnectInstance f() {
        return defaultInstance;
    }

    /** Makes the default instance from the app's agconnect-services.json (assets), once. */
    public static synchronized void j(Context context) {
        if (defaultInstance != null) {
            return;
        }
        OptionsBuilder builder = new OptionsBuilder();
        try {
            builder.setInputStream(context.getAssets().open("agconnect-services.json"));
        } catch (Exception e) {
            // no configuration file
        }
        defaultInstance = new b_2(builder.build(context.getApplicationContext()));
    }

    public static synchronized AGConnectInstance g(AgConnectOptions options) {
        b_2 instance = instances.get(options);
        if (instance == null) {
            instance = new b_2(options);
            instances.put(options, instance);
        }
        return instance;
    }

    @Override
    public Context getContext() {
        return options.getContext();
    }

    @Override
    public AgConnectOptions getOptions() {
        return options;
    }
}
