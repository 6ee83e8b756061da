package com.obdenix.toolkit.util;

import android.view.View;

/** Short-named click helper (same as {@link ViewUtils#g}). */
public final class e_2 {

    private e_2() {
    }

    /** Click with the default debounce. */
    public static void g(View view, View.OnClickListener listener) {
        ViewUtils.g(view, listener);
    }
}
