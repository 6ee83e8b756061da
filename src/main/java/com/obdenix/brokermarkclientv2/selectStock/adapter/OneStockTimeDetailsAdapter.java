package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The latest trades of the stock: time, price and volume of each.
 */
public class OneStockTimeDetailsAdapter extends BaseAdapter {

    private final Context context;
    private List<Map<String, Object>> trades;

    public OneStockTimeDetailsAdapter(Context context, List<Map<String, Object>> trades) {
        this.context = context;
        this.trades = trades == null ? new ArrayList<>() : trades;
    }

    public void updateData(List<Map<String, Object>> trades) {
        this.trades = trades == null ? new ArrayList<>() : trades;
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_one_stock_trade, parent, false);
        }
        Map<String, Object> trade = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_trade_time)).setText(text(trade.get("time")));
        ((TextView) convertView.findViewById(R.id.tv_trade_price)).setText(text(trade.get("price")));
        ((TextView) convertView.findViewById(R.id.tv_trade_volume)).setText(text(trade.get("volume")));
        return convertView;
    }
}
