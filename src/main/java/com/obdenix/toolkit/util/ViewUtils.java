package com.obdenix.toolkit.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners for views. The plain forms set the listener as it is. The debounced forms drop
 * a click that comes within the interval (default {@link #DEFAULT_INTERVAL} ms) of the last one
 * let through; the views of one array share that last click.
 */
public final class ViewUtils {

    public static final long DEFAULT_INTERVAL = 500L;

    private ViewUtils() {
    }

    /** Lets a click through only when interval ms have passed since the last one let through. */
    static final class DebouncedClickListener implements View.OnClickListener {
        private final long interval;
        private final View.OnClickListener listener;
        private boolean clicked;
        private long lastClick;

        DebouncedClickListener(long interval, View.OnClickListener listener) {
            this.interval = interval;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (clicked && now - lastClick < interval) {
                return;
            }
            clicked = true;
            lastClick = now;
            listener.onClick(v);
        }
    }

    static void plain(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    static void debounce(View view, long interval, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener == null ? null : new DebouncedClickListener(interval, listener));
        }
    }

    static void debounce(View[] views, long interval, View.OnClickListener listener) {
        if (views == null) {
            return;
        }
        View.OnClickListener shared = listener == null ? null : new DebouncedClickListener(interval, listener);
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(shared);
            }
        }
    }

    // ---- plain ----

    public static void setOnClick(View view, View.OnClickListener listener) {
        plain(view, listener);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        plain(view, listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        plain(view, listener);
    }

    public static void setClick(View view, View.OnClickListener listener) {
        plain(view, listener);
    }

    public static void click(View view, View.OnClickListener listener) {
        plain(view, listener);
    }

    public static void onClick(View view, View.OnClickListener listener) {
        plain(view, listener);
    }

    public static void oClick(View view, View.OnClickListener listener) {
        plain(view, listener);
    }

    public static void applyClick(View view, View.OnClickListener listener) {
        plain(view, listener);
    }

    // ---- default interval ----

    public static void singleClick(View view, View.OnClickListener listener) {
        debounce(view, DEFAULT_INTERVAL, listener);
    }

    public static void debounceClick(View view, View.OnClickListener listener) {
        debounce(view, DEFAULT_INTERVAL, listener);
    }

    public static void setOnSingleClick(View view, View.OnClickListener listener) {
        debounce(view, DEFAULT_INTERVAL, listener);
    }

    public static void setSingleClickListener(View view, View.OnClickListener listener) {
        debounce(view, DEFAULT_INTERVAL, listener);
    }

    public static void setOnSafeClickListener(View view, View.OnClickListener listener) {
        debounce(view, DEFAULT_INTERVAL, listener);
    }

    public static void setOnDebouncedClick(View view, View.OnClickListener listener) {
        debounce(view, DEFAULT_INTERVAL, listener);
    }

    public static void setDefaultDebounceClick(View view, View.OnClickListener listener) {
        debounce(view, DEFAULT_INTERVAL, listener);
    }

    public static void applyDebouncing(View[] views, View.OnClickListener listener) {
        debounce(views, DEFAULT_INTERVAL, listener);
    }

    public static void setOnMultiClick(View[] views, View.OnClickListener listener) {
        debounce(views, DEFAULT_INTERVAL, listener);
    }

    // ---- given interval (ms) ----

    public static void applyDebouncing(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void applySingleDebouncing(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void applyDebouncedClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void applyClickDebouncing(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void applySingleClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setThrottledClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setThrottledClickListener(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setOnThrottledClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setOnThrottleClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setOnThrottleClickListener(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void throttleClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setDebouncedClickListener(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setDebouncedClickListener(View[] views, long interval, View.OnClickListener listener) {
        debounce(views, interval, listener);
    }

    public static void setDebouncedClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setDebounceClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setDebounceClicks(View[] views, long interval, View.OnClickListener listener) {
        debounce(views, interval, listener);
    }

    public static void setDebounceClickListener(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setOnDebounceClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setOnDebounceClickListener(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setOnSingleClickListener(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setSingleClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setSingleClicks(View[] views, long interval, View.OnClickListener listener) {
        debounce(views, interval, listener);
    }

    public static void setOnIntervalClick(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setOnClickWithInterval(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void onClickWithInterval(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setClickListenerWithInterval(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setClickDelay(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }

    public static void setDelayedClickListener(View view, long interval, View.OnClickListener listener) {
        debounce(view, interval, listener);
    }
}
