package com.obdenix.brokermarkclient.config;

import com.obdenix.brokermarkclient.domain.app.AppConfig;

/**
 * Holds the one configuration handle of the process.
 */
public class AppConfigProvider implements AppConfig {

    private static AppConfigProvider instance;

    private AppConfigProvider() {
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfigProvider();
        }
        return instance;
    }
}
