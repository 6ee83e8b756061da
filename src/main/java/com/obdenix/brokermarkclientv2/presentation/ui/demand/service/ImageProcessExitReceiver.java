/*
 * Broadcast receiver that starts the image-processing service when the intent's startFlag extra is
 * 1. Otherwise it stops that service and calls the app-wide exit helper.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.demand.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdenix.brokermarkclient.systemUtil.ExitApplication;

public class ImageProcessExitReceiver extends BroadcastReceiver{

    private static final String TAG = "ImageProcess";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing startFlag defaults to 0, so any broadcast without it takes the stop-and-exit
        // branch.
        int startFlag = intent.getIntExtra("startFlag", 0);
        Intent intentService = new Intent(context, ImageProcessService.class);
        if(startFlag == 1){
            //重启服务
            android.util.Log.d(TAG, "image process have been started");
            context.startService(intentService);
        }else{
            //停止服务, 同时退出整个应用程序
            android.util.Log.i(TAG, "停止服务");
            context.stopService(intentService);

            ExitApplication.getInstance().exit();
        }
    }
}
