package com.obdenix.brokermarkclientv2.presentation.ui.choicestock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The picked entries as tiles; a tap on a tile removes it.
 */
public class ChoiceStockAdapter extends BaseAdapter {

    private final Context context;
    private List<Map<String, Object>> selected;

    public ChoiceStockAdapter(Context context, List<Map<String, Object>> selected) {
        this.context = context;
        this.selected = selected == null ? new ArrayList<>() : selected;
    }

    public void setData(List<Map<String, Object>> selected) {
        this.selected = selected == null ? new ArrayList<>() : selected;
    }

    @Override
    public int getCount() {
        return selected.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return selected.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_stock_selected, parent, false);
        }
        Object name = getItem(position).get("name");
        ((TextView) convertView.findViewById(R.id.tv_choice_selected_name)).setText(name == null ? "" : String.valueOf(name));
        return convertView;
    }
}
