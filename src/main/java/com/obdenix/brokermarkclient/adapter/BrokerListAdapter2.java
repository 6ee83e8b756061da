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

import java.util.List;
import java.util.Map;

/**
 * The most-read brokers: each broker's name, a bar whose length shows its count within the
 * min..max range of the list, and the count.
 */
public class BrokerListAdapter2 extends BaseAdapter {
    private final Context context;
    private List<Map<String, Object>> rows;
    private float minValue;
    private float maxValue;

    public BrokerListAdapter2(Context context, List<Map<String, Object>> rows, float minValue, float maxValue) {
        this.context = context;
        this.rows = rows;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setData(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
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

    /** The row's count: its first number. */
    private static float count(Map<String, Object> row) {
        if (row != null) {
            for (Object value : row.values()) {
                if (value instanceof Number) {
                    return ((Number) value).floatValue();
                }
            }
        }
        return 0f;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> row = rows.get(position);
        float value = count(row);
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        line.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(context);
        name.setText(MapRows.text(row, "BROKERNAME", "brokerName", "name"));
        name.setTextColor(Color.BLACK);
        line.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
        float range = maxValue - minValue;
        float share = range > 0 ? Math.max(0f, Math.min(1f, (value - minValue) / range)) : 1f;
        LinearLayout track = new LinearLayout(context);
        View bar = new View(context);
        bar.setBackgroundColor(0xFFE60012);
        track.addView(bar, new LinearLayout.LayoutParams(0, pad, Math.max(0.02f, share)));
        track.addView(new View(context), new LinearLayout.LayoutParams(0, pad, Math.max(0.0001f, 1f - share)));
        line.addView(track, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4));
        TextView number = new TextView(context);
        number.setGravity(Gravity.END);
        number.setText(MapTableAdapter.text(row == null ? null : value == Math.rint(value) ? (Object) (long) value : (Object) value));
        line.addView(number, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return line;
    }
}
