/*
 * Holds the drawable ID of the white oval background.
 */
package com.pelroto.weekcalendar;

public final class R$drawable {
    public static int white_oval_bg = 2131231066;

    private R$drawable() {
    }
}
