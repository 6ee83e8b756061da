// Stand-in for the week-calendar widget (com.pelroto.weekcalendar), whose view classes are not in the tree nor published.
package com.pelroto.weekcalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A strip showing one week (Monday to Sunday): a row of day names and a row of day numbers, with
 * arrows (or a swipe) to move a week back or on. Tapping a day selects it and hands it to the
 * OnDateClickListener as yyyy-MM-dd; days given to setSelectDates carry a dot. Each time the
 * shown week changes, the ChangeWeekListener gets its month as text (yyyy年M月) and as yyyy-MM.
 */
public class WeekCalendar extends LinearLayout {
    /** Gets the day tapped in the strip. */
    public interface OnDateClickListener {
        void onDateClick(String date);
    }

    /** Gets the month of the week now shown: as text for a title, and as yyyy-MM. */
    public interface ChangeWeekListener {
        void showMonthYear(String monthText, String month);
    }

    private static final String[] DAY_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int SELECTED_COLOR = 0xFFE60012;

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Calendar weekStart = Calendar.getInstance();
    private final List<TextView> dayViews = new ArrayList<>();
    private final Set<String> markedDates = new HashSet<>();
    private final GestureDetector swipe;
    private String selectedDate;
    private boolean init;
    private OnDateClickListener onDateClickListener;
    private ChangeWeekListener changeListener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout names = new LinearLayout(context);
        LinearLayout days = new LinearLayout(context);
        names.addView(arrow(context, ""));
        TextView previous = arrow(context, "<");
        previous.setOnClickListener(v -> moveWeeks(-1));
        days.addView(previous);
        for (int i = 0; i < 7; i++) {
            TextView name = cell(context);
            name.setText(DAY_NAMES[i]);
            name.setTextColor(0xFF999999);
            names.addView(name);
            TextView day = cell(context);
            day.setOnClickListener(v -> {
                selectedDate = (String) v.getTag();
                refreshDays();
                if (onDateClickListener != null) {
                    onDateClickListener.onDateClick(selectedDate);
                }
            });
            days.addView(day);
            dayViews.add(day);
        }
        names.addView(arrow(context, ""));
        TextView next = arrow(context, ">");
        next.setOnClickListener(v -> moveWeeks(1));
        days.addView(next);
        addView(names);
        addView(days);
        swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    moveWeeks(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
        selectedDate = dayFormat.format(new Date());
        showWeekOf(new Date());
    }

    private TextView cell(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private TextView arrow(Context context, String text) {
        TextView view = cell(context);
        view.setText(text);
        view.setTextColor(0xFF999999);
        view.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.6f));
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        swipe.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipe.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void moveWeeks(int weeks) {
        Calendar c = (Calendar) weekStart.clone();
        c.add(Calendar.DAY_OF_MONTH, 7 * weeks);
        showWeekOf(c.getTime());
    }

    /** Shows the week holding the date and tells the ChangeWeekListener its month. */
    private void showWeekOf(Date date) {
        weekStart.setTime(date);
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        weekStart.set(Calendar.MILLISECOND, 0);
        int offset = (weekStart.get(Calendar.DAY_OF_WEEK) + 5) % 7; // days since Monday
        weekStart.add(Calendar.DAY_OF_MONTH, -offset);
        refreshDays();
        init = true;
        if (changeListener != null) {
            changeListener.showMonthYear(getCurrentMonths(), getCurrentMonth());
        }
    }

    private void refreshDays() {
        Calendar c = (Calendar) weekStart.clone();
        String today = dayFormat.format(new Date());
        for (TextView view : dayViews) {
            String date = dayFormat.format(c.getTime());
            view.setTag(date);
            String text = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            view.setText(markedDates.contains(date) ? text + "\n•" : text);
            boolean selected = date.equals(selectedDate);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(SELECTED_COLOR);
                view.setBackground(circle);
            } else {
                view.setBackground(null);
            }
            view.setTextColor(selected ? Color.WHITE : date.equals(today) ? SELECTED_COLOR : 0xFF333333);
            view.setTypeface(null, date.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The day the month of the shown week is taken from: the selected day when shown, else Thursday. */
    private Calendar monthDay() {
        Calendar c = (Calendar) weekStart.clone();
        for (int i = 0; i < 7; i++) {
            if (dayFormat.format(c.getTime()).equals(selectedDate)) {
                return c;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        c = (Calendar) weekStart.clone();
        c.add(Calendar.DAY_OF_MONTH, 3);
        return c;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
    }

    public void setChangeListener(ChangeWeekListener listener) {
        changeListener = listener;
    }

    /** Selects the date and shows its week (the OnDateClickListener is not called). */
    public void setSelectDateShow(Date date) {
        if (date == null) {
            return;
        }
        selectedDate = dayFormat.format(date);
        showWeekOf(date);
    }

    /** Marks these days (yyyy-MM-dd) with a dot, in place of the ones marked before. */
    public void setSelectDates(List<String> dates) {
        markedDates.clear();
        if (dates != null) {
            for (String date : dates) {
                if (date != null) {
                    markedDates.add(date.length() > 10 ? date.substring(0, 10) : date);
                }
            }
        }
        refreshDays();
    }

    /** Selects today and shows this week. */
    public void showToday() {
        setSelectDateShow(new Date());
    }

    /** true once the strip shows a week. */
    public boolean isInit() {
        return init;
    }

    /** The month of the shown week as yyyy-MM. */
    public String getCurrentMonth() {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(monthDay().getTime());
    }

    /** The month of the shown week as text, yyyy年M月. */
    public String getCurrentMonths() {
        return new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(monthDay().getTime());
    }
}
