/*
 * IDs of four push animations, one in and one out for each of left and right.
 */
package com.pelroto.weekcalendar;

public final class R$anim {
    public static int push_left_in = 2130772016;
    public static int push_left_out = 2130772017;
    public static int push_right_in = 2130772018;
    public static int push_right_out = 2130772019;

    private R$anim() {
    }
}
