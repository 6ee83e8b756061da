package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's stock groups in the group manager (swipe a row to rename or delete it).
 */
public class SelectStockGroupAdapter extends BaseAdapter {

    private final Context context;
    private final List<MySelectStockVO> groups;

    public SelectStockGroupAdapter(Context context, ArrayList<MySelectStockVO> groups) {
        this.context = context;
        this.groups = groups == null ? new ArrayList<>() : groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public MySelectStockVO getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_group_manager, parent, false);
        }
        MySelectStockVO group = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_stock_group_manager_name);
        name.setText(group.defaultName != null ? group.defaultName : (group.name == null ? "" : group.name));
        return convertView;
    }
}
