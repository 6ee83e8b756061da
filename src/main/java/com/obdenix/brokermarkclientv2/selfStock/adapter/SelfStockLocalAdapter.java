/*
 * Lays out cached search histories in rows of three, so each adapter position covers three
 * consecutive list entries. getItemCount rounds the entry count up to whole rows, and
 * onBindViewHolder hides any slot that falls past the end of the list. Taps report the flat index
 * into the history list, not the row position, through the listener set with
 * setOnHistotyItemClickListener.
 */
package com.obdenix.brokermarkclientv2.selfStock.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.SearchCache;

import java.util.ArrayList;

public class SelfStockLocalAdapter extends RecyclerView.Adapter<SelfStockLocalAdapter.LocalViewHolder> {

    /**
     * May be null, which yields zero rows, so onBindViewHolder is never asked to read it in that
     * case.
     */
    private ArrayList<SearchCache> histories;
    private LayoutInflater inflater;

    public class LocalViewHolder extends RecyclerView.ViewHolder {
        TextView leftText;
        TextView midText;
        TextView rightText;

        public LocalViewHolder(View itemView) {
            super(itemView);
            leftText = itemView.findViewById(R.id.tv_content_left);
            midText = itemView.findViewById(R.id.tv_content_mid);
            rightText = itemView.findViewById(R.id.tv_content_right);
        }
    }

    public SelfStockLocalAdapter(Activity activity, ArrayList<SearchCache> histories) {
        this.histories = histories;
        inflater = LayoutInflater.from(activity);
    }

    public void setHistories(ArrayList<SearchCache> histories) {
        this.histories = histories;
        notifyDataSetChanged();
    }

    @Override
    public LocalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_self_stock_local_v2, parent, false);
        return new LocalViewHolder(itemView);
    }

    // Each row shows up to three history entries
    @Override
    public void onBindViewHolder(final LocalViewHolder holder, final int position) {
        // The slot index must be at most size - 1, meaning inside the list. For example, with 7
        // entries, row 2 shows index 6 on the left and hides the middle (7) and right (8) slots.
        if (position * 3 <= histories.size() - 1) {
            holder.leftText.setVisibility(View.VISIBLE);
            holder.leftText.setText(histories.get(position * 3).getSearchName());
            holder.leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (historyItemClickListener != null) {
                        // The index reported is into histories, so the left slot of row 1 reports
                        // 3.
                        historyItemClickListener.onItemClick(position * 3);
                    }
                }
            });
        } else {
            holder.leftText.setVisibility(View.GONE);
        }

        if (position * 3 + 1 <= histories.size() - 1) {
            holder.midText.setVisibility(View.VISIBLE);
            holder.midText.setText(histories.get(position * 3 + 1).getSearchName());
            holder.midText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (historyItemClickListener != null) {
                        historyItemClickListener.onItemClick(position * 3 + 1);
                    }
                }
            });
        } else {
            holder.midText.setVisibility(View.GONE);
        }

        if (position * 3 + 2 <= histories.size() - 1) {
            holder.rightText.setVisibility(View.VISIBLE);
            holder.rightText.setText(histories.get(position * 3 + 2).getSearchName());
            holder.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (historyItemClickListener != null) {
                        historyItemClickListener.onItemClick(position * 3 + 2);
                    }
                }
            });
        } else {
            holder.rightText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Ceiling division: 6 entries give 2 rows, 7 give 3, and 0 give none.
        return histories == null ? 0
                : histories.size() % 3 == 0 ? histories.size() / 3
                : histories.size() / 3 + 1;
    }

    private HistoryItemClickListener historyItemClickListener;

    public void setOnHistotyItemClickListener(HistoryItemClickListener historyItemClickListener) {
        this.historyItemClickListener = historyItemClickListener;
    }

    /**
     * The position passed is an index into the history list, not an adapter row.
     */
    public interface HistoryItemClickListener {
        void onItemClick(int position);
    }
}
