package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystNewReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** An analyst's latest reports: each report's title and, beneath it, its date. */
public class AnalystNewReportAdapter extends BaseAdapter {
    private final Context context;
    private List<AnalystNewReport.ReportsBean> reports;

    public AnalystNewReportAdapter(Context context, List<AnalystNewReport.ReportsBean> reports) {
        this.context = context;
        this.reports = reports;
    }

    /** Shows these reports. */
    public void setData(List<AnalystNewReport.ReportsBean> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reports == null ? 0 : reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        AnalystNewReport.ReportsBean report = reports.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(report.getTITLE());
        ((TextView) view.findViewById(android.R.id.text2)).setText(report.getDOCTIME() > 0
                ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(report.getDOCTIME())) : "");
        return view;
    }
}
