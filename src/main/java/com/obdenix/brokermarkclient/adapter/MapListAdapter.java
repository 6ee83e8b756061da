package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** The rows of a JSON list (notices): each row's title and, beneath it, its company and time. */
public class MapListAdapter extends BaseAdapter {
    private List<Map<String, Object>> data;
    private final Context context;

    public MapListAdapter(List<Map<String, Object>> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /** Shows these rows (call notifyDataSetChanged after). */
    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }

    /** Same as setData. */
    public void setList(List<Map<String, Object>> data) {
        setData(data);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Map<String, Object> row = data.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                MapRows.text(row, "title", "TITLE", "name", "NAME"));
        CharSequence company = MapRows.text(row, "stkname", "STKNAME", "stockName", "companyName");
        CharSequence time = MapRows.text(row, "time", "dtime", "pubDate", "createTime", "CREATETIMESTAMP");
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                company.length() == 0 ? time : time.length() == 0 ? company : company + "  " + time);
        return view;
    }
}
