package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recommended reports list (see ReportRowsAdapter), optionally with a header row (the
 * banner layout the fragment fills) above the reports.
 */
public class RecommendListAdapter extends ReportRowsAdapter {
    private final LinearLayout header;

    public RecommendListAdapter(int viewMode, List<Map<String, Object>> reports,
                                HashMap<String, Map<String, Object>> attachImages, Map<String, Object> summaryMap,
                                Context context, Map<String, List<Map<String, Object>>> reportAttachments,
                                String responseJson, Handler handler, LinearLayout header) {
        super(context, viewMode, reports);
        this.attachImages = attachImages;
        this.summaryMap = summaryMap;
        this.reportAttachments = reportAttachments;
        this.header = header;
    }

    public RecommendListAdapter(int viewMode, List<Map<String, Object>> reports,
                                HashMap<String, Map<String, Object>> attachImages, Map<String, Object> summaryMap,
                                Context context, Map<String, List<Map<String, Object>>> reportAttachments,
                                String responseJson, Handler handler) {
        this(viewMode, reports, attachImages, summaryMap, context, reportAttachments, responseJson, handler, null);
    }

    /** The reading mode: 1 shows each report's summary. */
    public void setViewMode(int viewMode) {
        this.readMode = viewMode;
        notifyDataSetChanged();
    }

    /** Same as setViewMode. */
    public void setReadMode(int readMode) {
        setViewMode(readMode);
    }

    @Override
    public int getCount() {
        return super.getCount() + (header == null ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        return header == null ? super.getItem(position) : position == 0 ? header : super.getItem(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return header != null && position == 0 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (header == null) {
            return super.getView(position, convertView, parent);
        }
        if (position == 0) {
            header.setTag("header");
            return header;
        }
        return super.getView(position - 1, convertView, parent);
    }
}
