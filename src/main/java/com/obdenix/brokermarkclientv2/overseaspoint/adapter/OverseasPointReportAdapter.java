package com.obdenix.brokermarkclientv2.overseaspoint.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.classify.OverseasPointResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Overseas views / cast / auto-news aggregation rows.
 */
public class OverseasPointReportAdapter extends BaseAdapter {

    private final Context context;
    private List<OverseasPointResult.ReportsBean> reports;

    public OverseasPointReportAdapter(Context context, List<OverseasPointResult.ReportsBean> reports) {
        this.context = context;
        this.reports = reports == null ? new ArrayList<>() : reports;
    }

    public void setReports(List<OverseasPointResult.ReportsBean> reports) {
        this.reports = reports == null ? new ArrayList<>() : reports;
        notifyDataSetChanged();
    }

    public void setData(List<OverseasPointResult.ReportsBean> reports) {
        setReports(reports);
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public OverseasPointResult.ReportsBean getItem(int position) {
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
