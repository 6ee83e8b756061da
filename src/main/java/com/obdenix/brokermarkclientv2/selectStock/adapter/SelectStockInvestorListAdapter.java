/*
 * Shows ReportsBean items as rows with an HTML title and a creation time, on top of
 * SelectStockBaseAdapter, which receives the context and list. The three overrides supply the row
 * layout, the holder and the per-item binding.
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

public class SelectStockInvestorListAdapter extends SelectStockBaseAdapter<SelectStockInvestorListAdapter.InvestorViewHolder> {


    public SelectStockInvestorListAdapter(Context context, List<SelectStockEsResult.ReportsBean> list) {
        super(context, list);
    }

    @Override
    protected View inflateItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.item_self_stock_detail_notice_v2, parent, false);
    }

    @Override
    protected InvestorViewHolder newHolder(View realContentView) {
        return new InvestorViewHolder(realContentView);
    }

    @Override
    protected void bindViewHolder(InvestorViewHolder holder, SelectStockEsResult.ReportsBean vo) {
        // The detail text is parsed as HTML, and CustomTagHandler receives the tags the platform
        // parser does not handle itself. The boolean flags are passed to buildDetailText as they
        // stand.
        holder.tvTitle.setText(Html.fromHtml(Tool.getInstance().buildDetailText(context,vo,false,true,false,false,true),
                null,new CustomTagHandler(context,null)));

        // Hours and minutes are shown only when hasTimeComponent reports a time part in createat;
        // otherwise only year, month and day are shown.
        holder.tvTime.setText(DateUtils.formatMillis(vo.getCreateat(), Tool.getInstance().hasTimeComponent(vo.getCreateat()) ?
                "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日"));
    }


    public static class InvestorViewHolder extends SelectStockBaseHolder{

        @BindView(R.id.tv_notice_title)
        TextView tvTitle;

        @BindView(R.id.tv_notice_time)
        TextView tvTime;


        InvestorViewHolder(View itemView) {
            // tvTitle is used right after super returns, so the base holder must have bound the
            // annotated fields by then. The title is set in the iconfont.ttf typeface.
            super(itemView);
            TypefaceHelper.getInstance().setTypeface(tvTitle,"iconfont.ttf");
        }

        @Override
        protected InvestorViewHolder self() {
            return this;
        }
    }


}
