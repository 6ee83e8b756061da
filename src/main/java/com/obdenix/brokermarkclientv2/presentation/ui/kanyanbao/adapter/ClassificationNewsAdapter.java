/*
 * Turns a list of report search results into RecyclerView rows, each built from one item layout
 * and showing a read-state-colored title, an author-or-broker remark and a formatted creation
 * time. The adapter keeps the list it is given, and updateData swaps in a new list and asks for a
 * full rebind. getItemCount treats a null list as empty. onCreateViewHolder and onBindViewHolder
 * hand off to the public inflateViewHolder and bindItemView, and taps go by position to a listener
 * that may stay unset.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassificationNewsAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero rows and bindItemView is never reached.
     */
    private List<ClassificationReportSearchResult.ReportsBean> reports;
    private Context context;
    private OnItemClickListener listener;

    public ClassificationNewsAdapter(@NonNull Context context, ArrayList<ClassificationReportSearchResult.ReportsBean> reports) {
        this.context = context;
        this.reports = reports;
    }

    public void updateData(ArrayList<ClassificationReportSearchResult.ReportsBean> reports) {
        this.reports = reports;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because inflateViewHolder creates every holder this adapter hands out.
        bindItemView((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout root's params are applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classification_report_search,
                parent, false));
    }

    public void bindItemView(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final ClassificationReportSearchResult.ReportsBean bean = reports.get(position);
        // The layout is shared with ClassificationReportAdapter, which uses the type tag; this
        // adapter always hides it.
        holder.type.setVisibility(View.GONE);

        // Any READ_LOG above zero counts as read. The color is skipped without a context.
        if (context != null) {
            int color;
            if (bean.getREAD_LOG() > 0) {
                color = context.getResources().getColor(R.color.read_color);
            } else {
                color = context.getResources().getColor(R.color.unread_color);
            }
            holder.title.setTextColor(color);
        }

        StringBuilder stringBuilder = new StringBuilder();
        String openName = Tool.instance().getString(bean.getOpenName());

        // With openName "Alpha" and a cleaned title "Q3", the builder holds <font
        // color='#BC8500'>【<strong>Alpha</strong>】</font>Q3, which renders as a bold colored
        // 【Alpha】 followed by the title.
        if (!TextUtils.isEmpty(openName)) {
            stringBuilder.append("<font color='#BC8500'>");
            stringBuilder.append("【");
            stringBuilder.append("<strong>");
            stringBuilder.append(openName);
            stringBuilder.append("</strong>");
            stringBuilder.append("】");
            stringBuilder.append("</font>");
        }

        stringBuilder.append(com.obdenix.brokermarkclientv2.utils.Tool.cleanHtmlClass(bean.getTitle(), true));

        // The title is hidden only when both the prefix and the cleaned title are empty.
        if (!TextUtils.isEmpty(stringBuilder)) {
            holder.title.setText(Html.fromHtml(stringBuilder.toString()));
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // The content line is never used by this adapter.
        holder.content.setVisibility(View.GONE);

        StringBuilder remark = new StringBuilder();
        String author = com.obdenix.brokermarkclientv2.utils.Tool.cleanHtmlClass(bean.getAuthor(), true);
        String brokerId = com.obdenix.brokermarkclientv2.utils.Tool.cleanHtmlClass(bean.getBrokerId(), false);
        // The author wins when present. Otherwise brokerId only decides whether the broker name is
        // shown, and the id itself is never displayed. When both are empty, the remark line is
        // hidden.
        if (!TextUtils.isEmpty(author)) {
            remark.append(author);
        } else if (!TextUtils.isEmpty(brokerId)) {
            remark.append(com.obdenix.brokermarkclientv2.utils.Tool.cleanHtmlClass(bean.getBrokerName(), true));
        }

        if (TextUtils.isEmpty(remark)) {
            holder.remarks.setVisibility(View.GONE);
        } else {
            if (context != null) {
                holder.remarks.setTextColor(context.getResources().getColor(R.color.gray));
            }
            holder.remarks.setText(Html.fromHtml(remark.toString()));
            holder.remarks.setVisibility(View.VISIBLE);
        }

        // The rank view holds the creation time here, formatted with year, month and day unit
        // characters and a 24-hour clock.
        holder.rank.setText(DateUtils.formatDate(bean.getCreateat(), "yyyy年MM月dd日 HH:mm"));

        // A recycled row's listener is replaced on each bind. It reports the position captured at
        // bind time, which is why the lint warning on the final parameter is suppressed.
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
     * Caches the five TextViews of the shared item layout and stores itself as the root view's
     * tag.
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
