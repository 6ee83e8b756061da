package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.data.model.kanyanbao.HistoryResult;

import java.util.List;

/** The rows of the search history: one searched text each. */
public class SearchHistoryAdapter extends BaseAdapter {
    private final Context context;
    private List<HistoryResult.SearchesBean> searches;

    public SearchHistoryAdapter(Context context, List<HistoryResult.SearchesBean> searches) {
        this.context = context;
        this.searches = searches;
    }

    public List<HistoryResult.SearchesBean> getSearches() {
        return searches;
    }

    /** Shows these searches. */
    public void setSearches(List<HistoryResult.SearchesBean> searches) {
        this.searches = searches;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return searches == null ? 0 : searches.size();
    }

    @Override
    public Object getItem(int position) {
        return searches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        String text = searches.get(position).getSEARCHTEXT();
        ((TextView) view.findViewById(android.R.id.text1)).setText(text == null ? "" : text);
        return view;
    }
}
