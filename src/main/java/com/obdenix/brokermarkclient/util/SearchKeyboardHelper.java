package com.obdenix.brokermarkclient.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

/** Keyboard handling of the search forms, and the pixel and bitmap conversions they need. */
public final class SearchKeyboardHelper {
    private static SearchKeyboardHelper instance;

    private SearchKeyboardHelper() {
    }

    public static synchronized SearchKeyboardHelper getInstance() {
        if (instance == null) {
            instance = new SearchKeyboardHelper();
        }
        return instance;
    }

    /** Hides the soft keyboard shown for the view. */
    public void hideKeyboard(Context context, View view) {
        KeyboardUtil.hideSoftInput(context, view);
    }

    /** Takes the keyboard away from the search field (before a panel opens over it). */
    public void attachTo(Activity activity, View view) {
        KeyboardUtil.hideSoftInput(activity, view);
    }

    /** The keyboard's enter key in the field hides the keyboard and presses the submit button. */
    public void bindSubmitButton(EditText edit, Button button, Activity activity) {
        KeyboardUtil.getInstance().bindInputButton(edit, button, activity);
    }

    /** dp in pixels on this screen. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The bitmap as PNG bytes (for a share thumbnail); recycle frees the bitmap afterwards. */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
