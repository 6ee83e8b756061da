/*
 * Reacts to connectivity broadcasts by starting XnPushService once a network is available and a
 * host user is logged in. Broadcasts closer than 10000 ms to the last accepted one are ignored,
 * using the receiveTime field. The itRun flag makes an accepted broadcast that arrives while a
 * start is still flagged only log and return. The network type is logged, and if the service is
 * already running that is logged too, but startService is still called.
 */
package com.obdenix.push.reveive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.push.service.RunningLogUtil;
import com.obdenix.push.service.XnPushService;
import com.obdenix.push.util.BaseUtil;
import com.obdenix.push.util.ConValue;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkChangeBroadcastReceiver";
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo netInfo;
    /**
     * Set while a start is in progress and cleared on both exits of that path, the no-user return
     * and the end of the start.
     */
    private Boolean itRun = false;
    /**
     * Starts at 0, so the first broadcast always passes the 10-second gap check.
     */
    private long receiveTime;
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        } else {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = mConnectivityManager.getActiveNetworkInfo();
        long now = System.currentTimeMillis();
        // For example, with receiveTime at 0 any current time passes; a broadcast accepted at t
        // and another at t + 4000 gives an offset of 4000, so the second is ignored.
        long offset = now - receiveTime;
        if (netInfo != null && netInfo.isAvailable()&&offset>10000)
        {
            //10秒之内只接受一次。
            receiveTime = System.currentTimeMillis();

            if(itRun)
            {
                Log.i(TAG, "连接网络，推送服务正在启动") ;
                RunningLogUtil.instance().addInfo("连接网络，推送服务正在启动");
                if(UserHabit.getShowToast() == 1){
                    Toast.makeText(context,ConValue.APPID+"连接网络，推送服务正在启动 用户ID:"+UserHabit.getHostUserInfo().getUserId(),Toast.LENGTH_LONG).show();
                }
                return;
            }

            itRun =true;

            String name = netInfo.getTypeName();
            if(netInfo.getType()==ConnectivityManager.TYPE_WIFI){
                Log.i(TAG, "WiFi网络") ;
                RunningLogUtil.instance().addInfo("WiFi网络");
            }else if(netInfo.getType()==ConnectivityManager.TYPE_ETHERNET){
                Log.i(TAG, "有线网络");
                RunningLogUtil.instance().addInfo("有线网络");
            }else if(netInfo.getType()==ConnectivityManager.TYPE_MOBILE){
                Log.i(TAG, "3g网络");
                RunningLogUtil.instance().addInfo("3g网络");
            }


            // receiveTime has already been updated, so even this early return keeps broadcasts in
            // the next 10 seconds ignored.
            if(UserHabit.getHostUserInfo() == null){
                itRun = false;
                return;
            }
            boolean isPushRunning = BaseUtil.isPushServiceRunning(context, TAG, "com.obdenix.push.service.XnPushService");
            // pushService已运行时只记录日志，之后仍会启动服务
            if(isPushRunning){
                Log.i(TAG, "连接网络，推送服务已经启动") ;
                RunningLogUtil.instance().addInfo("连接网络，推送服务已经启动");
                if(UserHabit.getShowToast() == 1){
                    Toast.makeText(context,ConValue.APPID+"连接网络，推送服务已经启动 用户ID:"+UserHabit.getHostUserInfo().getUserId(),Toast.LENGTH_LONG).show();
                }
            }

            Intent service_intent2= new Intent(context,  XnPushService.class);
            service_intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
                service_intent2.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }else{
                service_intent2.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }

            context.startService(service_intent2);
            Log.i(TAG, "连接网络，启动推送服务");
            RunningLogUtil.instance().addInfo("连接网络，启动推送服务");

            if(UserHabit.getShowToast() == 1){
                // getHostUserInfo was checked non-null above, so the user id can be read for the
                // toast here.
                Toast.makeText(context,ConValue.APPID+"连接网络，启动示例推送服务 用户ID:"+UserHabit.getHostUserInfo().getUserId(),Toast.LENGTH_LONG).show();
            }

            // Cleared here after a start, or earlier when no user is logged in.
            itRun = false;

        }

    }

}
