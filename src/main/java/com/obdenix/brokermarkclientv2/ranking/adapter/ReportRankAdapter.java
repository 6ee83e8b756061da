package com.obdenix.brokermarkclientv2.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.statistics.RankingReportResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Most-read reports: rank, title, broker, readers.
 */
public class ReportRankAdapter extends BaseAdapter {

    private final Context context;
    private List<RankingReportResult.MostReadBean> list;
    private int pageNum;
    private int pageSize;

    public ReportRankAdapter(Context context, List<RankingReportResult.MostReadBean> list, int pageNum, int pageSize) {
        this.context = context;
        this.list = list == null ? new ArrayList<>() : list;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void setData(List<RankingReportResult.MostReadBean> list, int pageNum, int pageSize) {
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
    public RankingReportResult.MostReadBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = RankHolder.row(context, convertView, parent);
        RankingReportResult.MostReadBean bean = list.get(position);
        RankHolder.of(row).bind(RankHolder.rankOf(pageNum, pageSize, position), bean.getTITLE(), bean.getBROKERNAME(),
                String.valueOf(bean.getREADUSERCOUNT()));
        return row;
    }
}
