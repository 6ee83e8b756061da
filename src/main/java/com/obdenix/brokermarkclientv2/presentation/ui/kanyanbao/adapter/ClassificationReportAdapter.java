/*
 * Binds report search results into the same item layout as the news adapter, but fills each row
 * according to the item's cleaned type string. A type tag gets its label and background from Tool
 * lookups. Then the REPORT, CONF and INVESTOR branches each fill the title, content, remarks and
 * trailing rank view from different bean fields. List handling matches the news adapter: the given
 * list is kept, updateData swaps it and rebinds everything, a null list counts as empty, and
 * clicks go by position to an optional listener.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassificationReportAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<ClassificationReportSearchResult.ReportsBean> reports;
    private OnItemClickListener listener;

    public ClassificationReportAdapter(Context context, ArrayList<ClassificationReportSearchResult.ReportsBean> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        bindItemView((ViewHolder) holder, position);
    }

    /**
     * Replaces the list and triggers a full rebind; passing null empties the view.
     */
    public void updateData(ArrayList<ClassificationReportSearchResult.ReportsBean> reports) {
        this.reports = reports;
        this.notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classification_report_search,
                parent, false));
    }

    public void bindItemView(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The cleaned type below drives both the tag lookup and the switch, and a switch on a
        // String needs it to be non-null.
        final ClassificationReportSearchResult.ReportsBean bean = reports.get(position);

        String type = Tool.cleanHtmlClass(bean.getType(), false);
        boolean showTag = true;
        // There are three cases. With no title for this type and event type, the tag is hidden. A
        // CJAUTONEWS item whose website type equals the localized default official title borrows
        // the OFFICIAL label and background. Any other type uses its own.
        if (TextUtils.isEmpty(Tool.getTypeTitle(context, type, bean.getEvent_type_new()))) {
            holder.type.setVisibility(View.GONE);
            showTag = false;
        } else if ("CJAUTONEWS".equals(type) && context.getString(R.string.title_official_default)
                .equals(Tool.cleanHtmlClass(bean.getWebsitetype(), false))) {
            holder.type.setText(Tool.getTypeTitle(context, "OFFICIAL", bean.getEvent_type_new()));
            holder.type.setBackgroundResource(Tool.getTypeBackground("OFFICIAL", bean.getSub_type(), bean.getEvent_type_new()));
        } else {
            holder.type.setText(Tool.getTypeTitle(context, type, bean.getEvent_type_new()));
            holder.type.setBackgroundResource(Tool.getTypeBackground(type, bean.getSub_type(), bean.getEvent_type_new()));
        }

        // Re-shows the tag explicitly because a recycled holder may still be hidden from an
        // earlier bind.
        if (showTag) {
            holder.type.setVisibility(View.VISIBLE);
        }

        if (context != null) {
            int color;
            if (bean.getREAD_LOG() > 0) {
                color = context.getResources().getColor(R.color.read_color);
            } else {
                color = context.getResources().getColor(R.color.unread_color);
            }
            holder.title.setTextColor(color);
        }

        // The title line limit is chosen from the type before any text is set.
        ControlsUtils.limitTitleLines(holder.title, type);

        // A type other than these three sets none of the four text views, so they keep what the
        // holder showed before.
        switch (type) {
            case "REPORT":
                // REPORT reads the bean's handle fields directly rather than getters. Content
                // shows only when handleViewPoint is non-empty, while remarks are always shown.
                holder.title.setText(Html.fromHtml(Tool.cleanHtmlClass(bean.handleTitle, true)));
                if (!TextUtils.isEmpty(bean.handleViewPoint)) {
                    holder.content.setText(Html.fromHtml(Tool.cleanHtmlClass(bean.handleViewPoint, true)));
                    holder.content.setVisibility(View.VISIBLE);
                } else {
                    holder.content.setVisibility(View.GONE);
                }
                holder.remarks.setText(Html.fromHtml(Tool.cleanHtmlClass(bean.handleRemark, true)));
                holder.remarks.setVisibility(View.VISIBLE);
                // The rank view gets the iconfont.ttf typeface before its text is set.
                TypefaceHelper.getInstance().setTypeface(holder.rank, "iconfont.ttf");
                holder.rank.setText(Html.fromHtml(Tool.cleanHtmlClass(bean.handleRank, true)));
                break;
            case "CONF":
                holder.title.setText(Html.fromHtml(Tool.cleanHtmlClass(bean.getTitle(), true)));
                holder.content.setVisibility(View.GONE);
                // CONF hides content and shows the address as remarks only when the cleaned
                // address is non-empty. handleConfTime goes to rank as plain text without
                // Html.fromHtml.
                if (!TextUtils.isEmpty(Tool.cleanHtmlClass(bean.getAddress(), true))) {
                    holder.remarks.setText(Html.fromHtml(Tool.cleanHtmlClass(bean.getAddress(), true)));
                    holder.remarks.setVisibility(View.VISIBLE);
                } else {
                    holder.remarks.setVisibility(View.GONE);
                }
                holder.rank.setText(Tool.cleanHtmlClass(bean.handleConfTime, false));
                break;
            case "INVESTOR":
                holder.title.setText(Html.fromHtml(Tool.cleanHtmlClass(bean.getTitle(), true)));
                // INVESTOR remarks come from a subtitle that Tool builds from the type and the
                // whole bean, then cleaned; the line is hidden when the result is empty.
                String subTitle = Tool.cleanHtmlClass(Tool.getInstance().buildSubtitle(context, type, bean, false), true);
                if (!TextUtils.isEmpty(subTitle)) {
                    holder.remarks.setText(Html.fromHtml(subTitle));
                    holder.remarks.setVisibility(View.VISIBLE);
                } else {
                    holder.remarks.setVisibility(View.GONE);
                }
                // With hitType "VIEW", hit "A" and argument "B", content becomes
                // <strong>[核心观点]</strong>:A<strong>[支持论据]</strong>:B. The argument is added only
                // when the hit is non-empty, and an empty hit hides content.
                if (!TextUtils.isEmpty(Tool.getInstance().cleanString(bean.getHit()))) {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (Tool.getInstance().cleanString(bean.getHitType()).equals("VIEW")) {
                        stringBuilder.append("<strong>[核心观点]</strong>:");
                    }
                    stringBuilder.append(Tool.cleanHtmlClass(bean.getHit(), true));
                    if (!TextUtils.isEmpty(Tool.getInstance().cleanString(bean.getArgument()))) {
                        stringBuilder.append("<strong>[支持论据]</strong>:");
                        stringBuilder.append(Tool.cleanHtmlClass(bean.getArgument(), true));
                    }
                    holder.content.setText(Html.fromHtml(stringBuilder.toString()));
                    holder.content.setVisibility(View.VISIBLE);
                } else {
                    holder.content.setVisibility(View.GONE);
                }
                // Same creation-time format as the news adapter.
                holder.rank.setText(DateUtils.formatDate(bean.getCreateat(), "yyyy年MM月dd日 HH:mm"));
                break;
        }

        // Reports the position captured at bind time; nothing happens while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    /**
     * Same holder as the news adapter's, caching the five views of the shared layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView content;
        private TextView type;
        private TextView remarks;
        private TextView rank;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.report_title);
            content = (TextView) view.findViewById(R.id.report_content);
            type = (TextView) view.findViewById(R.id.tv_type);
            remarks = (TextView) view.findViewById(R.id.report_remarks);
            rank = (TextView) view.findViewById(R.id.report_rank);
            view.setTag(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Passing null makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
