package com.obdenix.toolkit.util;

import android.os.SystemClock;
import android.view.View;

/** Debounced clicks and a listener for several quick taps in a row. */
public final class ClickUtils {

    private ClickUtils() {
    }

    public static void applyDebouncing(View view, long interval, View.OnClickListener listener) {
        ViewUtils.debounce(view, interval, listener);
    }

    public static void applySingleDebouncing(View view, View.OnClickListener listener) {
        ViewUtils.debounce(view, ViewUtils.DEFAULT_INTERVAL, listener);
    }

    public static void applyDefaultDebouncing(View view, View.OnClickListener listener) {
        ViewUtils.debounce(view, ViewUtils.DEFAULT_INTERVAL, listener);
    }

    /** A click that is not let through again within the default interval. */
    public static void clickNoRepeat(View view, View.OnClickListener listener) {
        ViewUtils.debounce(view, ViewUtils.DEFAULT_INTERVAL, listener);
    }

    /**
     * Counts taps that follow each other within {@link #TAP_INTERVAL} ms. Each tap short of
     * triggerClickCount goes to onBeforeTriggerClick with the count so far; the tap that reaches
     * it goes to onTriggerClick and the count starts again.
     */
    public abstract static class MultiClickListener implements View.OnClickListener {
        public static final long TAP_INTERVAL = 666L;

        private final int triggerClickCount;
        private int count;
        private long lastClick;

        public MultiClickListener(int triggerClickCount) {
            this.triggerClickCount = triggerClickCount;
        }

        public abstract void onTriggerClick(View view);

        public abstract void onBeforeTriggerClick(View view, int count);

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (count > 0 && now - lastClick >= TAP_INTERVAL) {
                count = 0;
            }
            lastClick = now;
            count++;
            if (count >= triggerClickCount) {
                count = 0;
                onTriggerClick(v);
            } else {
                onBeforeTriggerClick(v, count);
            }
        }
    }
}
