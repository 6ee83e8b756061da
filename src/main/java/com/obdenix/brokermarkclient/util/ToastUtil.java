package com.obdenix.brokermarkclient.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
