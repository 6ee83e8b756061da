/*
 * Binds research-report rows for a stock detail screen into a RecyclerView, one row per entry in
 * the report list. onBindViewHolder builds an HTML title, then shows or hides the rating, target
 * price and per-year estimate views, and shows the grouping row levelEsContainer only when at
 * least one of these is visible. The source line depends on that result: when the grouping row is
 * shown, the text is measured after layout by a posted Runnable and the line count is stored on
 * the report. Later binds then pick the compact or full source format without measuring again. Row
 * taps go to the listener given through setOnReportItemClickListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailReport;
import com.obdenix.brokermarkclientv2.selfStock.listener.SelfStockItemClickListener;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class SelfStockDetailReportAdapter extends RecyclerView.Adapter<SelfStockDetailReportAdapter.ReportViewHolder> {

    private Context context;
    /**
     * Held by reference and may be null, in which case getItemCount reports zero rows; a new list
     * only shows after setReports or a notify call.
     */
    private ArrayList<SelfStockDetailReport.ReportsBean> reports;

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        ViewGroup esContainer;
        ViewGroup levelContainer;
        ViewGroup levelEsContainer;
        TextView title;
        TextView source;
        TextView level;
        TextView price;
        ImageView timeIcon;

        ReportViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_report_title);
            timeIcon = itemView.findViewById(R.id.iv_time);
            source = itemView.findViewById(R.id.tv_report_source);
            level = itemView.findViewById(R.id.tv_report_level);
            price = itemView.findViewById(R.id.tv_report_price);
            esContainer = itemView.findViewById(R.id.es_container);
            levelContainer = itemView.findViewById(R.id.level_container);
            levelEsContainer = itemView.findViewById(R.id.level_es_container);
            itemView.setTag(this);
        }
    }

    public SelfStockDetailReportAdapter(Context context, ArrayList<SelfStockDetailReport.ReportsBean> reports) {
        this.reports = reports;
        this.context = context;
    }

    public void setReports(ArrayList<SelfStockDetailReport.ReportsBean> reports) {
        this.reports = reports;
        // A full rebind is needed because the whole list reference changed, so no finer-grained
        // change can be reported.
        notifyDataSetChanged();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_self_stock_detail_report_v2, parent, false);
        return new ReportViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder holder, final int position) {
        final SelfStockDetailReport.ReportsBean report = reports.get(position);
        StringBuilder title = new StringBuilder();
        title.append(Tool.cleanHtmlClass(report.getTitle(), true));
        // Page count and file type are added only for readable brokers, in a font tag coloured by
        // attachment type. Html.fromHtml below renders the tag and the &nbsp; spacing.
        if (Tool.isBrokerReadable(Tool.getInstance().cleanString(report.getBrokerId()))) {
            String type = Tool.getInstance().cleanString(report.getAttachType());
            String color = Tool.getFileColorHex(type);
            title.append("<font color=");
            title.append(color);
            title.append(">");
            String pageNum = report.getPageNum();
            // A missing page count or one equal to "0" is left out, so the font tag may hold only
            // the type, or nothing when the type is also empty.
            if (!TextUtils.isEmpty(pageNum) && !"0".equals(pageNum)) {
                title.append("&nbsp;");
                title.append("&nbsp;");
                title.append(pageNum);
                title.append(this.context.getResources().getString(R.string.page_en));
            }
            if (!TextUtils.isEmpty(type)) {
                title.append("&nbsp;");
                title.append("&nbsp;");
                title.append(type.toUpperCase());
            }
            title.append("</font>");
        }
        holder.title.setText(Html.fromHtml(title.toString()));
        // 处理投资评级
        int level = Tool.getInstance().parseInteger(report.getInvestrank());
        // The rating shows only when the rank is positive and has a non-empty label. Otherwise the
        // rating and its container are hidden together, so the grouping check further down sees no
        // rating.
        if (level > 0) {
            if (TextUtils.isEmpty(Tool.getInvestRatingLabel(context, Tool.getInstance().toSafeString(level)))) {
                holder.level.setVisibility(View.GONE);
                holder.levelContainer.setVisibility(View.GONE);
            } else {
                holder.level.setText(String.format(context.getString(R.string.self_stock_detail_report_level_format), " ",
                        Tool.getInvestRatingLabel(context, Tool.getInstance().toSafeString(level))));
                // The colour comes from the numeric rank range in getLevelColor, not from the
                // label text.
                holder.level.setTextColor(getLevelColor(level));
                holder.level.setVisibility(View.VISIBLE);
                holder.levelContainer.setVisibility(View.VISIBLE);
            }
        } else {
            holder.level.setVisibility(View.GONE);
            holder.levelContainer.setVisibility(View.GONE);
        }
        // 处理目标价
        double price = Tool.getInstance().parseDouble(report.getTargetprice());
        // A target price that parses to 0 hides the view. The text shown is the cleaned original
        // string, not the parsed double, so its written form is kept.
        if (price == 0) {
            holder.price.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(String.format(context.getString(R.string.self_stock_detail_report_price),
                    Tool.getInstance().cleanString(report.getTargetprice())));
        }
        // 处理ES
        List<SelfStockDetailReport.ReportsBean.ESTIMATESBean> estimates = report.getESTIMATES();
        if (estimates != null && estimates.size() != 0) {
            // Holders are recycled, so estimate views from an earlier bind must be removed first
            // or they would pile up in the row.
            holder.esContainer.removeAllViews();
            holder.esContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < estimates.size(); i++) {
                SelfStockDetailReport.ReportsBean.ESTIMATESBean estimate = estimates.get(i);
                TextView esText = new TextView(context);
                esText.setTextSize(13);
                esText.setSingleLine(true);
                esText.setEllipsize(TextUtils.TruncateAt.END);
                esText.setTextColor(context.getResources().getColor(R.color.list_detail_color));
                holder.esContainer.addView(esText);
                // The params only exist after addView, which supplies the container's defaults;
                // width 0 with weight 1 splits the row evenly, for example three estimates take a
                // third each.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) esText.getLayoutParams();
                params.weight = 1;
                params.width = 0;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.rightMargin = ControlsUtils.dpToPx(context, 2);
                String year = Tool.getInstance().toSafeString(estimate.getESTIMATEYEAR());
                // Only the last two characters of the year are shown, so "2019" becomes "19"; the
                // formatted text is trimmed.
                esText.setText(String.format(context.getString(R.string.self_stock_detail_report_e18),
                        year.substring(year.length() - 2),
                        Tool.getInstance().formatPriceTrimmed(estimate.getEPS())).trim());
            }
        } else {
            holder.esContainer.setVisibility(View.GONE);
        }
        // The grouping row collapses only when the rating, the price and the estimates are all
        // hidden.
        if (holder.levelContainer.getVisibility() == View.VISIBLE
                || holder.price.getVisibility() == View.VISIBLE
                || holder.esContainer.getVisibility() == View.VISIBLE) {
            holder.levelEsContainer.setVisibility(View.VISIBLE);
        } else {
            holder.levelEsContainer.setVisibility(View.GONE);
        }
        // 处理落款
        holder.source.setVisibility(View.INVISIBLE);
        // The tag records which report this holder currently shows, so the posted measurement
        // below can tell when the holder has been rebound.
        holder.source.setTag(report);
        // Without a broker name the row shows the time icon and the creation date alone.
        if (TextUtils.isEmpty(report.getBrokerName())) {
            holder.timeIcon.setVisibility(View.VISIBLE);
            holder.source.setText(DateUtils.formatDate(report.getCreateat(), "yyyy年MM月dd日"));
            holder.source.setVisibility(View.VISIBLE);
        } else {
            holder.timeIcon.setVisibility(View.GONE);
            // When the grouping row is absent, the full source format is used directly, with no
            // measuring.
            if (holder.levelEsContainer.getVisibility() != View.VISIBLE) {
                holder.source.setText(String.format(context.getString(R.string.self_stock_detail_event_source),
                        com.obdenix.brokermarkclient.tool.Tool.instance().getString(report.getBrokerName()), " ", " ",
                        DateUtils.formatDate(report.getCreateat(), "yyyy年MM月dd日")));
                holder.source.setVisibility(View.VISIBLE);
            } else if (report.getLineCount() > 0) {
                if (report.getLineCount() > 1) {
                    holder.source.setText(String.format(context.getString(R.string.self_stock_detail_event_source_more),
                            com.obdenix.brokermarkclient.tool.Tool.instance().getString(report.getBrokerName()),
                            DateUtils.formatDate(report.getCreateat(), "yyyy年MM月dd日")));
                } else {
                    holder.source.setText(String.format(context.getString(R.string.self_stock_detail_event_source),
                            com.obdenix.brokermarkclient.tool.Tool.instance().getString(report.getBrokerName()), " ", " ",
                            DateUtils.formatDate(report.getCreateat(), "yyyy年MM月dd日")));
                }
                holder.source.setVisibility(View.VISIBLE);
            } else {
                holder.source.setText(String.format(context.getString(R.string.self_stock_detail_event_source),
                        com.obdenix.brokermarkclient.tool.Tool.instance().getString(report.getBrokerName()), " ", " ",
                        DateUtils.formatDate(report.getCreateat(), "yyyy年MM月dd日")));
                // The line count is only known after the TextView has been laid out, so the check
                // runs in a Runnable posted to the view.
                holder.source.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the holder was rebound to another report before this ran, the
                        // measurement belongs to a different row and is dropped.
                        if (holder.source.getTag() != report) {
                            return;
                        }
                        // The count is stored on the report so a later bind of the same report
                        // takes the cached branch above.
                        report.setLineCount(holder.source.getLineCount());
                        if (holder.source.getLineCount() > 1) {
                            holder.source.setText(String.format(context.getString(R.string.self_stock_detail_event_source_more),
                                    com.obdenix.brokermarkclient.tool.Tool.instance().getString(report.getBrokerName()),
                                    DateUtils.formatDate(report.getCreateat(), "yyyy年MM月dd日")));
                        }
                        holder.source.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        // 增加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportItemClickListener != null){
                    reportItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    private SelfStockItemClickListener reportItemClickListener;

    public void setOnReportItemClickListener(SelfStockItemClickListener reportItemClickListener) {
        this.reportItemClickListener = reportItemClickListener;
    }

    /**
     * Rank ranges map to colours: 20–39 gives red and 50–59 gives green; anything else, such as 40
     * or 10, gives gray.
     */
    private int getLevelColor(int level) {
        if (level >= 20 && level < 40) {
            return context.getResources().getColor(R.color.red_c83538);
        } else if (level >= 50 && level < 60) {
            return context.getResources().getColor(R.color.green);
        } else {
            return context.getResources().getColor(R.color.gray_v2);
        }
    }
}
