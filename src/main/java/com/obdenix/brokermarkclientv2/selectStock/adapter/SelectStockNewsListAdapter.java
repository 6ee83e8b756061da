/*
 * Renders news items from a stock search result as list rows: the base adapter's hooks create a
 * NewsViewHolder, inflate the row layout and fill it for each item. Each bind turns the item into
 * HTML detail text shown as the title, choosing one flag by the item's type, and formats its
 * creation time with or without hours and minutes. The holder sets the title's icon font once,
 * when it is created.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseHolder;
import com.obdenix.brokermarkclientv2.utils.CustomTagHandler;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class SelectStockNewsListAdapter extends SelectStockBaseAdapter<SelectStockNewsListAdapter.NewsViewHolder> {
    public SelectStockNewsListAdapter(Context context, List<SelectStockEsResult.ReportsBean> data) {
        super(context, data);
    }

    @Override
    protected NewsViewHolder newHolder(View itemView) {
        return new NewsViewHolder(itemView);
    }

    @Override
    protected View inflateItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_self_stock_detail_notice_v2, parent, false);
    }

    @Override
    protected void bindViewHolder(NewsViewHolder holder, SelectStockEsResult.ReportsBean data) {
        // Upper-casing makes the type check case-insensitive, so "event" takes the same branch as
        // "EVENT".
        String reporttype = Tool.getInstance().cleanString(data.getType()).toUpperCase();
        if ("CJCAST".equals(reporttype) || "EVENT".equals(reporttype)) {
            // CJCAST and EVENT items pass false as the second flag to buildDetailText; every other
            // type passes true, and the remaining flags are the same in both branches.
            holder.tvTitle.setText(Html.fromHtml(Tool.getInstance().buildDetailText(context, data, false, false, false, false, true),
                    null, new CustomTagHandler(context, null)));
        } else {
            holder.tvTitle.setText(Html.fromHtml(Tool.getInstance().buildDetailText(context, data, false, true, false, false, true),
                    null, new CustomTagHandler(context, null)));
        }
        // The pattern ending in HH:mm is used when shouldShowTime accepts the creation time;
        // otherwise the date-only pattern is used.
        holder.tvTime.setText(DateUtils.formatDate(data.getCreateat(),
                Tool.getInstance().shouldShowTime(data.getCreateat()) ? "yyyy\u5e74MM\u6708dd\u65e5 HH:mm" : "yyyy\u5e74MM\u6708dd\u65e5"));
    }

    @SuppressWarnings("WeakerAccess")
    public static class NewsViewHolder extends SelectStockBaseHolder {
        @BindView(R.id.tv_notice_time)
        TextView tvTime;
        @BindView(R.id.tv_notice_title)
        TextView tvTitle;
        NewsViewHolder(View view) {
            super(view);
            // Applied in the constructor, so the font is set once per holder rather than on every
            // rebind.
            TypefaceHelper.getInstance().setTypeface(tvTitle, "iconfont.ttf");
        }

        @Override
        protected NewsViewHolder self() {
            return this;
        }
    }
}
