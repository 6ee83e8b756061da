package com.obdenix.brokermarkclientv2.presentation.ui.myself.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryHasTitleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Like / dislike history rows: a check box to choose the entry for deleting, and its title;
 * tapping the title opens the document.
 */
public class DislikeOrLikeHistoryAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onItemChecked(int position);

        void onItemOpen(int position);
    }

    private final LayoutInflater inflater;
    private List<DislikeOrLikeHistoryHasTitleResult.ReportLikesBean> items;
    private ItemClickListener listener;

    public DislikeOrLikeHistoryAdapter(Context context, List<DislikeOrLikeHistoryHasTitleResult.ReportLikesBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<DislikeOrLikeHistoryHasTitleResult.ReportLikesBean> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DislikeOrLikeHistoryHasTitleResult.ReportLikesBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.dislike_history_item, parent, false);
        CheckBox check = row.findViewById(R.id.cb_history_check);
        TextView title = row.findViewById(R.id.tv_history_title);
        DislikeOrLikeHistoryHasTitleResult.ReportLikesBean item = items.get(position);
        check.setChecked(item.isChecked());
        title.setText(item.getTITLE() == null ? "" : Html.fromHtml(item.getTITLE()));
        check.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemChecked(position);
            }
        });
        title.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemOpen(position);
            }
        });
        return row;
    }
}
