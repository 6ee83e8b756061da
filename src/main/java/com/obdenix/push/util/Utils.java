/*
 * Reports whether any running process returned by ActivityManager has exactly the given name.
 */
package com.obdenix.push.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Utils {

    public static boolean isProessRunning(Context context, String proessName) {

        boolean isRunning = false;

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am
                .getRunningAppProcesses();

        // The loop scans the whole list without stopping early. The result is true if any entry's
        // name matches exactly, with case counted.
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(proessName)) {
                isRunning = true;
            }
        }

        return isRunning;

    }

}
