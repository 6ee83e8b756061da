package com.obdenix.toolkit.util;

/** Short-named text checks (same as {@link StringUtils#a} and {@link StringUtils#b}). */
public final class u_2 {

    private u_2() {
    }

    /** Null or no characters. */
    public static boolean a(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    /** Null or only whitespace. */
    public static boolean b(CharSequence s) {
        return StringUtils.isBlank(s);
    }
}
