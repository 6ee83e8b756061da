package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** The fast-news search rows: each item's text and, beneath it, its time. */
public class FastNewsAdapter extends BaseAdapter {
    private List<Map<String, Object>> items;
    private final Context context;

    public FastNewsAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /** Shows these items (call notifyDataSetChanged after). */
    public void setData(List<Map<String, Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Map<String, Object> item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                MapRows.text(item, "title", "TITLE", "content", "CONTENT", "summary"));
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                MapRows.text(item, "time", "dtime", "pubTime", "createTime", "CREATETIMESTAMP"));
        return view;
    }
}
