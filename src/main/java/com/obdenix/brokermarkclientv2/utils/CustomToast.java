/*
 * Keeps one static toast, plus a handler and a runnable that cancels that toast when the runnable
 * is posted.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.os.Handler;
import android.widget.Toast;

public class CustomToast {

    private static Toast toast;
    private static Handler handler = new Handler();
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };
}
