package com.obdenix.brokermarkclientv2.presentation.ui.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.statistics.RankByindustry;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading rank by industry: a header row per industry group (its name), then that group's
 * rows (name and read count).
 */
public class IndustryRankAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    private final Context context;
    private final List<RankByindustry> ranks;

    public IndustryRankAdapter(Context context, List<RankByindustry> ranks) {
        this.context = context;
        this.ranks = ranks == null ? new ArrayList<>() : ranks;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ranks.get(position).isHeader ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public boolean isEnabled(int position) {
        return !ranks.get(position).isHeader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankByindustry rank = ranks.get(position);
        if (rank.isHeader) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_industry_rank_header, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.industry_rank_header)).setText(rank.OPENNAME);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_industry_rank, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.industry_rank_name)).setText(rank.INDUSTRYNAME);
        ((TextView) convertView.findViewById(R.id.industry_rank_count)).setText(String.valueOf(rank.READCOUNT));
        return convertView;
    }
}
