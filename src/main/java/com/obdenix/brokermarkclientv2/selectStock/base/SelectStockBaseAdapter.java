package com.obdenix.brokermarkclientv2.selectStock.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the watch-list feeds (reports, news, notices, investor activity, meetings): one
 * row per item, rows reused through their holder.
 */
public abstract class SelectStockBaseAdapter<H extends SelectStockBaseHolder> extends BaseAdapter {

    protected final Context context;
    protected List<SelectStockEsResult.ReportsBean> data;

    protected SelectStockBaseAdapter(Context context, List<SelectStockEsResult.ReportsBean> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<SelectStockEsResult.ReportsBean> getData() {
        return data;
    }

    public void setData(List<SelectStockEsResult.ReportsBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    protected abstract H newHolder(View itemView);

    protected abstract View inflateItemView(ViewGroup parent);

    protected abstract void bindViewHolder(H holder, SelectStockEsResult.ReportsBean item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SelectStockEsResult.ReportsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null || !(convertView.getTag() instanceof SelectStockBaseHolder)) {
            convertView = inflateItemView(parent);
            holder = newHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bindViewHolder(holder, getItem(position));
        return convertView;
    }
}
