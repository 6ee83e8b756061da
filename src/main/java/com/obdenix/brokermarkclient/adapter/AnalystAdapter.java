package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.dao.Xcf;

import java.util.List;

/** The analysts list: each analyst's name and, beneath it, the broker. */
public class AnalystAdapter extends BaseAdapter {
    private final Context context;
    private List<Xcf> analysts;

    public AnalystAdapter(Context context, List<Xcf> analysts) {
        this.context = context;
        this.analysts = analysts;
    }

    /** Shows these analysts (call notifyDataSetChanged after). */
    public void setData(List<Xcf> analysts) {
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
        Xcf analyst = analysts.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(analyst.getAnalystName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(analyst.getBrokerName());
        return view;
    }
}
