package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.data.model.kanyanbao.QuickSearchResult;

import java.util.List;

/** The stocks found as the user types: code, market and name, the typed text marked in red. */
public class QuickSearchAdapter extends BaseAdapter {
    private final Context context;
    private List<QuickSearchResult.StocksBean> stocks;
    private String keyword;

    public QuickSearchAdapter(Context context, List<QuickSearchResult.StocksBean> stocks, String keyword) {
        this.context = context;
        this.stocks = stocks;
        this.keyword = keyword;
    }

    public List<QuickSearchResult.StocksBean> getStocks() {
        return stocks;
    }

    /** Shows these stocks, marking the keyword in them. */
    public void setStocks(List<QuickSearchResult.StocksBean> stocks, String keyword) {
        this.stocks = stocks;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        String label = stocks.get(position).getShowName(keyword);
        ((TextView) view.findViewById(android.R.id.text1)).setText(Html.fromHtml(label, Html.FROM_HTML_MODE_LEGACY));
        return view;
    }
}
