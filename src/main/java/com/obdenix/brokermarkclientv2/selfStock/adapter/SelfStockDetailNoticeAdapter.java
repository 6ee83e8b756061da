/*
 * Shows announcement entries for a stock in RecyclerView rows, each with a title and its creation
 * time. A single inflater made from the constructor's context builds every row from the notice
 * layout. setItems replaces the held list and redraws all rows, a null list shows nothing, and
 * taps go to an optional listener with the bound position.
 */
package com.obdenix.brokermarkclientv2.selfStock.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailNotice;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.selfStock.listener.SelfStockItemClickListener;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.ArrayList;

/**
 * 信息公告
 */
public class SelfStockDetailNoticeAdapter extends RecyclerView.Adapter<SelfStockDetailNoticeAdapter.NoticeViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes made to this list elsewhere appear only after a
     * notify call such as the one in setItems.
     */
    private ArrayList<SelfStockDetailNotice.GgListBean> items;
    private SelfStockItemClickListener itemClickListener;

    public SelfStockDetailNoticeAdapter(Context context, ArrayList<SelfStockDetailNotice.GgListBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<SelfStockDetailNotice.GgListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_self_stock_detail_notice_v2, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, final int position) {
        SelfStockDetailNotice.GgListBean bean = items.get(position);
        holder.titleView.setText(Tool.instance().getString(bean.getTitle()));
        // Time of day is shown only when formatDateYmd returns true for the creation date;
        // otherwise the pattern stops at the day.
        holder.timeView.setText(DateUtils.formatDate(bean.getCreateat(), com.obdenix.brokermarkclientv2.utils.Tool.getInstance().formatDateYmd(bean.getCreateat()) ? "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日"));
        // The listener is replaced on every bind and captures the position passed to that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_notice_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_notice_time);
            // Tagging the row with its holder lets code that holds only the view reach titleView
            // and timeView.
            itemView.setTag(this);
        }
    }

    public void setOnNoticeItemClickListener(SelfStockItemClickListener listener) {
        itemClickListener = listener;
    }
}
