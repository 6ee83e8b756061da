/*
 * IDs of the white left-arrow and right-arrow icons.
 */
package com.pelroto.weekcalendar;

public final class R$mipmap {
    public static int calendar_white_left_arrow = 2131689474;
    public static int calendar_white_right_arrow = 2131689475;

    private R$mipmap() {
    }
}
