// Stand-in for the QR-scanner module's inactivity timer (com.mining.app.zxing), a library project that is not published.
package com.mining.app.zxing.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scanning activity after five minutes in which nothing was scanned. */
public final class f {
    private static final long TIMEOUT_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public f(Activity activity) {
        finish = activity::finish;
        a();
    }

    /** Starts the five minutes again. */
    public void a() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, TIMEOUT_MS);
    }

    /** Stops the timer. */
    public void b() {
        handler.removeCallbacks(finish);
    }
}
