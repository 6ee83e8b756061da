// Stand-in for the Huawei HMS/AGConnect SDK (not served by Maven Central): a device without HMS.
package com.huawei.agconnect.core.impl;

import android.content.Context;

import agconnect.options.AGConnectInstance;
import agconnect.options.AgConnectOptions;
import agconnect.options.OptionsBuilder;

import java.util.HashMap;
import java.util.Map;

/** The AGConnect instance: the default one (made by initialize) and one per set of options. */
public class AGConnectInstanceImpl extends AGConnectInstance {
    private static AGConnectInstanceImpl defaultInstance;
    private static final Map<AgConnectOptions, AGConnectInstanceImpl> instances = new HashMap<>();

    private final AgConnectOptions options;

    private AGConnectInstanceImpl(AgConnectOptions options) {
        this.options = options;
    }

    /** The default instance; null until initialize has run. */
    public static synchronized AGConnectInstance getDefaultInstance() {
        return defaultInstance;
    }

    /** Makes the default instance from the app's agconnect-services.json (assets), once. */
    public static synchronized void initDefaultInstance(Context context) {
        if (defaultInstance != null) {
            return;
        }
        OptionsBuilder builder = new OptionsBuilder();
        try {
            builder.setInputStream(context.getAssets().open("agconnect-services.json"));
        } catch (Exception e) {
            // no configuration file
        }
        defaultInstance = new AGConnectInstanceImpl(builder.build(context.getApplicationContext()));
    }

    public static synchronized AGConnectInstance getInstanceFor(AgConnectOptions options) {
        AGConnectInstanceImpl instance = instances.get(options);
        if (instance == null) {
            instance = new AGConnectInstanceImpl(options);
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
