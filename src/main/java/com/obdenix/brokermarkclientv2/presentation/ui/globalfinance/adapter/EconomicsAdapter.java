package com.obdenix.brokermarkclientv2.presentation.ui.globalfinance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.statistics.EconomicsResult;
import com.obdenix.brokermarkclientv2.ranking.adapter.RankHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Economic calendar rows: time and country, the indicator, and previous / forecast / actual values.
 */
public class EconomicsAdapter extends BaseAdapter {

    private final Context context;
    private List<EconomicsResult> list;

    public EconomicsAdapter(Context context, List<EconomicsResult> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setData(List<EconomicsResult> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EconomicsResult getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = RankHolder.row(context, convertView, parent);
        EconomicsResult item = list.get(position);
        String sub = text(item.time) + "  " + text(item.country)
                + "  前值:" + text(item.previous) + "  预期:" + text(item.forecast);
        RankHolder.of(row).bind(position + 1, item.title, sub, text(item.actual));
        return row;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
