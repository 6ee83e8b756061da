package com.obdenix.brokermarkclient.util;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

/** Hides the soft keyboard, and lets the keyboard's enter key press a form's button. */
public final class KeyboardUtil {
    private static KeyboardUtil instance;

    private KeyboardUtil() {
    }

    public static synchronized KeyboardUtil getInstance() {
        if (instance == null) {
            instance = new KeyboardUtil();
        }
        return instance;
    }

    /** Drops the shared instance; getInstance() makes a new one. */
    public static synchronized void clear() {
        instance = null;
    }

    /** Hides the soft keyboard shown for the view. */
    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Same as hideSoftInput. */
    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    /** Same as hideSoftInput. */
    public static void hide(Context context, View view) {
        hideSoftInput(context, view);
    }

    /** The keyboard's enter / done / search key in the field hides the keyboard and presses the button. */
    public void bindInputButton(EditText edit, Button button, Activity activity) {
        if (edit == null || button == null) {
            return;
        }
        edit.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (enter || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
                hideSoftInput(activity, v);
                button.performClick();
                return true;
            }
            return false;
        });
    }
}
