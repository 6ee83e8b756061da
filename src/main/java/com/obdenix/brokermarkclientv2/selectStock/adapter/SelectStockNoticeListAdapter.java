/*
 * Renders notice items from a stock search result as list rows through the base adapter's create,
 * inflate and bind hooks. Unlike the news adapter, every item gets the same buildDetailText flags
 * whatever its type, and the resulting HTML becomes the title. The creation time is shown with or
 * without hours and minutes, and the holder sets the title's icon font once.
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
public class SelectStockNoticeListAdapter extends SelectStockBaseAdapter<SelectStockNoticeListAdapter.NoticeViewHolder> {
    public SelectStockNoticeListAdapter(Context context, List<SelectStockEsResult.ReportsBean> data) {
        super(context, data);
    }

    @Override
    protected NoticeViewHolder newHolder(View itemView) {
        return new NoticeViewHolder(itemView);
    }

    @Override
    protected View inflateItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_notices_fragment_v2, parent, false);
    }

    @Override
    protected void bindViewHolder(NoticeViewHolder holder, SelectStockEsResult.ReportsBean data) {
        // Html.fromHtml hands tags it does not know to CustomTagHandler; no image getter is given.
        holder.title.setText(Html.fromHtml(Tool.getInstance().buildDetailText(context, data, false, true, false, false, true),
                null, new CustomTagHandler(context, null)));
        // The HH:mm pattern is used only when shouldShowTime accepts the creation time; otherwise
        // the date-only one is used.
        holder.time.setText(DateUtils.formatDate(data.getCreateat(),
                Tool.getInstance().shouldShowTime(data.getCreateat()) ? "yyyy\u5e74MM\u6708dd\u65e5 HH:mm" : "yyyy\u5e74MM\u6708dd\u65e5"));
    }

    @SuppressWarnings("WeakerAccess")
    public static class NoticeViewHolder extends SelectStockBaseHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.title)
        TextView title;
        NoticeViewHolder(View view) {
            super(view);
            // Set in the constructor, so the icon font is applied once per holder, not on every
            // bind.
            TypefaceHelper.getInstance().setTypeface(title, "iconfont.ttf");
        }

        @Override
        protected NoticeViewHolder self() {
            return this;
        }
    }
}
