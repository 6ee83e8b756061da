package com.obdenix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdenix.push.service.XnPushService;

/**
 * Daemon receiver of the push service's process: when woken it starts XnPushService again.
 */
public class Receiver1 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, XnPushService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
