// Stand-in for the QR-scanner module's inactivity timer (com.mining.app.zxing), a library project that is not published.
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scanning activity after five minutes in which nothing was scanned. */
public final class InactivityTimer {
    private static final long TIMEOUT_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(Activity activity) {
        finish = activity::finish;
        onActivity();
    }

    /** Starts the five minutes again. */
    public void onActivity() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, TIMEOUT_MS);
    }

    /** Stops the timer. */
    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
