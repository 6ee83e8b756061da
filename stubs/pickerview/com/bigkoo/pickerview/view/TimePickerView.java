// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which Maven Central does not serve.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.AbstractList;
import java.util.Calendar;
import java.util.Date;

/**
 * A date picker: one wheel with every day from start to end (yyyy-MM-dd). On confirm the listener
 * gets the chosen day at midnight, local time.
 */
public class TimePickerView extends BasePickerView {
    private final LocalDate first;
    private final OnTimeSelectListener listener;

    /**
     * @param layoutRes the picker layout (see BasePickerView)
     * @param decorView where the picker shows; null for a dialog
     * @param selected  the day chosen at first (null: today), kept within start..end
     */
    public TimePickerView(Context context, int layoutRes, ViewGroup decorView, CharSequence title,
                          Calendar start, Calendar end, Calendar selected, OnTimeSelectListener listener) {
        super(context, layoutRes, decorView, title);
        this.listener = listener;
        first = day(start);
        LocalDate last = day(end);
        int count = last.isBefore(first) ? 1 : (int) ChronoUnit.DAYS.between(first, last) + 1;
        wheel.setItems(new AbstractList<String>() {
            @Override
            public String get(int index) {
                return first.plusDays(index).toString();
            }

            @Override
            public int size() {
                return count;
            }
        });
        long offset = ChronoUnit.DAYS.between(first, selected == null ? LocalDate.now() : day(selected));
        wheel.setCurrentItem((int) Math.max(0, Math.min(count - 1, offset)));
    }

    private static LocalDate day(Calendar calendar) {
        return LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View v) {
        int index = wheel.getCurrentItem();
        if (listener != null && index >= 0) {
            Date date = Date.from(first.plusDays(index).atStartOfDay(ZoneId.systemDefault()).toInstant());
            listener.onTimeSelect(date, v);
        }
    }
}
