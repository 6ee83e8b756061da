/*
 * Lists bid notice reports for a stock in a RecyclerView, each row showing an HTML-rendered title,
 * a source name and a creation time to the minute. The adapter keeps a reference to the list it is
 * given, and setItems swaps it and redraws all rows. Taps reach an optional listener with the
 * row's bound position.
 */
package com.obdenix.brokermarkclientv2.selfStock.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.selfStock.listener.SelfStockItemClickListener;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfStockDetailBidNoticeAdapter extends RecyclerView.Adapter<SelfStockDetailBidNoticeAdapter.BidNoticeViewHolder> {

    private Context context;
    /**
     * Typed as List, so the constructor accepts any List while setItems takes an ArrayList.
     */
    private List<SelfSubscribeItemEsBean.ReportsBean> items;
    private SelfStockItemClickListener itemClickListener;

    public SelfStockDetailBidNoticeAdapter(Context context, List<SelfSubscribeItemEsBean.ReportsBean> items) {
        this.items = items;
        this.context = context;
    }

    public void setItems(ArrayList<SelfSubscribeItemEsBean.ReportsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public BidNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_self_stock_detail_bid_notice, parent, false);
        return new BidNoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BidNoticeViewHolder holder, final int position) {
        SelfSubscribeItemEsBean.ReportsBean bean = items.get(position);
        // The title is parsed as HTML, so markup in it is rendered rather than shown as literal
        // tags.
        holder.titleView.setText(Html.fromHtml(Tool.instance().getString(bean.getTitle())));
        holder.sourceView.setText(Tool.instance().getString(bean.getOpenName()));
        // Always shows hours and minutes; there is no date-only choice here as in the other lists.
        holder.timeView.setText(DateUtils.formatDate(bean.getCreateat(), "yyyy年MM月dd日 HH:mm"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives the tap.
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

    public void setOnBidNoticeItemClickListener(SelfStockItemClickListener listener) {
        itemClickListener = listener;
    }

    class BidNoticeViewHolder extends RecyclerView.ViewHolder {
        /**
         * These field initializers run after super(itemView) has assigned itemView, so the lookups
         * search the inflated row.
         */
        private TextView titleView = itemView.findViewById(R.id.tv_title);
        private TextView sourceView = itemView.findViewById(R.id.tv_source);
        private TextView timeView = itemView.findViewById(R.id.tv_time);

        BidNoticeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
