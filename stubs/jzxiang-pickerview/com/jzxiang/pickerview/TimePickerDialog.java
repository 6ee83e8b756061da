// Stand-in for jzxiang's TimePickerDialog library (com.jzxiang.pickerview), which Maven Central does not serve.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A time picker shown as a dialog at the bottom of the screen: a bar with cancel, title and sure,
 * and one wheel (NumberPicker) per field of its Type (year, month, day, hour, minute), kept
 * within the min..max time. Sure hands the chosen time (in milliseconds) to the callback.
 */
public class TimePickerDialog extends DialogFragment {
    private Builder config = new Builder();
    private final Calendar chosen = Calendar.getInstance();
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final List<Integer> fields = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        chosen.setTimeInMillis(clamp(config.current > 0 ? config.current : System.currentTimeMillis()));
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.themeColor);
        TextView cancel = barText(context, config.cancelText);
        TextView title = barText(context, config.titleText);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(context, config.sureText);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        wheels.clear();
        fields.clear();
        addWheel(context, row, Calendar.YEAR, config.yearText);
        addWheel(context, row, Calendar.MONTH, config.monthText);
        if (config.type != Type.YEAR_MONTH) {
            addWheel(context, row, Calendar.DAY_OF_MONTH, config.dayText);
        }
        if (config.type == Type.ALL) {
            addWheel(context, row, Calendar.HOUR_OF_DAY, config.hourText);
            addWheel(context, row, Calendar.MINUTE, config.minuteText);
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshWheels();

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            if (config.callBack != null) {
                config.callBack.onDateSet(this, chosenMillis());
            }
            dismiss();
        });

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** The chosen time; for YEAR_MONTH the first day of the month, kept within min..max. */
    private long chosenMillis() {
        Calendar c = (Calendar) chosen.clone();
        if (config.type != Type.ALL) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
        }
        if (config.type == Type.YEAR_MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return clamp(c.getTimeInMillis());
    }

    private long clamp(long millis) {
        if (config.min > 0 && millis < config.min) {
            millis = config.min;
        }
        if (config.max > 0 && millis > config.max) {
            millis = config.max;
        }
        return millis;
    }

    private TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = dp(context, 12);
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void addWheel(Context context, LinearLayout row, int field, String unit) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String suffix = unit == null ? "" : unit;
        wheel.setFormatter(value -> (field == Calendar.MONTH ? value + 1 : value) + suffix);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(config.selectorColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize, getResources().getDisplayMetrics()));
        }
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (field == Calendar.DAY_OF_MONTH || field == Calendar.HOUR_OF_DAY || field == Calendar.MINUTE) {
                chosen.set(field, newVal);
            } else {
                // a new year or month keeps the day within the new month's length
                int day = chosen.get(Calendar.DAY_OF_MONTH);
                chosen.set(Calendar.DAY_OF_MONTH, 1);
                chosen.set(field, newVal);
                chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            chosen.setTimeInMillis(clamp(chosen.getTimeInMillis()));
            refreshWheels();
        });
        wheels.add(wheel);
        fields.add(field);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Sets each wheel's range (narrowed by min and max where the larger fields meet them) and value. */
    private void refreshWheels() {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(config.min > 0 ? config.min : 0);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(config.max > 0 ? config.max : chosen.getTimeInMillis() + 100L * 365 * 24 * 3600 * 1000);
        boolean atMin = true;
        boolean atMax = true;
        int[] order = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        for (int field : order) {
            int low = field == Calendar.YEAR ? min.get(Calendar.YEAR) : chosen.getActualMinimum(field);
            int high = field == Calendar.YEAR ? max.get(Calendar.YEAR) : chosen.getActualMaximum(field);
            if (atMin && field != Calendar.YEAR) {
                low = Math.max(low, min.get(field));
            }
            if (atMax && field != Calendar.YEAR) {
                high = Math.min(high, max.get(field));
            }
            int value = Math.max(low, Math.min(high, chosen.get(field)));
            int index = fields.indexOf(field);
            if (index >= 0) {
                NumberPicker wheel = wheels.get(index);
                wheel.setMinValue(Math.min(low, high));
                wheel.setMaxValue(Math.max(low, high));
                wheel.setValue(value);
                wheel.setWrapSelectorWheel(config.cyclic);
            }
            atMin = atMin && value == min.get(field);
            atMax = atMax && value == max.get(field);
        }
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets up a TimePickerDialog; build() makes it. */
    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText = "Cancel";
        private String sureText = "OK";
        private String titleText = "";
        private String yearText = "";
        private String monthText = "";
        private String dayText = "";
        private String hourText = "";
        private String minuteText = "";
        private boolean cyclic = true;
        private long min;
        private long max;
        private long current;
        private int themeColor = 0xFFE60012;
        private Type type = Type.ALL;
        private int selectorColor = 0xFF404040;
        private int textSize = 12;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            titleText = text;
            return this;
        }

        public Builder setYearText(String text) {
            yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            minuteText = text;
            return this;
        }

        /** true: a wheel runs on from its last value to its first. */
        public Builder setCyclic(boolean value) {
            cyclic = value;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            min = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            max = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            current = millis;
            return this;
        }

        /** The colour of the bar holding cancel, title and sure. */
        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type value) {
            type = value;
            return this;
        }

        /** The colour of the rows around the chosen one: NumberPicker draws all rows in the selector colour. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            selectorColor = color;
            return this;
        }

        /** The wheels' text size, in sp. */
        public Builder setWheelItemTextSize(int size) {
            textSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
