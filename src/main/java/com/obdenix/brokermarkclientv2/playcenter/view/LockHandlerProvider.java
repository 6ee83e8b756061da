package com.obdenix.brokermarkclientv2.playcenter.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Makes the lock screen's handler: it runs on the main thread and drops messages once the
 * activity is finishing, so its repeating clock task stops with the screen.
 */
public class LockHandlerProvider {

    private LockHandlerProvider() {
    }

    public static Handler create(Activity activity) {
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                Activity a = ref.get();
                if (a == null || a.isFinishing()) {
                    removeCallbacksAndMessages(null);
                    return;
                }
                super.dispatchMessage(msg);
            }
        };
    }
}
