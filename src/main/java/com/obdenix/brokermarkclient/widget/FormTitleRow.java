package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The title row of a table: a row of equally wide, centred column titles, one TextView each. */
public abstract class FormTitleRow extends LinearLayout {
    private final TextView[] cells;

    protected FormTitleRow(Context context, AttributeSet attrs, int columns) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFF2F2F2);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        cells = new TextView[columns];
        for (int i = 0; i < columns; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.DKGRAY);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            cell.setPadding(0, pad, 0, pad);
            addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            cells[i] = cell;
        }
    }

    /** The title of column number (from 1). */
    protected TextView cell(int number) {
        return cells[number - 1];
    }
}
