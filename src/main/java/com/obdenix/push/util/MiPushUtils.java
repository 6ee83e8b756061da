/*
 * Wraps the Xiaomi push client behind a lazily created singleton and acts only when the device
 * manufacturer is xiaomi. initPush registers with the app id and key only while this process is in
 * the foreground, and it installs a logger that discards all output. reInitPush registers without
 * the foreground check. Enable, disable and getMiPushId pass through to MiPushClient and return
 * early, or return an empty string, for a null context or another manufacturer.
 */
package com.obdenix.push.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushUtils {

    private static final String MI_APP_ID = "YOUR_MI_APP_ID";
    private static final String MI_APP_KEY = "YOUR_MI_APP_KEY";

    private MiPushUtils() {
    }

    public static MiPushUtils getInstance() {
        return SingletonHolder.mInstance;
    }

    public void initPush(Context context) {
        if (!isMi()) return;
        if (isAppOnForeground(context)) {
            MiPushClient.registerPush(context, MI_APP_ID, MI_APP_KEY);
        }
        // The logger is installed even when registration was skipped; its empty methods drop all
        // SDK log output.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void log(String s) {

            }

            @Override
            public void log(String s, Throwable throwable) {

            }

            public void setTag(String s) {

            }
        });
    }

    public void disablePush(Context context) {
        if (context == null) {
            return;
        }
        if (!isMi()) return;
        MiPushClient.disablePush(context.getApplicationContext());
    }

    public void enablePush(Context context) {
        if (context == null) {
            return;
        }
        if (!isMi()) return;
        MiPushClient.enablePush(context.getApplicationContext());
    }

    public void reInitPush(Context context) {
        if (context == null) {
            return;
        }
        if (!isMi()) return;
        MiPushClient.registerPush(context.getApplicationContext(), MI_APP_ID, MI_APP_KEY);
    }

    public String getMiPushId(Context context) {
        if (context == null) {
            return "";
        }
        if (!isMi()) return "";
        String pushId = MiPushClient.getRegId(context);
        return pushId;
    }

    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        // A match needs this pid, a process name equal to the package name, and foreground
        // importance. A separately named process of this app therefore never matches.
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == myPid && appProcess.processName.equals(packageName)
                    && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static String safeToString(Object o, String defaultValue) {
        // Null gives the default; anything else goes through String.valueOf, so 5 becomes "5".
        return null == o ? defaultValue : String.valueOf(o);
    }

    public boolean isMi() {
        // The comparison ignores case, so "Xiaomi" also matches.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static class SingletonHolder {
        private static final MiPushUtils mInstance = new MiPushUtils();
    }
}
