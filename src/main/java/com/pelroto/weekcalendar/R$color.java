/*
 * Holds one color ID; a drawable with the same name has its own, different ID.
 */
package com.pelroto.weekcalendar;

public final class R$color {
    public static int white_oval_bg = 2131100534;

    private R$color() {
    }
}
