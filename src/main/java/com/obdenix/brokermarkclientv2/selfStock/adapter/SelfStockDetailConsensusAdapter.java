/*
 * Renders consensus reports for a stock as RecyclerView rows, each with an icon-font badge line, a
 * title and a short date. Tool.buildIconString turns the report's type, rank, target price, net
 * profit and feel fields into an HTML string, which CustomTagHandler parses into the badge text.
 * faceView uses iconfont.ttf so those glyphs draw as icons. setItems replaces the list and
 * redraws; taps go to an optional listener with the bound position.
 */
package com.obdenix.brokermarkclientv2.selfStock.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclientv2.selfStock.listener.SelfStockItemClickListener;
import com.obdenix.brokermarkclientv2.utils.CustomTagHandler;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.util.ArrayList;

public class SelfStockDetailConsensusAdapter extends RecyclerView.Adapter<SelfStockDetailConsensusAdapter.ConsensusViewHolder> {

    private ArrayList<OneStockConsensusResultPOJO.ReportsBean> items;
    private Context context;
    private SelfStockItemClickListener itemClickListener;

    public SelfStockDetailConsensusAdapter(Context context, ArrayList<OneStockConsensusResultPOJO.ReportsBean> items) {
        this.items = items;
        this.context = context;
    }

    public void setItems(ArrayList<OneStockConsensusResultPOJO.ReportsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ConsensusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_self_stock_detail_event_v2, parent, false);
        return new ConsensusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConsensusViewHolder holder, final int position) {
        OneStockConsensusResultPOJO.ReportsBean bean = items.get(position);
        // Icon, badge and spacer are made visible on every bind; the same event row layout is used
        // by the meeting adapter, which hides the icon in some rows.
        holder.iconView.setVisibility(View.VISIBLE);
        holder.faceView.setVisibility(View.VISIBLE);
        holder.spaceView.setVisibility(View.VISIBLE);
        String res = Tool.buildIconString(context, bean.getType(), bean.getInvestranktype(), bean.getTargetpricetype(), bean.getNetprofittype(), bean.getInvestrank(), bean.getFeel(), 20);
        // An empty result clears the badge text instead of parsing an empty HTML string, so a
        // recycled row never keeps the previous report's badges.
        if (TextUtils.isEmpty(res)) {
            holder.faceView.setText("");
        } else {
            holder.faceView.setText(Html.fromHtml(res, null, new CustomTagHandler(context, null)));
        }
        // When the title is null or empty, the hit field is shown instead; either one goes through
        // cleanHtmlClass with true before HTML parsing.
        if (TextUtils.isEmpty(bean.getTitle())) {
            holder.titleView.setText(Html.fromHtml(Tool.cleanHtmlClass(bean.getHit(), true)));
        } else {
            holder.titleView.setText(Html.fromHtml(Tool.cleanHtmlClass(bean.getTitle(), true)));
        }
        // Uses a two-digit year with slashes, and appends the time only when formatDateYmd returns
        // true for the creation date.
        holder.sourceView.setText(DateUtils.formatDate(bean.getCreateat(), Tool.getInstance().formatDateYmd(bean.getCreateat()) ? "yy/MM/dd HH:mm" : "yy/MM/dd"));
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

    public void setOnConsensusItemClickListener(SelfStockItemClickListener listener) {
        itemClickListener = listener;
    }

    class ConsensusViewHolder extends RecyclerView.ViewHolder {
        TextView faceView;
        Space spaceView;
        TextView titleView;
        ImageView iconView;
        TextView sourceView;

        ConsensusViewHolder(View itemView) {
            super(itemView);
            faceView = itemView.findViewById(R.id.tv_face);
            spaceView = itemView.findViewById(R.id.space);
            titleView = itemView.findViewById(R.id.tv_event_title);
            iconView = itemView.findViewById(R.id.iv_time);
            sourceView = itemView.findViewById(R.id.tv_event_source);
            // The icon font is applied once when the holder is created, so every later bind draws
            // faceView's text with it.
            TypefaceHelper.getInstance().setTypeface(faceView, "iconfont.ttf");
            itemView.setTag(this);
        }
    }
}
