/*
 * Builds month grids for a week calendar from CalendarDay values whose month runs 1 to 12 and
 * whose weekday runs from 0 for Sunday to 6. getMonthCalendarDays lists a month's days and pads
 * them with neighbouring days, marked isBef or isAft, so the list starts on a Sunday and ends on a
 * Saturday. splitIntoWeeks cuts that list into numbered weeks, and findWeekIndex finds a day among
 * them. The day and month steppers wrap across month and year ends using daysInMonth and
 * isLeapYear.
 */
package calendar;

import android.content.Context;

import com.pelroto.weekcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.CalendarDay;

public abstract class CalendarUtil {
    /**
     * These hold the last results of daysInMonth and getFirstWeekdayOfMonth, which overwrite and
     * return them, so every caller shares the same two values.
     */
    private static int monthDays = 0;
    private static int firstWeekday = 0;

    /**
     * On day 1 this takes the previous month's length, so 1 March 2024 gives 29 February 2024
     * because 2024 is a leap year. The weekday wraps from 0 back to 6.
     */
    public static CalendarDay previousDay(CalendarDay date) {
        CalendarDay d = new CalendarDay();
        d.dayOfWeek = CalendarUtil.previousWeekday(date.dayOfWeek);

        CalendarDay pd = CalendarUtil.previousMonth(date);
        if (date.day == 1) {
            d.day = CalendarUtil.daysInMonth(pd);
            d.month = pd.month;
            d.year = pd.year;
        } else {
            d.day = date.day - 1;
            d.month = date.month;
            d.year = date.year;
        }

        return d;
    }

    /**
     * On a month's last day this moves to day 1 of the next month, so 31 December 2023 gives 1
     * January 2024.
     */
    public static CalendarDay nextDay(CalendarDay date) {
        CalendarDay d = new CalendarDay();

        CalendarDay nd = CalendarUtil.nextMonth(date);
        d.dayOfWeek = CalendarUtil.nextWeekday(date.dayOfWeek);

        if (date.day == CalendarUtil.daysInMonth(date)) {
            d.day = 1;
            d.month = nd.month;
            d.year = nd.year;
        } else {
            d.day = date.day + 1;
            d.month = date.month;
            d.year = date.year;
        }

        return d;
    }

    public static int daysInMonth(CalendarDay date) {
        switch (date.month) {
            case 1: // JANUARY
            case 3: // MARCH
            case 5: // MAY
            case 7: // JULY
            case 8: // AUGUST
            case 10: // OCTOBER
            case 12: // DECEMBER
                monthDays = 31;
                break;
            case 2: // FEBRUARY
                if (isLeapYear(date.year)) monthDays = 29;
                else monthDays = 28;
                break;
            case 4: // APRIL
            case 6: // JUNE
            case 9: // SEPTEMBER
            case 11: // NOVEMBER
                monthDays = 30;
                break;
        }
        return monthDays;
    }

    /**
     * The day is copied without clamping, so day 31 of March gives day 31 of February. Callers
     * here read only month and year from the result. A null date returns a CalendarDay just as its
     * no-arg constructor built it.
     */
    public static CalendarDay previousMonth(CalendarDay date) {
        CalendarDay pm = new CalendarDay();

        if (date != null) {
            if (date.month == 1) { // JANUARY
                pm.month = 12; // DECEMBER
                pm.year = date.year - 1;
                pm.day = date.day;
            } else {
                pm.month = date.month - 1;
                pm.year = date.year;
                pm.day = date.day;
            }
        }

        return pm;
    }

    public static CalendarDay nextMonth(CalendarDay date) {
        CalendarDay nm = new CalendarDay();

        if (date != null) {
            if (date.month == 12) { // DECEMBER
                nm.month = 1; // JANUARY
                nm.year = date.year + 1;
                nm.day = date.day;
            } else {
                nm.month = date.month + 1;
                nm.year = date.year;
                nm.day = date.day;
            }
        }

        return nm;
    }

    /**
     * Returns the zero-based position, in iteration order, of the first week holding a day with
     * the same day and month; the year is not compared. With no match it returns 0, the same as
     * the first week.
     */
    public static int findWeekIndex(Map map, CalendarDay item) {

        Iterator iterator = map.entrySet().iterator();

        int index = -1;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            index ++;

            List list = (List) entry.getValue();
            for (int i = 0; i < list.size(); i ++) {
                if (((CalendarDay)list.get(i)).day == item.day
                && ((CalendarDay)list.get(i)).month == item.month) {
                    return index;
                }
            }

        }

        return 0;
    }

    /**
     * Gregorian rule: 1900 is not a leap year, but 2000 and 2024 are.
     */
    public static boolean isLeapYear(int year) {
        return (year % 100) == 0 ? (year % 400) == 0 : (year % 4) == 0;
    }

    public static int previousWeekday(int dayOfWeek) {
        return dayOfWeek == 0 ? 6 : dayOfWeek - 1;
    }

    public static int nextWeekday(int dayOfWeek) {
        return dayOfWeek == 6 ? 0 : dayOfWeek + 1;
    }

    /**
     * Keys are Calendar constants minus one, so Sunday is 0 and Monday is 1. The insertion order
     * makes iteration run Monday to Sunday.
     */
    public static Map getWeekdayNames(Context context, boolean fullNames) {
        
        Map map = new LinkedHashMap();

        if (fullNames) {
            map.put(Calendar.MONDAY - 1, context.getString(R.string.monday_all));
            map.put(Calendar.TUESDAY - 1, context.getString(R.string.tuesday_all));
            map.put(Calendar.WEDNESDAY - 1, context.getString(R.string.wednesday_all));
            map.put(Calendar.THURSDAY - 1, context.getString(R.string.thursday_all));
            map.put(Calendar.FRIDAY - 1, context.getString(R.string.friday_all));
            map.put(Calendar.SATURDAY - 1, context.getString(R.string.saturday_all));
            map.put(Calendar.SUNDAY - 1, context.getString(R.string.sunday_all));
        } else {
            map.put(Calendar.MONDAY - 1, context.getString(R.string.Monday));
            map.put(Calendar.TUESDAY - 1, context.getString(R.string.Tuesday));
            map.put(Calendar.WEDNESDAY - 1, context.getString(R.string.Wednesday));
            map.put(Calendar.THURSDAY - 1, context.getString(R.string.Thursday));
            map.put(Calendar.FRIDAY - 1, context.getString(R.string.Friday));
            map.put(Calendar.SATURDAY - 1, context.getString(R.string.Saturday));
            map.put(Calendar.SUNDAY - 1, context.getString(R.string.Sunday));
        }

        return map;
    }

    /**
     * Returns the weekday of this month's last day: 1 February 2024 is a Thursday (4), so January
     * 2024 yields 3.
     */
    public static int getFirstWeekdayOffset(CalendarDay date) {
        CalendarDay day = nextMonth(date);
        //下个月开始是周几
        int day1 = getFirstWeekdayOfMonth(day);
        //本月最后一天是周几
        int day2 = previousWeekday(day1);
        return day2;
    }

    /**
     * Calendar months are zero-based, hence month - 1. DAY_OF_WEEK counts Sunday as 1, so 1 March
     * 2024, a Friday, gives 5.
     */
    public static int getFirstWeekdayOfMonth(CalendarDay date) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(date.year, date.month - 1, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    public static List getMonthDays(CalendarDay date) {
        List list = new ArrayList();

        int days = daysInMonth(date);
        int i = 0;
        while (i < days) {
            list.add(new CalendarDay(date.year, date.month, ++i));
        }

        return list;
    }

    /**
     * For March 2024 the first is a Friday (5) and the 31st a Sunday (0). That gives 5 leading
     * days (25 to 29 February), 31 month days and 6 trailing days (1 to 6 April), 42 in all. The
     * trailing count 6 - end always closes the last week, so the total is a multiple of 7.
     */
    public static List getMonthCalendarDays(CalendarDay date) {
        //本月第一天星期几
        int startDayOfWeekFirstDay = getFirstWeekdayOfMonth(date);
        //本月最后一天星期几
        int endDayOfWeekFirstDay = getFirstWeekdayOffset(date);

        List days = new ArrayList();
        days.addAll(getMonthDays(date));

        //添加上个月剩余的日期
        for (int i = 0; i < startDayOfWeekFirstDay; i++) {
            // Each padding day is derived from the current head of the list, so the inserts at
            // index 0 walk back one day at a time.
            CalendarDay priDay = previousDay((CalendarDay) days.get(0));
            priDay.isBef = true;
            days.add(0, priDay);
        }
        //添加下个月前面几天
        for (int i = 0; i < 6 - endDayOfWeekFirstDay; i++) {
            CalendarDay nextDay = nextDay((CalendarDay) days.get(days.size()  - 1));
            nextDay.isAft = true;
            days.add(nextDay);
        }

        return days;
    }

    public static Map splitIntoWeeks(List list) {
        Map map = new LinkedHashMap();

        // Integer division drops items beyond the last full week, and fewer than seven items give
        // an empty map.
        int size = list.size() / 7;
        for (int i = 0; i < size; i++) {
            List week = new ArrayList();
            int offset = i * 7;
            for (int j = offset; j < offset + 7; j++) {
                week.add(list.get(j));
                map.put(i,  week);
            }
        }

        return map;
    }
}
