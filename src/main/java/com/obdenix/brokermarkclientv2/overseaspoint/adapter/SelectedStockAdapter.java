package com.obdenix.brokermarkclientv2.overseaspoint.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's watch-list stocks to pick from in the overseas-point filter: name and code.
 */
public class SelectedStockAdapter extends BaseAdapter {

    private final Context context;
    private List<MySelectStockFragmentVo> stocks;

    public SelectedStockAdapter(Context context, List<MySelectStockFragmentVo> stocks) {
        this.context = context;
        this.stocks = stocks == null ? new ArrayList<>() : new ArrayList<>(stocks);
    }

    public void setStocks(List<MySelectStockFragmentVo> stocks) {
        this.stocks = stocks == null ? new ArrayList<>() : new ArrayList<>(stocks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public MySelectStockFragmentVo getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = com.obdenix.brokermarkclientv2.ranking.adapter.RankHolder.row(context, convertView, parent);
        MySelectStockFragmentVo stock = stocks.get(position);
        com.obdenix.brokermarkclientv2.ranking.adapter.RankHolder.of(row).bind(position + 1, stock.stkname, stock.stkcode, "");
        return row;
    }
}
