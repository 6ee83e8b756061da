package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The margin-trading measures to chart; the chosen one is shown highlighted. */
public class FinancingTitleAdapter extends BaseAdapter {
    private static final int HIGHLIGHT = 0xFFE60012;
    private final String[] titles;
    private final Context context;
    private int selected;

    public FinancingTitleAdapter(String[] titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    /** Moves the highlight from row from to row to. */
    public void changeSelected(int from, int to) {
        selected = to;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView text = view.findViewById(android.R.id.text1);
        text.setText(titles[position]);
        text.setTextColor(position == selected ? HIGHLIGHT : 0xFF333333);
        return view;
    }
}
