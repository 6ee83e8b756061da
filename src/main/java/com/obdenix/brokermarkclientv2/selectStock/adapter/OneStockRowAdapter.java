package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the stock detail lists (news, consensus, notices, meetings, views): a title and a
 * second line. Subclasses say which texts an item shows.
 */
abstract class OneStockRowAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected List<T> items;

    OneStockRowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setData(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    protected abstract String title(T item);

    protected abstract String detail(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_one_stock_row, parent, false);
        }
        T item = getItem(position);
        String title = title(item);
        String detail = detail(item);
        ((TextView) convertView.findViewById(R.id.tv_one_stock_title)).setText(title == null ? "" : title);
        ((TextView) convertView.findViewById(R.id.tv_one_stock_detail)).setText(detail == null ? "" : detail);
        return convertView;
    }
}
