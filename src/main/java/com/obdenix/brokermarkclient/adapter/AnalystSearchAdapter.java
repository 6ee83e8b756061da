package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** The analysts found by the analyst search (JSON rows): name and, beneath it, the broker. */
public class AnalystSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> analysts;

    public AnalystSearchAdapter(Context context, List<Map<String, Object>> analysts) {
        this.context = context;
        this.analysts = analysts;
    }

    @Override
    public int getCount() {
        return analysts == null ? 0 : analysts.size();
    }

    @Override
    public Object getItem(int position) {
        return analysts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Map<String, Object> analyst = analysts.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(MapRows.text(analyst, "analystName", "ANALYSTNAME", "name"));
        ((TextView) view.findViewById(android.R.id.text2)).setText(MapRows.text(analyst, "brokerName", "BROKERNAME"));
        return view;
    }
}
