/*
 * Binds a list of KybHotVo entries into report rows, choosing between two layouts. A daily-pick
 * entry (isNews) shows a loaded image, a title capped at two lines, and its time. Any other entry
 * gets a styled first line built with spans and an HTML remarks block. The first line holds the
 * title, industry rank, page count with attach type, and comment count. The remarks hold broker,
 * field, industry and author, then an optional stock line with quote change, rating and target
 * price, then the time. setReports and setFieldNames replace their data and refresh every row.
 * Clicks report the bound position to ReportItemClickListener.
 */
package com.obdenix.brokermarkclientv2.kyb.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReportAttachInfo;
import com.obdenix.brokermarkclient.data.model.selfstock.StockDetail;
import com.obdenix.brokermarkclient.data.net.HomeDataService;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclientv2.presentation.helper.StockQuoteFormatter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.KybHotVo;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KanYanBaoReportAdapterNew extends RecyclerView.Adapter<KanYanBaoReportAdapterNew.Holder> {

    private Context context;
    private List<KybHotVo> reports;
    /**
     * Maps a report's field key to its display name for the second line; a null or empty map skips
     * the field entirely.
     */
    private Map<String, String> fieldNames;
    private ImageLoader imageLoader;
    private ReportItemClickListener reportItemListener;

    /**
     * Assigned from the shared ApiUrls.db map. It is read only to look up a stock name by code
     * when the report carries no STKNAME.
     */
    private Map<String, JSONObject> jsonCache;

    public KanYanBaoReportAdapterNew(Context context, List<KybHotVo> hotVoList, Map<String, String> fieldNames) {
        this.context = context;
        this.reports = hotVoList;
        this.fieldNames = fieldNames;

        imageLoader = new ImageLoader(context);
        // Assigned, not copied, so later changes to ApiUrls.db are visible here.
        jsonCache = ApiUrls.db;
    }

    public void setReports(List<KybHotVo> hotVoList) {
        this.reports = hotVoList;
        notifyDataSetChanged();
    }

    public void setFieldNames(Map<String, String> fieldNames) {
        this.fieldNames = fieldNames;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.layout_hot_report_item, parent, false));
        return holder;
    }

    public void bindHolder(Holder holder, final int position) {
        final KybHotVo hotVo = reports.get(position);
        // The position is captured at bind time. The listener field is read at click time, so one
        // set later through setOnReportItemClick still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportItemListener != null) {
                    reportItemListener.onReportItemClick(position);
                }
            }
        });
        // A positive readLog marks the report as read. Both branches below keep this title color.
        if (hotVo.readLog > 0) {
            holder.title.setTextColor(context.getResources().getColor(R.color.read_color));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.unread_color));
        }
        if (hotVo.isNews) {//代表是每日精选
            holder.image.setVisibility(View.VISIBLE);

            // The image URL is the daily-image base URL with the entry id appended.
            String imgUrl = HomeDataService.GET_DAILY_IMAGE_URL + hotVo.id;
            imageLoader.display(imgUrl, holder.image, true);

            String title = Tool.instance().getString(hotVo.title);
            holder.title.setText(title);
            holder.title.setMaxLines(2);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);

            holder.remarks.setText(hotVo.time);
        } else {
            // Each branch sets the image visibility, because a recycled holder may come from the
            // other branch.
            holder.image.setVisibility(View.GONE);

            //第一行
            StringBuilder firstLine = new StringBuilder();

            // The first line is built from four separate builders (title, industry rank,
            // page/attach type, comment count). Their lengths later give the span boundaries.
            StringBuilder titleBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(hotVo.title)) {
                String title = hotVo.title;
                titleBuilder.append(title);
            }
            if (!TextUtils.isEmpty(titleBuilder)) {
                firstLine.append(titleBuilder);
            }

            StringBuilder info0Builder = new StringBuilder();
            String indusryRank = Tool.instance().getString(hotVo.INDUSTRYRANK);
            // The raw rank is mapped to display text. The two leading spaces separate it from the
            // title and fall inside its span.
            indusryRank = com.obdenix.brokermarkclientv2.utils.Tool.getIndustryRankText(context, indusryRank);
            if (!TextUtils.isEmpty(indusryRank)) {
                info0Builder.append("  ");
                info0Builder.append(indusryRank);
            }
            if (!TextUtils.isEmpty(info0Builder)) {
                firstLine.append(info0Builder);
            }

            StringBuilder info1Builder = new StringBuilder();
            KybReportAttachInfo attachInfo = hotVo.attachInfo;
            String page = Tool.instance().getString(hotVo.brokerId);
            // The value checked is hotVo.brokerId, held in the local variable page. Page count and
            // attach type appear only when canShowPageInfo allows it.
            boolean judge = com.obdenix.brokermarkclientv2.utils.Tool.canShowPageInfo(page);
            if (judge) {//可显示页码
                //  页码
                if (!TextUtils.isEmpty(hotVo.page) && !hotVo.page.equals("0")) {//页码不是空时显示
                    String pageStr = hotVo.page;
                    info1Builder.append("  ");
                    info1Builder.append(Tool.instance().getString(pageStr));
                    info1Builder.append(context.getResources().getString(R.string.page_en));
                }
                //  报告类型
                if (attachInfo != null) {
                    String attachType = attachInfo.attachType;
                    if (!TextUtils.isEmpty(attachType)) {
                        info1Builder.append("  ");
                        // The upper-cased type is only for display. The color lookup below uses
                        // attachInfo.attachType as received.
                        attachType = attachType.toUpperCase();
                        info1Builder.append(attachType);
                    }
                }
            }
            if (!TextUtils.isEmpty(info1Builder)) {
                firstLine.append(info1Builder);
            }

            StringBuilder info2Builder = new StringBuilder();
            String comment = hotVo.commentNum;
            comment = CommonUtil.safeString((CharSequence) comment);
            // The comment count is shown only when it is neither empty nor "0", followed by the
            // character 评.
            if (!comment.equals("") && !comment.equals("0")) {
                info2Builder.append("  ");
                info2Builder.append(comment);
                info2Builder.append("评");
            }
            if (!TextUtils.isEmpty(info2Builder)) {
                firstLine.append(info2Builder);
            }

            // 将 开始组合 firstLine 内部
            SpannableStringBuilder ssb = new SpannableStringBuilder(firstLine.toString());
            if (!TextUtils.isEmpty(titleBuilder)) {
                AbsoluteSizeSpan titleSize = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.sp15));
                ssb.setSpan(titleSize, 0, titleBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(info0Builder)) {
                // The color comes from the raw INDUSTRYRANK, not the display text built above.
                int indusryRankColor = com.obdenix.brokermarkclientv2.utils.Tool.getIndustryRankColor(context, Tool.instance().getString(hotVo.INDUSTRYRANK));
                ForegroundColorSpan fgColor = new ForegroundColorSpan(context.getResources().getColor(indusryRankColor));
                // Example: a title of length 10 and an info0 of length 4 put this span on [10,
                // 14). An info1 of length 8 then covers [14, 22), and info2 starts at 22.
                ssb.setSpan(fgColor, titleBuilder.length(), titleBuilder.length() + info0Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                AbsoluteSizeSpan info0Size = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.sp11));
                ssb.setSpan(info0Size, titleBuilder.length(), titleBuilder.length() + info0Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(info1Builder)) {
                // info1 can be non-empty from the page count alone while attachInfo is null, so an
                // empty type is passed in that case.
                String type = attachInfo == null ? "" : attachInfo.attachType;
                int attachTypeColor = com.obdenix.brokermarkclientv2.utils.Tool.getAttachTypeColor(type);
                ForegroundColorSpan fgColor = new ForegroundColorSpan(context.getResources().getColor(attachTypeColor));
                ssb.setSpan(fgColor, titleBuilder.length() + info0Builder.length(), titleBuilder.length() + info0Builder.length() + info1Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                AbsoluteSizeSpan info1Size = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.sp13));
                ssb.setSpan(info1Size, titleBuilder.length() + info0Builder.length(), titleBuilder.length() + info0Builder.length() + info1Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(info2Builder)) {
                ForegroundColorSpan info2versionFG = new ForegroundColorSpan(context.getResources().getColor(R.color.bule_content));
                ssb.setSpan(info2versionFG, titleBuilder.length() + info0Builder.length() + info1Builder.length(), titleBuilder.length() + info0Builder.length() + info1Builder.length() + info2Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                AbsoluteSizeSpan info2versionSize = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.sp11));
                ssb.setSpan(info2versionSize, titleBuilder.length() + info0Builder.length() + info1Builder.length(), titleBuilder.length() + info0Builder.length() + info1Builder.length() + info2Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.title.setText(ssb);
            // Resets the two-line cap that a recycled holder may carry from the daily branch.
            holder.title.setMaxLines(Integer.MAX_VALUE);

            //第二行
            StringBuilder secondLine = new StringBuilder();
            // Second-line parts are joined with " | " only between non-empty parts. Example:
            // broker "B", no matching field, industry "I" gives "B | I".
            String sec_line_1 = hotVo.broker;
            if (!TextUtils.isEmpty(sec_line_1)) {
                secondLine.append(sec_line_1);
            }

            String educationKey = hotVo.field;
            // The field name is added only when the map holds the report's field key.
            if (fieldNames != null && fieldNames.size() != 0 && !TextUtils.isEmpty(educationKey)) {
                if (fieldNames.containsKey(educationKey)) {
                    String fieldName = fieldNames.get(educationKey);
                    if (!TextUtils.isEmpty(secondLine)) {
                        secondLine.append(" | ");
                    }
                    secondLine.append(fieldName);
                }
            }

            String industryStr = hotVo.industry;
            if (!TextUtils.isEmpty(industryStr)) {
                if (!TextUtils.isEmpty(secondLine)) {
                    secondLine.append(" | ");
                }
                secondLine.append(industryStr);
            }

            String hotVoAuthor = hotVo.author;
            // An author equal to the author_default string is treated as absent.
            if (!TextUtils.isEmpty(hotVoAuthor) && !hotVoAuthor.equals(context.getResources().getString(R.string.author_default))) {
                if (!TextUtils.isEmpty(secondLine)) {
                    secondLine.append(" | ");
                }
                String authorStr = hotVoAuthor;
                secondLine.append(authorStr);
            }

            //第三行  只限个股时显示
            StringBuilder thirdLine = new StringBuilder();
            String name = hotVo.STKNAME;
            // Without STKNAME, the name is looked up in jsonCache by STKCODE.
            if (TextUtils.isEmpty(name)) {
                name = com.obdenix.brokermarkclientv2.utils.Tool.getStockName(jsonCache, hotVo.STKCODE);
            }
            if (!TextUtils.isEmpty(name)) {
                // The third line is HTML markup. Name and code are wrapped in font tags that
                // Html.fromHtml applies below.
                thirdLine.append("<font color='#894B4C'>");
                thirdLine.append(name);
                thirdLine.append("</font>");
            }
            String code = hotVo.STKCODE;
            if (!TextUtils.isEmpty(code)) {
                thirdLine.append("<font color='#894B4C'>");
                thirdLine.append("(");
                thirdLine.append(code);
                thirdLine.append(")");
                thirdLine.append("</font>");
            }

            // Quote change, rating and target price are added only when a stock name or code was
            // found, so reports without a stock get none of them.
            if (!TextUtils.isEmpty(thirdLine)) {

                StockDetail.BaseQuoteBean baseQuoteBean = hotVo.getStockQuote();
                String updownValueStr = Tool.instance().getString(StockQuoteFormatter.getChangeValue(baseQuoteBean));//涨跌值
                String updownRateStr = Tool.instance().getString(StockQuoteFormatter.getChangeRate(baseQuoteBean));  //涨跌率

                // A missing value or rate becomes "--".
                if (TextUtils.isEmpty(updownValueStr)) {
                    updownValueStr = "--";
                }
                if (TextUtils.isEmpty(updownRateStr)) {
                    updownRateStr = "--";
                }
                // The bracket is added unless both parts are missing. Example: value "0.52" with
                // no rate gives "(0.52", two non-breaking spaces, "--)", with no "%" because the
                // rate is "--".
                if (!"--".equals(updownValueStr) || !"--".equals(updownRateStr)) {
                    String color = "#999999";
                    int updown = StockQuoteFormatter.getChangeType(baseQuoteBean);//涨跌幅的类型
                    // Change types other than 1 and 2 keep the default color.
                    switch (updown) {
                        case 1:
                            // 涨
                            color = "#f02222";
                            break;
                        case 2:
                            // 跌
                            color = "#01800a";
                            break;
                    }
                    thirdLine.append("&nbsp;");
                    thirdLine.append("<font color=" + color + ">");
                    thirdLine.append("(");
                    thirdLine.append(updownValueStr);
                    thirdLine.append("&nbsp;");
                    thirdLine.append("&nbsp;");
                    thirdLine.append(updownRateStr);
                    if (!"--".equals(updownRateStr)) {
                        thirdLine.append("%");
                    }
                    thirdLine.append(")");
                    thirdLine.append("</font>");
                }


                // 评级  目标价
                String investRank = Tool.instance().getString(hotVo.INVESTRANK);
                // formatChangeText takes the current rating, its change type and the previous
                // rating. An empty result adds nothing.
                String investRankValue = com.obdenix.brokermarkclientv2.utils.Tool.formatChangeText(context, investRank, hotVo.INVESTRANKTYPE, Tool.instance().getString(hotVo.PREINVESTRANK));

                if (!TextUtils.isEmpty(investRankValue)) {
                    // Two non-breaking spaces separate the rating from what precedes it, and are
                    // added only when something does precede it.
                    if (!TextUtils.isEmpty(thirdLine)) {
                        thirdLine.append("&nbsp;");
                        thirdLine.append("&nbsp;");
                    }
                    thirdLine.append(investRankValue);
                }

                // The target price goes through the same formatter with the current price, its
                // change type and the previous price. The same spacing rule applies.
                String targetPrice = com.obdenix.brokermarkclientv2.utils.Tool.formatChangeText(context, hotVo.TARGETPRICE, hotVo.TARGETPRICETYPE, hotVo.PRETARGETPRICE);
                if (!TextUtils.isEmpty(targetPrice)) {
                    if (!TextUtils.isEmpty(thirdLine)) {
                        thirdLine.append("&nbsp;");
                        thirdLine.append("&nbsp;");
                    }
                    thirdLine.append(targetPrice);
                }

            }
            if (!TextUtils.isEmpty(thirdLine)) {
                // A line break puts the stock line below the broker/field/industry/author text.
                secondLine.append("<br/>");
                secondLine.append(thirdLine);
            }

            String thirdLine_f = hotVo.time;
            // The time comes last, on its own line, in a grey font tag.
            if (!TextUtils.isEmpty(thirdLine_f)) {
                secondLine.append("<br/>");
                secondLine.append("<font color='#999999'>");
                String time = thirdLine_f;
                secondLine.append(time);
                secondLine.append("</font>");
            }


            // The icon font is set on remarks only in this branch; the daily branch leaves the
            // typeface unchanged.
            TypefaceHelper.getInstance().setTypeface(holder.remarks, "iconfont.ttf");
            // The remarks text is HTML markup. &nbsp;, <font> and <br/> only take effect through
            // Html.fromHtml.
            holder.remarks.setText(Html.fromHtml(secondLine.toString()));
        }

    }

    /**
     * Holds the image, title and remarks views of one report row.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView remarks;

        public Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.hot_report_img);
            title = (TextView) itemView.findViewById(R.id.report_title);
            remarks = (TextView) itemView.findViewById(R.id.report_remarks);
            // Tagging the row view with its holder lets code that only has the view reach the
            // holder.
            itemView.setTag(this);
        }
    }

    public interface ReportItemClickListener {
        void onReportItemClick(int position);
    }

    /**
     * Replaces any previous listener; a null listener makes row clicks do nothing.
     */
    public void setOnReportItemClick(ReportItemClickListener listener) {
        this.reportItemListener = listener;
    }

}
