package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockSearchVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot or recently read stocks one may add: name and code (hot stocks also show their rank).
 */
public class StockSearchAdapter extends BaseAdapter {

    private final Context context;
    private List<MyStockSearchVo> stocks;
    private final boolean hot;

    public StockSearchAdapter(Context context, List<MyStockSearchVo> stocks, boolean hot) {
        this.context = context;
        this.stocks = stocks == null ? new ArrayList<>() : stocks;
        this.hot = hot;
    }

    public void setStocks(List<MyStockSearchVo> stocks) {
        this.stocks = stocks == null ? new ArrayList<>() : stocks;
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public MyStockSearchVo getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_search, parent, false);
        }
        MyStockSearchVo stock = getItem(position);
        TextView rank = (TextView) convertView.findViewById(R.id.tv_stock_rank);
        TextView name = (TextView) convertView.findViewById(R.id.tv_stock_name);
        TextView code = (TextView) convertView.findViewById(R.id.tv_stock_code);
        rank.setVisibility(hot ? View.VISIBLE : View.GONE);
        rank.setText(String.valueOf(position + 1));
        name.setText(stock.STKNAME == null ? "" : stock.STKNAME);
        code.setText(stock.STKCODE == null ? "" : stock.STKCODE);
        return convertView;
    }
}
