/*
 * Lists meetings for a stock in RecyclerView rows built from the shared event layout, showing the
 * meeting title and a source line. The source line depends on whether a broker name is present.
 * Without one, it shows the clock icon and only the start date. With one, it hides the icon and
 * fills a format resource with the broker name and date. setItems swaps the list and redraws every
 * row; taps reach an optional listener with the bound position.
 */
package com.obdenix.brokermarkclientv2.selfStock.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailMeeting;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.selfStock.listener.SelfStockItemClickListener;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.ArrayList;

/**
 * 会议
 */
public class SelfStockDetailMeetingAdapter extends RecyclerView.Adapter<SelfStockDetailMeetingAdapter.MeetingViewHolder> {

    /**
     * Supplies both the inflater and the source-line format string.
     */
    private Context context;
    private ArrayList<SelfStockDetailMeeting.ConfListBean> items;
    private SelfStockItemClickListener itemClickListener;

    public SelfStockDetailMeetingAdapter(Context context, ArrayList<SelfStockDetailMeeting.ConfListBean> items) {
        this.items = items;
        this.context = context;
    }

    public void setItems(ArrayList<SelfStockDetailMeeting.ConfListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public MeetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_self_stock_detail_event_v2, parent, false);
        return new MeetingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeetingViewHolder holder, final int position) {
        SelfStockDetailMeeting.ConfListBean bean = items.get(position);
        holder.titleView.setText(Tool.instance().getString(bean.getTitle()));
        // Both branches set iconView visibility, so a recycled row never keeps the other branch's
        // state.
        if (TextUtils.isEmpty(bean.getBrokerName())) {
            holder.iconView.setVisibility(View.VISIBLE);
            // The start date includes the time only when formatDateYmd returns true; otherwise it
            // stops at year, month and day.
            holder.sourceView.setText(DateUtils.formatDate(bean.getStartDate(), com.obdenix.brokermarkclientv2.utils.Tool.getInstance().formatDateYmd(bean.getStartDate()) ? "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日"));
        } else {
            holder.iconView.setVisibility(View.GONE);
            // The format resource gets four arguments in this order: broker name, two single
            // spaces, then the formatted start date. Its placeholders must match that order and
            // count.
            holder.sourceView.setText(String.format(context.getString(R.string.self_stock_detail_event_source), Tool.instance().getString(bean.getBrokerName()), " ", " ", DateUtils.formatDate(bean.getStartDate(), com.obdenix.brokermarkclientv2.utils.Tool.getInstance().formatDateYmd(bean.getStartDate()) ? "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日")));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still gets the tap.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    class MeetingViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView sourceView;

        MeetingViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_event_title);
            iconView = itemView.findViewById(R.id.iv_time);
            sourceView = itemView.findViewById(R.id.tv_event_source);
            itemView.setTag(this);
        }
    }

    public void setOnMeetingItemClickListener(SelfStockItemClickListener listener) {
        itemClickListener = listener;
    }
}
