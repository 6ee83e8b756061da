package com.obdenix.brokermarkclientv2.consensus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.EsRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Negative news list rows.
 */
public class NegativeNewsAdapter extends BaseAdapter {

    private final Context context;
    private List<NegativeNews.ReportsBean> reports;

    public NegativeNewsAdapter(Context context, List<NegativeNews.ReportsBean> reports) {
        this.context = context;
        this.reports = reports == null ? new ArrayList<>() : reports;
    }

    public void setData(List<NegativeNews.ReportsBean> reports) {
        this.reports = reports == null ? new ArrayList<>() : reports;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public NegativeNews.ReportsBean getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return EsRowHolder.bind(context, convertView, parent, reports.get(position));
    }
}
