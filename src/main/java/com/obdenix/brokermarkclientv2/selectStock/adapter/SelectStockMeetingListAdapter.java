/*
 * Shows ReportsBean items with an HTML title and a source line that joins the broker name and the
 * start date, on top of SelectStockBaseAdapter. The overrides supply the event layout, a holder
 * that hides the time icon, and the per-item binding.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class SelectStockMeetingListAdapter extends SelectStockBaseAdapter<SelectStockMeetingListAdapter.MeetingViewHolder> {

    public SelectStockMeetingListAdapter(Context context, List<SelectStockEsResult.ReportsBean> list) {
        super(context, list);
    }

    @Override
    protected View inflateItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.item_self_stock_detail_event_v2, parent, false);
    }

    @Override
    protected MeetingViewHolder newHolder(View realContentView) {
        return new MeetingViewHolder(realContentView);
    }

    @Override
    protected void bindViewHolder(MeetingViewHolder holder, SelectStockEsResult.ReportsBean vo) {

        // The title is parsed as HTML with CustomTagHandler, built with the same flags as the
        // investor list.
        holder.tvTitle.setText(Html.fromHtml(Tool.getInstance().buildDetailText(context,vo,false,true,false,false,true),
                null,new CustomTagHandler(context,null)));

        StringBuilder tvEventInfo=new StringBuilder();
        tvEventInfo.append(com.obdenix.brokermarkclient.tool.Tool.instance().getString(vo.getBrokerName()));
        String time;
        // The start date keeps hours and minutes only when hasTimeComponent finds a time part in
        // it.
        time = DateUtils.formatMillis(vo.getStartDate(), Tool.getInstance().hasTimeComponent(vo.getStartDate()) ?
                "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日");
        // The separator is added only after a non-empty broker name, so an empty name leaves just
        // the time with no leading " | ".
        if (!TextUtils.isEmpty(tvEventInfo)) {
            tvEventInfo.append(" | ");
        }
        tvEventInfo.append(time);

        // The source line is hidden only when both the broker name and the formatted time come out
        // empty.
        if(!TextUtils.isEmpty(tvEventInfo)){
            holder.tvSource.setText(tvEventInfo);
            holder.tvSource.setVisibility(View.VISIBLE);
        }else{
            holder.tvSource.setVisibility(View.GONE);
        }
    }


    public static class MeetingViewHolder extends SelectStockBaseHolder{

        @BindView(R.id.tv_event_title)
        TextView tvTitle;

        @BindView(R.id.iv_time)
        ImageView ivTime;

        @BindView(R.id.tv_event_source)
        TextView tvSource;


        MeetingViewHolder(View itemView) {
            super(itemView);
            // The time icon is hidden for every row. As in the investor holder, super must have
            // bound the fields before they are used here.
            ivTime.setVisibility(View.GONE);
            TypefaceHelper.getInstance().setTypeface(tvTitle,"iconfont.ttf");
        }

        @Override
        protected MeetingViewHolder self() {
            return this;
        }
    }


}
