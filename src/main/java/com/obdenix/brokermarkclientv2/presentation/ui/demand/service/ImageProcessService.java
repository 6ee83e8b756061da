/*
 * Service that offers no binding and whose teardown ends the process it runs in, so stopping it
 * (as the exit receiver does) kills that process.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.demand.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import androidx.annotation.Nullable;
import android.util.Log;

public class ImageProcessService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // 退出进程
        Log.d("xxxx","xxx");
        Process.killProcess(Process.myPid());
    }
}
