package com.obdenix.brokermarkclient.domain.app.impl;

import com.obdenix.brokermarkclient.domain.app.AppSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the one session of the process; its background work runs on a shared pool.
 */
public class AppSessionProvider implements AppSession {

    private static AppSessionProvider instance;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private AppSessionProvider() {
    }

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSessionProvider();
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
