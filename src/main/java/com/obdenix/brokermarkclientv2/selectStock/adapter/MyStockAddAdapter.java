package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's stock groups with a check mark for each group the stock is (to be) in.
 */
public class MyStockAddAdapter extends BaseAdapter {

    private final Context context;
    private final List<MySelectStockVO> groups;
    private Map<Integer, Boolean> checkedStates;

    public MyStockAddAdapter(Context context, List<MySelectStockVO> groups, Map<Integer, Boolean> checkedStates) {
        this.context = context;
        this.groups = groups == null ? new ArrayList<>() : groups;
        this.checkedStates = checkedStates == null ? new HashMap<>() : checkedStates;
    }

    public void updateCheckedStates(Map<Integer, Boolean> checkedStates) {
        this.checkedStates = checkedStates == null ? new HashMap<>() : checkedStates;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_stock_add_group, parent, false);
        }
        MySelectStockVO group = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_stock_group_name);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_stock_group);
        name.setText(group.defaultName != null ? group.defaultName : (group.name == null ? "" : group.name));
        Boolean checked = checkedStates.get(group.id);
        check.setChecked(checked != null && checked);
        return convertView;
    }
}
