package com.obdenix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Daemon receiver of the second process: when woken it starts Service2 again.
 */
public class Receiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, Service2.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
