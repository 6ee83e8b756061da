package com.obdenix.brokermarkclientv2.widget.observeview;

import android.view.View;

/**
 * Tells an OnScrollStateListener "scrolling" on each scroll step and "stopped" once no step came for
 * a short while.
 */
final class ScrollStopDetector implements Runnable {

    private static final long STOP_DELAY_MS = 150;
    private final View view;
    private OnScrollStateListener listener;

    ScrollStopDetector(View view) {
        this.view = view;
    }

    void setListener(OnScrollStateListener listener) {
        this.listener = listener;
    }

    void onScrolled() {
        if (listener == null) {
            return;
        }
        listener.scrolling();
        view.removeCallbacks(this);
        view.postDelayed(this, STOP_DELAY_MS);
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.scrollStop();
        }
    }
}
