package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Rows of an analyst's covered stocks: a title line and a rating line (rating, target price). */
abstract class CoverStockRowsAdapter extends BaseAdapter {
    protected final Context context;
    protected List<AnalystCoverStockSimple> stocks;

    CoverStockRowsAdapter(Context context, List<AnalystCoverStockSimple> stocks) {
        this.context = context;
        this.stocks = stocks == null ? new ArrayList<>() : stocks;
    }

    /** The row's first line. */
    protected abstract String title(AnalystCoverStockSimple stock);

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
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        AnalystCoverStockSimple stock = stocks.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(title(stock));
        StringBuilder line = new StringBuilder();
        if (stock.getINVESTRANKORIGIN() != null) {
            line.append(stock.getINVESTRANKORIGIN());
        }
        if (stock.getTARGETPRICE() > 0) {
            line.append(line.length() > 0 ? "  " : "").append(String.format(Locale.ROOT, "目标价 %.2f", stock.getTARGETPRICE()));
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(line);
        return view;
    }
}
