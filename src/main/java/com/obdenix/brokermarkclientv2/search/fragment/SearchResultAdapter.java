package com.obdenix.brokermarkclientv2.search.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.EsRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the full-text search results (all content types) of a search fragment.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    private final Fragment host;
    private List<ReportEntity> results;

    public SearchResultAdapter(Context context, List<ReportEntity> results, Fragment host) {
        this.context = context;
        this.results = results == null ? new ArrayList<>() : results;
        this.host = host;
    }

    public void setData(List<ReportEntity> results) {
        this.results = results == null ? new ArrayList<>() : results;
        if (host == null || host.isAdded()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public ReportEntity getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return EsRowHolder.bind(context, convertView, parent, results.get(position));
    }
}
