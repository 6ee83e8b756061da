package com.obdenix.brokermarkclientv2.ranking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

/**
 * Row of the ranking lists: rank number, title, a second line and the count.
 */
public final class RankHolder {

    final TextView rank;
    final TextView title;
    final TextView sub;
    final TextView count;

    private RankHolder(View row) {
        rank = row.findViewById(R.id.tv_rank_no);
        title = row.findViewById(R.id.tv_rank_title);
        sub = row.findViewById(R.id.tv_rank_sub);
        count = row.findViewById(R.id.tv_rank_count);
    }

    public static View row(Context context, View convertView, ViewGroup parent) {
        if (convertView != null && convertView.getTag() instanceof RankHolder) {
            return convertView;
        }
        View row = LayoutInflater.from(context).inflate(R.layout.ranking_list_item, parent, false);
        row.setTag(new RankHolder(row));
        return row;
    }

    public static RankHolder of(View row) {
        return (RankHolder) row.getTag();
    }

    public void bind(int rankNo, String titleText, String subText, String countText) {
        rank.setText(String.valueOf(rankNo));
        title.setText(titleText == null ? "" : titleText);
        sub.setText(subText == null ? "" : subText);
        sub.setVisibility(subText == null || subText.isEmpty() ? View.GONE : View.VISIBLE);
        count.setText(countText == null ? "" : countText);
    }

    /** Rank of a row: rows of earlier pages come first. */
    static int rankOf(int pageNum, int pageSize, int position) {
        return Math.max(pageNum - 1, 0) * pageSize + position + 1;
    }
}
