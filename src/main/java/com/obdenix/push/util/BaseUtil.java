/*
 * Static helpers for the push service: two network checks, a running-service lookup, a foreground
 * test and a blank-string check. conn is a shared XnPushServiceConnection that stores the bound
 * XnPushService in the static xnPushService field. That field stays null until a bind succeeds,
 * and is null again after a disconnect.
 */
package com.obdenix.push.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.push.service.XnPushService;
import com.fenlerel.util.text.StringHelper;

import java.util.List;

public class BaseUtil {

    public static ServiceConnection conn = new XnPushServiceConnection();
    public static XnPushService xnPushService;

    public static boolean itNet(Context context){

        ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conManager == null)
            return false;
        // Returns true at the first entry in CONNECTED state; an empty array gives false.
        NetworkInfo[] networkinfo = conManager.getAllNetworkInfo();
        for (int i = 0; i < networkinfo.length; i++){
            if (NetworkInfo.State.CONNECTED == networkinfo[i].getState()){
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否有网络
     * @return
     */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            String msg = null;

            // msg works as a flag: it becomes non-null when wifi or mobile is connected, and the
            // mobile string overwrites the wifi one, so either network alone returns true.
            if (manager != null) {
                NetworkInfo networkInfo = manager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo netWork = manager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (netWork != null && netWork.isConnected()) {
                    msg = context.getResources().getString(R.string.useWifi);
                }

                if (networkInfo != null && networkInfo.isConnected()) {

                    networkInfo.getTypeName();

                    msg = context.getResources().getString(R.string.useMobile);
                }

                if (msg != null) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only when getSystemService returned null.
        return false;
    }
    /**
     * @param TAG 类名
     *
     */
    public static boolean isPushServiceRunning(Context context,String TAG,String ServiceClassName) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : list) {
            // A match needs the process named as the package plus :XnPushService, the given class
            // name and started set to true; the TAG argument is only used as the log tag.
            if (service.process.equals(context.getPackageName()+":XnPushService") &&
                ServiceClassName.equals(service.service.getClassName())) {
                if(service.started) {
                    Log.i(TAG, "running service check:" + context.getPackageName() + "\t" + service.service.getClassName() + "\t" + service.started);
                    return true;
                }
            }
        }

        return false;
    }
    //查看TopActivity，用于辨别该进程是否处于前台
    public static boolean isBackground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task from getRunningTasks(1) is read; the process counts as foreground
        // when that task's top activity belongs to this package, so true means background.
        ActivityManager.RunningTaskInfo mTopTask = mActivityManager.getRunningTasks(1).get(0);

        String mPackageName= mTopTask.topActivity.getPackageName();
        if(!TextUtils.isEmpty(mPackageName)&&mPackageName.equals(context.getPackageName())) {
            Log.i(context.getPackageName(),"处于前台");
            return false;
        }
        else {
            Log.i(context.getPackageName(), "处于后台");
            return true;
        }
    }
    /**
     * 检测字符串是否不为空
     * @param string
     * @return 不为空则返回true，否则返回false
     */
    public static boolean isNotBlank(CharSequence string) {

        // Inverts StringHelper.isBlank, so whatever that method treats as blank returns false
        // here.
        return !StringHelper.isBlank(string);
    }
}
