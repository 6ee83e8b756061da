package com.github.zalratec.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows short messages with the application context (see AppUtils), from any thread; a new one replaces the last. */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Toast toast;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showToast(final CharSequence text) {
        if (AppUtils.getContext() == null || text == null) {
            return;
        }
        main.post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(AppUtils.getContext(), text, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public void showToast(int resId) {
        if (AppUtils.getContext() != null) {
            showToast(AppUtils.getContext().getText(resId));
        }
    }
}
