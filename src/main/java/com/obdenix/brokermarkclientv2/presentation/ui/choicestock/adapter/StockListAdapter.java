package com.obdenix.brokermarkclientv2.presentation.ui.choicestock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search results of the picker (stocks, customers, institutions or research accounts): name, code
 * for stocks, and a check mark on the picked ones ("isExist" "1").
 */
public class StockListAdapter extends BaseAdapter {

    private final Context context;
    private List<Map<String, Object>> data;
    private final String type;

    public StockListAdapter(Context context, List<Map<String, Object>> data, String type) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
        this.type = type == null ? "" : type;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_stock_list, parent, false);
        }
        Map<String, Object> row = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_choice_name);
        TextView code = (TextView) convertView.findViewById(R.id.tv_choice_code);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_choice);
        String display = text(row.get("name"));
        if (display.isEmpty()) {
            display = text(row.get("dispName"));
        }
        name.setText(display);
        boolean stock = "stock".equals(type);
        code.setVisibility(stock ? View.VISIBLE : View.GONE);
        code.setText(stock ? text(row.get("key")) : "");
        check.setChecked("1".equals(text(row.get("isExist"))));
        // The list tells data rows from its footer by the tag.
        convertView.setTag("row");
        return convertView;
    }
}
