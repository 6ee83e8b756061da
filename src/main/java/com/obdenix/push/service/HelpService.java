package com.obdenix.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.obdenix.brokermarkclient.IHelpService;
import com.obdenix.push.util.BaseUtil;

/**
 * Helper service (process ":HelpService") that keeps XnPushService running: each start restarts
 * the push service when it is not running. Bound callers can start or stop the push service.
 */
public class HelpService extends Service {
    private static final String TAG = "HelpService";

    private final IHelpService.Stub binder = new IHelpService.Stub() {
        @Override
        public void startService() {
            startPushService();
        }

        @Override
        public void stopService() {
            HelpService.this.stopService(new Intent(HelpService.this, XnPushService.class));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RunningLogUtil.instance().addInfo("HelpService onStartCommand");
        if (!BaseUtil.isPushServiceRunning(this, TAG, XnPushService.ACTION)) {
            startPushService();
        }
        return START_STICKY;
    }

    private void startPushService() {
        Log.i(TAG, "start XnPushService");
        RunningLogUtil.instance().addInfo("HelpService start XnPushService");
        try {
            startService(new Intent(this, XnPushService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
