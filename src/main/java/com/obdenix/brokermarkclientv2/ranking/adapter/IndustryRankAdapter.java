package com.obdenix.brokermarkclientv2.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.statistics.RankingResearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Research (investor-relations) ranking of stocks: rank, stock, and the ranked figure: the number
 * of researching companies (type COMPANY_COUNT) or of research visits (type TIMES).
 */
public class IndustryRankAdapter extends BaseAdapter {

    private final Context context;
    private List<RankingResearchResult.StockRanksBean> list;
    private int pageNum;
    private int pageSize;
    private String type;

    public IndustryRankAdapter(Context context, List<RankingResearchResult.StockRanksBean> list, int pageNum, int pageSize, String type) {
        this.context = context;
        this.list = list == null ? new ArrayList<>() : list;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.type = type;
    }

    public void setData(List<RankingResearchResult.StockRanksBean> list, int pageNum, int pageSize, String type) {
        this.list = list == null ? new ArrayList<>() : list;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RankingResearchResult.StockRanksBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = RankHolder.row(context, convertView, parent);
        RankingResearchResult.StockRanksBean bean = list.get(position);
        int figure = "TIMES".equals(type) ? bean.getTIMES() : bean.getCOMPANY_COUNT();
        RankHolder.of(row).bind(RankHolder.rankOf(pageNum, pageSize, position), bean.getStockName(), bean.getSTKCODE(),
                String.valueOf(figure));
        return row;
    }
}
