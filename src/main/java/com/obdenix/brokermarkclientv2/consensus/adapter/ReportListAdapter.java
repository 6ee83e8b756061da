package com.obdenix.brokermarkclientv2.consensus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.EsRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Important-sentiment list rows, shown in the host screen.
 */
public class ReportListAdapter extends BaseAdapter {

    private final android.content.Context context;
    private final Activity host;
    private List<NegativeNews.ReportsBean> reports;

    public ReportListAdapter(android.content.Context context, List<NegativeNews.ReportsBean> reports, Activity host) {
        this.context = context;
        this.host = host;
        this.reports = reports == null ? new ArrayList<>() : reports;
    }

    public void setReports(List<NegativeNews.ReportsBean> reports) {
        this.reports = reports == null ? new ArrayList<>() : reports;
        if (host == null || !host.isFinishing()) {
            notifyDataSetChanged();
        }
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
