/*
 * Keeps a push client connection alive from a started service. onCreate and onStart both call
 * startPushService, which asks the shared ClientConnections singleton to connect only when it
 * reports no connection. onStartCommand puts the service in the foreground with an empty
 * Notification. On API 18 and later it also starts GrayInnerService, which takes the same
 * notification id, drops its foreground state and stops itself. Binding is not offered, since
 * onBind returns null.
 */
package com.obdenix.push.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.util.Log;

import com.obdenix.push.push.ClientConnections;

public class PushService extends Service {

    public static final String ACTION = "com.obdenix.push.service.PushService";
    private static final String TAG = "PushService";

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        startPushService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "pushService onDestroy");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.v(TAG, "onStart");
        startPushService();
        super.onStart(intent, startId);
    }

    /**
     * Checking isConnected first means repeated start requests do not begin a second connect.
     */
    private void startPushService() {
        ClientConnections connections = ClientConnections.instance();
        if (!connections.isConnected()) {
            Log.v(TAG, "start connecting client");
            connections.startConnect(this);
        } else {
            Log.v(TAG, "client is connected");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            startService(innerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());
        }
        // The base onStartCommand calls onStart and returns START_STICKY or its compatibility
        // variant, so the flags value passed here does not change the result.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    public class ServiceBinder extends Binder {

        public PushService getService() {
            return PushService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Shared with GrayInnerService so both foreground calls use one notification id.
     */
    private static int GRAY_SERVICE_ID = 1;

    /**
     * 灰色保活
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable @Override public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
