/*
 * Index constants into the WeekCalendar attribute array. They are used to read each attribute from
 * the TypedArray that Android returns when styled attributes are obtained for that array.
 */
package com.pelroto.weekcalendar;

public final class R$styleable {
    /**
     * Indexes run from 0 to 17 with no gaps, one for each array entry, in alphabetical order of
     * the attribute names.
     */
    public static int WeekCalendar_cornerMarkBg = 0;
    public static int WeekCalendar_daysSelectedBackground = 1;
    public static int WeekCalendar_daysSelectedTextColor = 2;
    public static int WeekCalendar_daysTextColor = 3;
    public static int WeekCalendar_daysTextSize = 4;
    public static int WeekCalendar_hideTodayName = 5;
    public static int WeekCalendar_isCornerMark = 6;
    public static int WeekCalendar_isShowMonth = 7;
    public static int WeekCalendar_isWeekAll = 8;
    public static int WeekCalendar_monthBackgroundColor = 9;
    public static int WeekCalendar_monthTextColor = 10;
    public static int WeekCalendar_nextArrowBg = 11;
    public static int WeekCalendar_preArrowBg = 12;
    public static int WeekCalendar_todayBackground = 13;
    public static int WeekCalendar_todayTextColor = 14;
    public static int WeekCalendar_weekBackgroundColor = 15;
    public static int WeekCalendar_weekTextColor = 16;
    public static int WeekCalendar_weekTextSize = 17;
    /**
     * Each entry equals the R$attr ID with the same name, at that name's index. For example,
     * WeekCalendar_daysTextSize is 4 and WeekCalendar[4] is 2130968974, which is
     * R$attr.daysTextSize. If the entries were reordered without renumbering the constants, the
     * wrong attributes would be read.
     */
    public static int[] WeekCalendar = {2130968941, 2130968971, 2130968972, 2130968973, 2130968974, 2130969173, 2130969209, 2130969214, 2130969215, 2130969449, 2130969450, 2130969507, 2130969555, 2130969930, 2130969931, 2130969989, 2130969990, 2130969991};

    private R$styleable() {
    }
}
