package com.obdenix.brokermarkclient.widget;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker dialog that hands the chosen day (yyyy-MM-dd) to its OnSaveListener. The dialog
 * starts at the day chosen last (today at first).
 */
public class DateTimeSelectorDialogBuilder {
    /** Gets the date chosen. */
    public interface OnSaveListener {
        void onSaveSelectedDate(String date);
    }

    private final Context context;
    private final Calendar chosen = Calendar.getInstance();
    private OnSaveListener listener;

    private DateTimeSelectorDialogBuilder(Context context) {
        this.context = context;
    }

    /** A new picker for the screen. */
    public static DateTimeSelectorDialogBuilder getInstance(Context context) {
        return new DateTimeSelectorDialogBuilder(context);
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public void show() {
        new DatePickerDialog(context, (view, year, month, day) -> {
            chosen.set(year, month, day);
            if (listener != null) {
                listener.onSaveSelectedDate(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH)).show();
    }
}
