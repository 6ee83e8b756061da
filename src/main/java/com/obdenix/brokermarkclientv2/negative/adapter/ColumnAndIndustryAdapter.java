/*
 * Feeds a RecyclerView with CommonBean items inflated from one caller-chosen layout. Each row
 * shows the item's name and selected state and, for some positions, a divider line. Clicks go to a
 * listener built with the item and its position. setItems and setItemsWithFooter replace the list
 * reference and redraw every row.
 */
package com.obdenix.brokermarkclientv2.negative.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;

import java.util.List;

/**
 * 专栏和行业选择Adapter
 */

public class ColumnAndIndustryAdapter extends RecyclerView.Adapter {
    OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private List<CommonBean> items;
    private int itemLayoutRes;
    private int footerCount;

    public ColumnAndIndustryAdapter(Context context, List<CommonBean> items, int layoutStyle) {
        this.items = items;
        this.itemLayoutRes = layoutStyle;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the previous footerCount, so divider positions stay where they were.
     */
    public final void setItems(List<CommonBean> data) {
        items = data;
        notifyDataSetChanged();
    }

    public final void setItemsWithFooter(List<CommonBean> data, int footerCount) {
        items = data;
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IndustryViewHolder holder = new IndustryViewHolder(inflater.inflate(itemLayoutRes, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndustryViewHolder viewHolder = (IndustryViewHolder) holder;

        CommonBean itemInfo = items.get(position);

        // The line shows only at the last two positions before footerCount. With footerCount 6 it
        // shows at positions 4 and 5; with the default 0 the targets are -1 and -2, so no row
        // shows it.
        if (position == footerCount - 1 || position == footerCount - 2) {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lineView.setVisibility(View.GONE);
        }

        // Add entries hide the name with INVISIBLE, so the row keeps its space.
        if (itemInfo.isAdd()) {
            viewHolder.nameText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.nameText.setText(itemInfo.getName());
            viewHolder.nameText.setVisibility(View.VISIBLE);
        }

        viewHolder.nameText.setSelected(itemInfo.isSelected());

        // A new listener is attached on every bind, carrying the item and position of the current
        // binding.
        viewHolder.itemView.setOnClickListener(
                new ColumnItemClickListener(this, itemInfo, position)
        );
    }

    public static class IndustryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View lineView;

        public IndustryViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.id_text);
            // The line view is looked up with an id from the com.github.zalratec R class rather
            // than the app's own.
            lineView = itemView.findViewById(com.github.zalratec.R.id.line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
