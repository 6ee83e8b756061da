package com.obdenix.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service of the daemon's second process ("process2"); it only keeps that process alive so the
 * daemon can watch the push service's process.
 */
public class Service2 extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
