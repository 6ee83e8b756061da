/*
 * Layout IDs for a single calendar item and for the whole calendar view.
 */
package com.pelroto.weekcalendar;

public final class R$layout {
    public static int item_calendar = 2131493033;
    public static int view_calender = 2131493213;

    private R$layout() {
    }
}
