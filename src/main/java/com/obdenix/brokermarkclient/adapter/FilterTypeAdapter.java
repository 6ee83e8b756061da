package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.data.model.home.SearchFilters;

import java.util.List;

/** The cells of a search filter grid: each filter's name, outlined in red and red when checked. */
public class FilterTypeAdapter extends BaseAdapter {
    private static final int CHECKED = 0xFFE60012;
    private final Context context;
    private final List<SearchFilters> filters;

    public FilterTypeAdapter(Context context, List<SearchFilters> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        cell.setPadding(pad / 2, pad, pad / 2, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        SearchFilters filter = filters.get(position);
        cell.setText(filter.name);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(pad / 2f);
        frame.setStroke(2, filter.ischecked ? CHECKED : Color.LTGRAY);
        frame.setColor(Color.WHITE);
        cell.setBackground(frame);
        cell.setTextColor(filter.ischecked ? CHECKED : Color.DKGRAY);
        return cell;
    }
}
