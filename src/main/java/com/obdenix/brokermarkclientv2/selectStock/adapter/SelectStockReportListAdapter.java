/*
 * Renders report items from a stock search result as list rows via the base adapter's hooks. Each
 * bind sets four parts of the row: HTML detail text as the title, a line joining broker, document
 * type and column description, the formatted creation time, and a flow of tag views for the item's
 * entities. The label flow is rebuilt from scratch on every bind and hidden when it ends up empty.
 * The holder applies the title's icon font once, when it is created.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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
import com.obdenix.brokermarkclientv2.widget.FlowLayout;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class SelectStockReportListAdapter extends SelectStockBaseAdapter<SelectStockReportListAdapter.ReportViewHolder> {
    public SelectStockReportListAdapter(Context context, List<SelectStockEsResult.ReportsBean> data) {
        super(context, data);
    }

    @Override
    protected ReportViewHolder newHolder(View itemView) {
        return new ReportViewHolder(itemView);
    }

    @Override
    protected View inflateItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_analystsubscriber_v2, parent, false);
    }

    @Override
    protected void bindViewHolder(ReportViewHolder holder, SelectStockEsResult.ReportsBean data) {
        // The flags match the notice adapter's except the third, which is true here.
        holder.title.setText(Html.fromHtml(Tool.getInstance().buildDetailText(context, data, false, true, true, false, true),
                null, new CustomTagHandler(context, null)));
        // A separator is added only when text already precedes it: broker "A", type "B" and column
        // "C" give "A   B|C", while an empty broker with type "B" gives just "B".
        final StringBuilder sb = new StringBuilder().append(data.getBrokerName());
        if (!TextUtils.isEmpty(data.getDocTypeName())) {
            if (!TextUtils.isEmpty(sb)) sb.append("   ");
            sb.append(data.getDocTypeName());
        }
        if (!TextUtils.isEmpty(data.getDocColumnDesc())) {
            if (!TextUtils.isEmpty(sb)) sb.append("|");
            sb.append(data.getDocColumnDesc());
        }
        holder.name.setText(sb.toString());
        holder.time.setText(DateUtils.formatDate(data.getCreateat(),
                Tool.getInstance().shouldShowTime(data.getCreateat()) ? "yyyy\u5e74MM\u6708dd\u65e5 HH:mm" : "yyyy\u5e74MM\u6708dd\u65e5"));
        // A holder may be bound to several items in turn, so tags left from the previous item must
        // be removed before new ones are added.
        holder.labelContainer.removeAllViews();
        List<SelectStockEsResult.ReportsBean.SelectStockEntityBean> stockEntities = data.getNeedShowEntityList();
        if (stockEntities != null && stockEntities.size() != 0) {
            for (int i = 0; i < stockEntities.size(); ++i) {
                SelectStockEsResult.ReportsBean.SelectStockEntityBean entityBean = stockEntities.get(i);
                TextView view = Tool.getInstance().createTagView(context, entityBean, entityBean.getName(),
                        context.getResources().getColor(R.color.red_backgroud_v2), R.drawable.shape_stock_entity_type_ssgs_bg, true, false, true, true);
                // createTagView may return null for an entity, and such an entity simply gets no
                // tag.
                if (view != null) holder.labelContainer.addView(view);
            }
        }
        // Checking the child count rather than the list also hides the container when every tag
        // view came back null.
        if (holder.labelContainer.getChildCount() > 0) {
            holder.labelContainer.setVisibility(View.VISIBLE);
        } else {
            holder.labelContainer.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class ReportViewHolder extends SelectStockBaseHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.label_container)
        FlowLayout labelContainer;
        ReportViewHolder(View view) {
            super(view);
            // Runs once per holder, so rebinding never re-applies the font.
            TypefaceHelper.getInstance().setTypeface(title, "iconfont.ttf");
        }

        @Override
        protected ReportViewHolder self() {
            return this;
        }
    }
}
