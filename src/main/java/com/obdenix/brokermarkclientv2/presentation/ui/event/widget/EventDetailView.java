/*
 * Shows statistics for an event type in a panel that removes itself from the hosting Activity's
 * window decor view when closed. The constructor checks the data, inflates the layout and binds
 * the views. bindContent then fills an HTML title with a report link and the sub-type labels. It
 * also fills the d1, d3, d7 and d30 columns of counts, average income and relative income, first
 * for the event type and then, when present, for one stock. Tapping the stock row sends the event
 * id and stock to TypeStockEventListener, which also receives onDetailDismissed from dismiss. The
 * title link leads to onCjggClick, which opens a download dialog for the event's report.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.event.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.event.EventDetailResult;
import com.obdenix.brokermarkclientv2.utils.CustomTagHandler;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.ShowAttachDownloadDialog;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.FlowLayout;

import java.text.DecimalFormat;

public class EventDetailView extends LinearLayout implements ShowAttachDownloadDialog.OnDownloadResultListener, Tool.OnDownloadListener {
    private Context context;
    private EventDetailResult eventDetail;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    /**
     * Each group of four TextViews holds the d1, d3, d7 and d30 values of one row; the tvStock*
     * groups repeat the event-type rows for a single stock.
     */
    @BindView(R.id.tv_history_d1)
    TextView tvHistoryD1;
    @BindView(R.id.tv_history_d3)
    TextView tvHistoryD3;
    @BindView(R.id.tv_history_d7)
    TextView tvHistoryD7;
    @BindView(R.id.tv_history_d30)
    TextView tvHistoryD30;
    @BindView(R.id.tv_aver_income_d1)
    TextView tvAverIncomeD1;
    @BindView(R.id.tv_aver_income_d3)
    TextView tvAverIncomeD3;
    @BindView(R.id.tv_aver_income_d7)
    TextView tvAverIncomeD7;
    @BindView(R.id.tv_aver_income_d30)
    TextView tvAverIncomeD30;
    @BindView(R.id.tv_rel_income_d1)
    TextView tvRelIncomeD1;
    @BindView(R.id.tv_rel_income_d3)
    TextView tvRelIncomeD3;
    @BindView(R.id.tv_rel_income_d7)
    TextView tvRelIncomeD7;
    @BindView(R.id.tv_rel_income_d30)
    TextView tvRelIncomeD30;
    /**
     * Header of the stock section, filled from the string format resource with the stock name, or
     * an empty name when it is null.
     */
    @BindView(R.id.tv_event_detail_stock)
    TextView tvEventDetailStock;
    @BindView(R.id.tv_stock_history_d1)
    TextView tvStockHistoryD1;
    @BindView(R.id.tv_stock_history_d3)
    TextView tvStockHistoryD3;
    @BindView(R.id.tv_stock_history_d7)
    TextView tvStockHistoryD7;
    @BindView(R.id.tv_stock_history_d30)
    TextView tvStockHistoryD30;
    @BindView(R.id.tv_stock_aver_income_d1)
    TextView tvStockAverIncomeD1;
    @BindView(R.id.tv_stock_aver_income_d3)
    TextView tvStockAverIncomeD3;
    @BindView(R.id.tv_stock_aver_income_d7)
    TextView tvStockAverIncomeD7;
    @BindView(R.id.tv_stock_aver_income_d30)
    TextView tvStockAverIncomeD30;
    @BindView(R.id.tv_stock_rel_income_d1)
    TextView tvStockRelIncomeD1;
    @BindView(R.id.tv_stock_rel_income_d3)
    TextView tvStockRelIncomeD3;
    @BindView(R.id.tv_stock_rel_income_d7)
    TextView tvStockRelIncomeD7;
    @BindView(R.id.tv_stock_rel_income_d30)
    TextView tvStockRelIncomeD30;
    /**
     * Hidden when there is no stock data; bindContent shows it only after filling the stock rows.
     */
    @BindView(R.id.event_stock_container)
    ViewGroup eventStockContainer;
    /**
     * Holds one label view per sub-type, built in showLabels.
     */
    @BindView(R.id.label_container)
    FlowLayout labelContainer;

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    /**
     * Sends nothing unless the event, its stock detail and a listener all exist. The event id is
     * converted to a string by Tool.longToString before it is passed on.
     */
    @OnClick(R.id.rl_type_stock)
    public void typeStock() {
        if (context == null) return;
        if (eventDetail == null || eventDetail.getEvent() == null
                || eventDetail.getEventTypeStockCHGs() == null || eventDetail.getEventTypeStockCHGs().getDetail() == null) {
            return;
        }
        if (typeStockListener != null) {
            typeStockListener.onTypeStockSelected(Tool.getInstance().longToString(eventDetail.getEvent().getId()),
                    eventDetail.getEventTypeStockCHGs().getDetail().getStkname(),
                    eventDetail.getEventTypeStockCHGs().getDetail().getStkcode());
        }
    }

    private EventDetailView(Context context) {
        super(context);
    }

    /**
     * Requires the event and the event-type statistics, not a content list. When either is
     * missing, or the context is null, it dismisses before inflating, so the bound fields stay
     * null.
     */
    public EventDetailView(Context context, EventDetailResult eventDetail) {
        this(context);
        this.context = context;
        this.eventDetail = eventDetail;
        if (context == null ||
                eventDetail == null ||
                eventDetail.getEventTypeCHGs() == null ||
                eventDetail.getEvent() == null) {
            dismiss();
            return;
        }
        // The empty listener makes the panel clickable, so taps on it do not reach the views
        // behind it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initViews(context);
        bindContent(context, eventDetail);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.event_detail_view_layout, this);
        // inflate returned this view, so this call fills this object's fields.
        ButterKnife.bind(view);
    }

    /**
     * Fills the title, labels, event-type rows and stock rows in that order. The early returns for
     * missing stock data come last, so everything above is already filled when they hide the stock
     * section.
     */
    private void bindContent(Context context, EventDetailResult eventDetail) {
        if (eventDetail == null || eventDetail.getEventTypeCHGs() == null) {
            dismiss();
            return;
        }
        EventDetailResult.EventBean event = eventDetail.getEvent();
        if (event != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("<font>");
            // The title is inserted unescaped, so its markup is rendered.
            sb.append(Tool.getInstance().nullToEmpty(event.getEventTitle()));
            if (!TextUtils.isEmpty(sb)) {
                sb.append("&nbsp;");
                sb.append("&nbsp;");
            }
            sb.append("<font size=13 color='#dc4f45'><a href='https://www.newsportal.example/newsadapter/cjgg/click.htm'>")
                    .append(context.getString(R.string.event_stock_list_notice_original))
                    .append("</a></font>&nbsp;").append("</font>");
            // A transparent highlight hides the pressed-link background, and LinkMovementMethod
            // below makes the link spans respond to taps.
            tvDetailTitle.setHighlightColor(context.getResources().getColor(R.color.transparent));
            tvDetailTitle.setAutoLinkMask(Linkify.WEB_URLS);
            // Renaming the tags routes them to CustomTagHandler. Any font tag inside the title
            // is renamed too.
            Spanned spanned = Html.fromHtml(sb.toString().replaceAll("(</?)font", "$1customFont"), null,
                    new CustomTagHandler(context, null));
            // This view is the listener for the link spans, which is how a tap reaches
            // onCjggClick.
            tvDetailTitle.setText(Tool.getInstance().addLinkClickSpans(spanned, null, this));
            tvDetailTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvDetailTitle.setFocusable(false);
        }
        //子类型标签
        showLabels(context);
        // Each half of the statistics is checked on its own: _$0 holds counts and average income,
        // and _$1 holds relative income. A missing half leaves its row's text as the layout set
        // it.
        EventDetailResult.EventTypeCHGsBean chgsBean = eventDetail.getEventTypeCHGs();
        if (chgsBean != null) {
            if (chgsBean.get_$0() != null) {//历史发生率和平均收益率
                setCountText(tvHistoryD1, chgsBean.get_$0().getStockCount1());
                setCountText(tvHistoryD3, chgsBean.get_$0().getStockCount3());
                setCountText(tvHistoryD7, chgsBean.get_$0().getStockCount7());
                setCountText(tvHistoryD30, chgsBean.get_$0().getStockCount30());
                //赋值平均收益率
                setIncomeText(context, tvAverIncomeD1, chgsBean.get_$0().get_$1());
                setIncomeText(context, tvAverIncomeD3, chgsBean.get_$0().get_$3());
                setIncomeText(context, tvAverIncomeD7, chgsBean.get_$0().get_$7());
                setIncomeText(context, tvAverIncomeD30, chgsBean.get_$0().get_$30());
            }
            if (chgsBean.get_$1() != null) {//相对收益率
                setIncomeText(context, tvRelIncomeD1, chgsBean.get_$1().get_$1());
                setIncomeText(context, tvRelIncomeD3, chgsBean.get_$1().get_$3());
                setIncomeText(context, tvRelIncomeD7, chgsBean.get_$1().get_$7());
                setIncomeText(context, tvRelIncomeD30, chgsBean.get_$1().get_$30());
            }
        }
        EventDetailResult.EventTypeStockCHGsBean stockCHGsBean = eventDetail.getEventTypeStockCHGs();
        // Without stock data the stock section is hidden and the method ends.
        if (stockCHGsBean == null) {
            eventStockContainer.setVisibility(GONE);
            return;
        }
        EventDetailResult.EventTypeStockCHGsBean.EventStockDetail detail = stockCHGsBean.getDetail();
        if (detail == null) {
            eventStockContainer.setVisibility(GONE);
            return;
        }
        //事件类型个股
        tvEventDetailStock.setText(String.format(context.getString(R.string.event_detail_stock_format),
                Tool.getInstance().nullToEmpty(detail.getStkname())));

        if (detail.get_$0() != null) {//历史发生率和平均收益率
            setCountText(tvStockHistoryD1, detail.get_$0().getStockCount1());
            setCountText(tvStockHistoryD3, detail.get_$0().getStockCount3());
            setCountText(tvStockHistoryD7, detail.get_$0().getStockCount7());
            setCountText(tvStockHistoryD30, detail.get_$0().getStockCount30());
            //赋值平均收益率
            setIncomeText(context, tvStockAverIncomeD1, detail.get_$0().get_$1());
            setIncomeText(context, tvStockAverIncomeD3, detail.get_$0().get_$3());
            setIncomeText(context, tvStockAverIncomeD7, detail.get_$0().get_$7());
            setIncomeText(context, tvStockAverIncomeD30, detail.get_$0().get_$30());
        }
        if (detail.get_$1() != null) {//相对收益率
            setIncomeText(context, tvStockRelIncomeD1, detail.get_$1().get_$1());
            setIncomeText(context, tvStockRelIncomeD3, detail.get_$1().get_$3());
            setIncomeText(context, tvStockRelIncomeD7, detail.get_$1().get_$7());
            setIncomeText(context, tvStockRelIncomeD30, detail.get_$1().get_$30());
        }
        // Reached only when the stock detail exists; both missing-data paths above hide the
        // section instead.
        eventStockContainer.setVisibility(VISIBLE);
    }

    /**
     * A null count clears the text rather than leaving the layout's text in place; otherwise
     * Tool.integerToString formats it.
     */
    private void setCountText(TextView target, Integer count) {
        if (target == null) return;
        if (count == null) {
            target.setText("");
            return;
        }
        String countS = Tool.getInstance().integerToString(count);
        target.setText(countS);
    }

    /**
     * Shows a ratio as a percentage with two decimals, coloured by sign. For example, 0.0123 times
     * 100 rounds to 1.23 and "#0.00" formats it as "1.23", shown with the up color and up format.
     * The sign test uses the raw value, so 0.00001 still gets the up color while its text reads
     * 0.00. Zero gets the grey color, and only positive values use the up format string.
     */
    private void setIncomeText(Context context, TextView target, Double value) {
        if (context == null || target == null) return;
        if (value == null) {
            target.setText("");
            return;
        }
        double d = Tool.getInstance().round(value * 100, 2);
        // "#0.00" keeps a leading zero and two decimals, so 0.5 is shown as "0.50".
        String s = new DecimalFormat("#0.00").format(d);
        if (value < 0) {
            target.setTextColor(getResources().getColor(R.color.percent_down));
            target.setText(String.format(context.getString(R.string.event_detail_value_format), s));
        } else if (value == 0) {
            target.setTextColor(getResources().getColor(R.color._999999));
            target.setText(String.format(context.getString(R.string.event_detail_value_format), s));
        } else {
            target.setTextColor(getResources().getColor(R.color.percent_up));
            target.setText(String.format(context.getString(R.string.event_detail_value_format_up), s));
        }
    }

    /**
     * Rebuilds the labels on each call. subTypes is split on single spaces, so "A B" gives two
     * labels, while doubled spaces yield empty pieces that are passed on too. Only non-null label
     * views are added.
     */
    private void showLabels(Context context) {
        // The container is bound only after initViews, so this guards calls made before binding.
        if (labelContainer == null) return;
        if (context == null || eventDetail == null) {
            labelContainer.setVisibility(GONE);
            return;
        }
        labelContainer.removeAllViews();
        String subTypes = Tool.getInstance().nullToEmpty(eventDetail.getSubTypes());
        if (!TextUtils.isEmpty(subTypes)) {
            String[] sp = subTypes.split(" ");
            for (int i = 0; i < sp.length; i++) {
                TextView tvLabel = Tool.getInstance().createLabelView(context, null, sp[i],
                        getResources().getColor(R.color.pur_9b90c2),
                        R.drawable.shape_home_entity_type_my_stock_bg,
                        false, false, false, true);
                if (tvLabel != null) {
                    labelContainer.addView(tvLabel);
                }
            }
        }
        // Visibility follows the number of labels actually added, so an empty or blank subTypes
        // hides the container.
        labelContainer.setVisibility(labelContainer.getChildCount() > 0 ? VISIBLE : GONE);
    }


    /**
     * Removes the panel the same way as EventContentsDetailView but reports onDetailDismissed. A
     * non-Activity context or a finishing Activity leaves the view in place and skips the
     * callback.
     */
    public void dismiss() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                View decor = window.getDecorView();
                if (decor instanceof ViewGroup) {
                    ((ViewGroup) decor).removeView(this);
                }
            }
            if (typeStockListener != null) {
                typeStockListener.onDetailDismissed();
            }
        }
    }


    /**
     * Implemented by the host of both panels. typeStock supplies the event id, stock name and
     * code, and each panel reports its own dismissal through a separate method.
     */
    public interface TypeStockEventListener {
        void onTypeStockSelected(String eventId, String stockName, String stockCode);

        void onDetailDismissed();

        void onContentsDismissed();

        void onMoreRequested();
    }


    private TypeStockEventListener typeStockListener;

    public void setOnTypeStockEventClickListener(TypeStockEventListener listener) {
        this.typeStockListener = listener;
    }


    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onDownloadComplete(String filepath, String filename) {

    }

    @Override
    public void onCjggClick(CommonEsBean item) {
        if (eventDetail == null) return;
        if (eventDetail.getEvent() == null) return;
        // Only a null context or a finishing Activity stops the download here; other contexts
        // proceed.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) return;
        String reportId = Tool.getInstance().longToString(eventDetail.getEvent().getReportId());
        String reportTitle = Html.fromHtml(Tool.getInstance().nullToEmpty(eventDetail.getEvent().getEventTitle())).toString();
        // The dialog is built on the first tap and reused afterwards.
        if (attachDialog == null) {
            attachDialog = new ShowAttachDownloadDialog(context, this);
        }
        // The report id is appended to HttpValues.ggClickUrl, and the title has been reduced to
        // plain text by Html.fromHtml(...).toString().
        attachDialog.download(reportId, "", HttpValues.ggClickUrl + reportId, "", reportTitle,
                "公司公告","pdf","","", true);
    }

    private ShowAttachDownloadDialog attachDialog;

    @Override
    public void onEventTypeClick(CommonEsBean item) {

    }

    @Override
    public void onEmptyUrlClick(CommonEsBean item) {

    }

    @Override
    public void onFailed(String type) {

    }

    @Override
    public void onAbort(String type) {

    }

    @Override
    public void onCancelled(String type) {

    }

    @Override
    public void onDownloadStarted() {

    }

}
