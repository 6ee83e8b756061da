package com.obdenix.brokermarkclientv2.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.statistics.RankingStockResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Most-read stocks: rank, stock name and code, readers.
 */
public class StockAdapter extends BaseAdapter {

    private final Context context;
    private List<RankingStockResult.MostReadBean> list;
    private int pageNum;
    private int pageSize;

    public StockAdapter(Context context, List<RankingStockResult.MostReadBean> list, int pageNum, int pageSize) {
        this.context = context;
        this.list = list == null ? new ArrayList<>() : list;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void setData(List<RankingStockResult.MostReadBean> list, int pageNum, int pageSize) {
        this.list = list == null ? new ArrayList<>() : list;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RankingStockResult.MostReadBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = RankHolder.row(context, convertView, parent);
        RankingStockResult.MostReadBean bean = list.get(position);
        RankHolder.of(row).bind(RankHolder.rankOf(pageNum, pageSize, position), bean.getStockName(), bean.getSTKCODE(),
                String.valueOf(bean.getREADUSERCOUNT()));
        return row;
    }
}
