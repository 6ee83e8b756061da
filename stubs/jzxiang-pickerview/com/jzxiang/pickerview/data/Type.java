// Stand-in for jzxiang's TimePickerDialog library (com.jzxiang.pickerview), which Maven Central does not serve.
package com.jzxiang.pickerview.data;

/** Which wheels the time picker shows. */
public enum Type {
    /** year, month, day, hour and minute */
    ALL,
    /** year, month and day */
    YEAR_MONTH_DAY,
    /** year and month */
    YEAR_MONTH
}
