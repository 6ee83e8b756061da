package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

import java.util.List;

/**
 * The category names of the filter pop-up, one per row.
 */
public class FilterItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> names;

    public FilterItemAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_name, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_filter_name);
        name.setText(getItem(position));
        return convertView;
    }
}
