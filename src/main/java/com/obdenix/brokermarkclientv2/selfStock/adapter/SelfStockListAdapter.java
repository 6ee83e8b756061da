package com.obdenix.brokermarkclientv2.selfStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStock;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock daily view: per stock its name and code, rating, close price, target price and rise
 * to it, and how many follow it.
 */
public class SelfStockListAdapter extends BaseAdapter {

    private final Context context;
    private List<SelfStock> stocks;

    public SelfStockListAdapter(Context context, List<SelfStock> stocks) {
        this.context = context;
        this.stocks = stocks == null ? new ArrayList<>() : stocks;
    }

    public void setData(List<SelfStock> stocks) {
        this.stocks = stocks == null ? new ArrayList<>() : stocks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public SelfStock getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String text(String s) {
        return s == null ? "--" : s;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_self_stock_list, parent, false);
        }
        SelfStock stock = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_self_stock_name)).setText(text(stock.getSTKNAME()));
        ((TextView) convertView.findViewById(R.id.tv_self_stock_code)).setText(text(stock.getSTKCODE()));
        ((TextView) convertView.findViewById(R.id.tv_self_stock_grade)).setText(text(stock.getINVESTMENTGRADE()));
        ((TextView) convertView.findViewById(R.id.tv_self_stock_price)).setText(text(stock.getCLOSEPRICE()));
        ((TextView) convertView.findViewById(R.id.tv_self_stock_target)).setText(text(stock.getTARGETPRICE()));
        ((TextView) convertView.findViewById(R.id.tv_self_stock_increase)).setText(text(stock.getTARGETPRICEINCREASE()));
        ((TextView) convertView.findViewById(R.id.tv_self_stock_concern)).setText(text(stock.getCONCERNCOUNT()));
        return convertView;
    }
}
