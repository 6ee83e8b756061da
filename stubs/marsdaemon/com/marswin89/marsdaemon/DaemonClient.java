// Stand-in for MarsDaemon (com.marswin89.marsdaemon, not served): no native watchdog processes are started.
package com.marswin89.marsdaemon;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Tells the listener when the app starts in one of the two configured processes. The real library
 * then forks native watchers that restart the other process; this stand-in starts none.
 */
public class DaemonClient {
    private final DaemonConfigurations configurations;

    public DaemonClient(DaemonConfigurations configurations) {
        this.configurations = configurations;
    }

    public void onAttachBaseContext(Context base) {
        if (configurations == null || configurations.LISTENER == null) {
            return;
        }
        String process = processName(base);
        if (process == null) {
            return;
        }
        if (configurations.PERSISTENT_CONFIG != null && process.equals(configurations.PERSISTENT_CONFIG.PROCESS_NAME)) {
            configurations.LISTENER.onPersistentStart(base);
        } else if (configurations.DAEMON_ASSISTANT_CONFIG != null
                && process.equals(configurations.DAEMON_ASSISTANT_CONFIG.PROCESS_NAME)) {
            configurations.LISTENER.onDaemonAssistantStart(base);
        }
    }

    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
