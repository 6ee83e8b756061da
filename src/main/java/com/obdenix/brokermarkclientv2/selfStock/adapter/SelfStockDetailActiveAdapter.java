/*
 * Binds a list of investor entries into RecyclerView rows that use the notice row layout, showing
 * each entry's title and start date. The list is held by reference and replaced through setItems,
 * which redraws every row; a missing list counts as zero rows. Row taps go to an optional listener
 * that receives the bound position.
 */
package com.obdenix.brokermarkclientv2.selfStock.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailActive;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.selfStock.listener.SelfStockItemClickListener;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.ArrayList;

public class SelfStockDetailActiveAdapter extends RecyclerView.Adapter<SelfStockDetailActiveAdapter.ActiveViewHolder> {

    /**
     * Built once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater inflater;
    private ArrayList<SelfStockDetailActive.InvestorListBean> items;
    private SelfStockItemClickListener itemClickListener;

    /**
     * items may be null here; getItemCount treats that as an empty list until setItems supplies
     * one.
     */
    public SelfStockDetailActiveAdapter(Context context, ArrayList<SelfStockDetailActive.InvestorListBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<SelfStockDetailActive.InvestorListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ActiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row to the parent
        // itself.
        View view = inflater.inflate(R.layout.item_self_stock_detail_notice_v2, parent, false);
        return new ActiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActiveViewHolder holder, final int position) {
        SelfStockDetailActive.InvestorListBean bean = items.get(position);
        holder.titleView.setText(Tool.instance().getString(bean.getTitle()));
        // The start date gets the time of day only when formatDateYmd returns true for it;
        // otherwise only year, month and day are shown, with the 年/月/日 characters.
        holder.timeView.setText(DateUtils.formatDate(bean.getStartDate(), com.obdenix.brokermarkclientv2.utils.Tool.getInstance().formatDateYmd(bean.getStartDate()) ? "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日"));
        // A fresh click listener is set on each bind, replacing the one from the row's previous
        // item. The null check runs at click time, so a listener set after binding still receives
        // the tap.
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

    public void setOnActiveItemClickListener(SelfStockItemClickListener listener) {
        itemClickListener = listener;
    }

    public class ActiveViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;

        public ActiveViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_notice_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_notice_time);
            // Stores the holder as the row's tag, so code that holds only the view can reach its
            // fields.
            itemView.setTag(this);
        }
    }
}
