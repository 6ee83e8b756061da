/*
 * Mirrors the bind state into BaseUtil.xnPushService: it is set from the binder's ServiceBinder on
 * connect and cleared on disconnect; any other binder type makes the cast throw
 * ClassCastException.
 */
package com.obdenix.push.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obdenix.push.service.XnPushService;

final class  XnPushServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        BaseUtil.xnPushService = ((XnPushService.ServiceBinder) iBinder).getService();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        BaseUtil.xnPushService = null;

    }


}
