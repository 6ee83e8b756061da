/*
 * Starts or stops the push services in response to broadcasts. The action "SERVICECLOSE" calls
 * closePush, which stops XnPushService and HelpService if each is reported running. Every other
 * action goes to startPush. startPush needs a logged-in host user and, for "repeating", needs
 * BaseUtil.isBackground to return true. When BaseUtil.itNet reports a network, it starts
 * XnPushService. The "com.obdenix.push.printLog" action also goes through startPush before the
 * running log is saved to a file.
 */
package com.obdenix.push.reveive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.push.service.HelpService;
import com.obdenix.push.service.RunningLogUtil;
import com.obdenix.push.service.XnPushService;
import com.obdenix.push.util.BaseUtil;
import com.obdenix.push.util.ConValue;

/**
 *
 * 接收广播，打开或关闭推送服务
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "BootBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if(BaseUtil.isNotBlank(action)&&action.equals("SERVICECLOSE"))
        {
            RunningLogUtil.instance().addInfo("onReceive: closePush");
            //closePush 强制关闭推送服务

            closePush(context,intent);
        }
        else
        {
            RunningLogUtil.instance().addInfo("onReceive: startPush");
            //startPush

            startPush(context,intent);
        }

        // Runs after the start or close branch above, so a printLog broadcast also triggers a push
        // start attempt first.
        if(action.equals("com.obdenix.push.printLog"))
        {
            RunningLogUtil.instance().saveServiceInfo2File();
        }
    }

    protected static void startPush(Context context, Intent intent) {
        // With no host user there is no one to push for, so nothing is started.
        if(UserHabit.getHostUserInfo() == null){

            return;
        }
        // Only the "repeating" action is gated on the app being in the background; other actions
        // skip this check.
        if (intent.getAction().equals("repeating"))
        {
            boolean backRun = BaseUtil.isBackground(context);
            if (!backRun)
            {
                return;
            }
            RunningLogUtil.instance().addInfo("startPush: " + "程序后台运行");

            Log.i(TAG, "程序后台运行");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        } else {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        // This running state is only written to the log of the no-network branch; it does not
        // decide whether a start is attempted.
        boolean itPushRunning = BaseUtil.isPushServiceRunning(context, TAG, "com.obdenix.push.service.XnPushService");
        boolean itNet = BaseUtil.itNet(context);
        if (itNet)  // 网络可用，则启动PushService
        {
            Log.i(TAG, "自动启动 pushService");
            RunningLogUtil.instance().addInfo("startPush: " + "自动启动 pushService");

            Intent service_intent2 = new Intent(context, XnPushService.class);
            service_intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
                service_intent2.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }else{
                service_intent2.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            // startService can throw, e.g. when a background start is refused on newer Android;
            // the failure is logged and no start is reported.
            try{
                context.startService(service_intent2);
            }catch (Exception e){
                e.printStackTrace();
                RunningLogUtil.instance().addInfo("startPush: " + "启动推送服务失败 " + e);
                return;
            }
            // The toast appears only when UserHabit.getShowToast() returns 1, and only after
            // startService returned without throwing.
            if(UserHabit.getShowToast() == 1){

                Toast.makeText(context,ConValue.APPID+"启动示例推送服务",Toast.LENGTH_LONG).show();
            }
            RunningLogUtil.instance().addInfo("startPush: " + "启动示例推送服务");

        }
        else
        {
            Log.i(TAG, "自动启动 pushService " + "无需启动 " + "\titPushRunning:" + itPushRunning + "\titNet:" + itNet);

            RunningLogUtil.instance().addInfo("自动启动 pushService " + "无需启动 " + "\titPushRunning:" + itPushRunning + "\titNet:" + itNet);
        }

    }

    /**
     * Each service is stopped only if BaseUtil.isPushServiceRunning reports it by class name, and
     * the two checks are independent, so either, both or neither may be stopped.
     */
    protected static void closePush(Context ctx,Intent intent)
    {


        if (BaseUtil.isPushServiceRunning(ctx, TAG, "com.obdenix.push.service.XnPushService"))
        {
            Intent service_stop = new Intent(ctx,XnPushService.class);
            Log.i(TAG,"停止XnPushService推送服务");
            RunningLogUtil.instance().addInfo("停止XnPushService推送服务");

            ctx.stopService(service_stop);
        }

        if(BaseUtil.isPushServiceRunning(ctx, TAG, "com.obdenix.push.service.HelpService"))
        {
            Intent service_stop = new Intent(ctx, HelpService.class);
            Log.i(TAG,"停止HelpService推送服务");
            RunningLogUtil.instance().addInfo("停止HelpService推送服务");
            ctx.stopService(service_stop);
        }
    }
}
