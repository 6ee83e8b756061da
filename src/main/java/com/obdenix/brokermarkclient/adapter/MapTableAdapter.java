package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rows of a statistics table from a JSON list: each row shows the values of its map in the
 * map's own order (the order of the answer's fields), one per column, under the screen's column
 * titles. Whole numbers are shown without ".0"; rows alternate in shade.
 */
class MapTableAdapter extends BaseAdapter {
    protected final Context context;
    private final int columns;
    protected List<Map<String, Object>> rows;

    MapTableAdapter(Context context, List<Map<String, Object>> rows, int columns) {
        this.context = context;
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The texts of the row's columns (its values in order, blank past the last one). */
    protected List<String> cells(int position) {
        List<String> cells = new ArrayList<>();
        Map<String, Object> row = rows.get(position);
        if (row != null) {
            for (Object value : row.values()) {
                cells.add(text(value));
            }
        }
        return cells;
    }

    static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value) && !((Double) value).isInfinite()) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout line;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == columns) {
            line = (LinearLayout) convertView;
        } else {
            line = new LinearLayout(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            for (int i = 0; i < columns; i++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell.setTextColor(Color.BLACK);
                cell.setPadding(0, pad, 0, pad);
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        List<String> cells = cells(position);
        for (int i = 0; i < columns; i++) {
            ((TextView) line.getChildAt(i)).setText(i < cells.size() ? cells.get(i) : "");
        }
        line.setBackgroundColor(position % 2 == 0 ? Color.WHITE : 0xFFF7F7F7);
        return line;
    }
}
