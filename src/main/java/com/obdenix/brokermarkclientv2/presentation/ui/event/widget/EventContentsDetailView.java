/*
 * Shows an event's list of content items in a panel that removes itself from the hosting
 * Activity's window decor view when closed. The public constructor checks the data, inflates the
 * layout and binds the views, then bindContent fills an HTML title with a report link and a
 * ListView backed by ContentsAdapter. A tap on the title link ends in onCjggClick, which opens a
 * download dialog for the event's report. dismiss reports onContentsDismissed to the
 * EventDetailView.TypeStockEventListener set through setOnTypeStockEventClickListener, so the host
 * must set it beforehand to be told.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.event.EventDetailResult;
import com.obdenix.brokermarkclientv2.presentation.ui.event.adapter.ContentsAdapter;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.CustomTagHandler;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.ShowAttachDownloadDialog;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;

public class EventContentsDetailView extends LinearLayout implements ShowAttachDownloadDialog.OnDownloadResultListener, Tool.OnDownloadListener {
    /**
     * Used by dismiss and onCjggClick. dismiss acts only when it is an Activity, while onCjggClick
     * also proceeds for other non-null contexts.
     */
    private Context context;
    private EventDetailResult eventDetail;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.event_list_view)
    ListView eventListView;

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    /**
     * Only reached from the public constructor, to call the LinearLayout super constructor.
     */
    private EventContentsDetailView(Context context) {
        super(context);
    }

    /**
     * When the context is null or there are no content items, it dismisses and returns before
     * inflating, so the bound fields stay null and nothing is shown.
     */
    public EventContentsDetailView(Context context, EventDetailResult eventDetail) {
        this(context);
        this.context = context;
        this.eventDetail = eventDetail;
        if (context == null || eventDetail == null || eventDetail.getContents() == null || eventDetail.getContents().size() == 0) {
            dismiss();
            return;
        }
        // The empty listener makes the panel clickable, so taps on it are consumed and do not fall
        // through to views behind it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initViews(context);
        bindContent(context, eventDetail);
    }

    private void initViews(Context context) {
        // Inflating with this as root adds the layout's children to this view and returns this, so
        // the bind call fills this object's fields.
        View view = LayoutInflater.from(context).inflate(R.layout.event_contents_detail_view_layout, this);
        ButterKnife.bind(view);
    }

    private void bindContent(Context context, EventDetailResult eventDetail) {
        if (eventDetail == null) return;
        ArrayList<EventDetailResult.ContentsBean> beans = eventDetail.getContents();
        if (beans == null || beans.size() == 0) {
            dismiss();
            return;
        }
        // The title is built only when the event is present; the list below is filled either way.
        EventDetailResult.EventBean event = eventDetail.getEvent();
        if (event != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("<font>");
            // The title is inserted into the HTML unescaped, so any markup inside it is rendered
            // rather than shown as text.
            sb.append(Tool.getInstance().nullToEmpty(event.getEventTitle()));
            if (!TextUtils.isEmpty(sb)) {
                sb.append("&nbsp;");
                sb.append("&nbsp;");
            }
            sb.append("<font size=13 color='#dc4f45'><a href='https://www.newsportal.example/newsadapter/cjgg/click.htm'>")
                    .append(context.getString(R.string.event_stock_list_notice_original))
                    .append("</a></font>&nbsp;").append("</font>");
            // A transparent highlight color hides the background LinkMovementMethod draws while a
            // link is pressed.
            tvDetailTitle.setHighlightColor(context.getResources().getColor(R.color.transparent));
            tvDetailTitle.setAutoLinkMask(Linkify.WEB_URLS);
            // Renaming the tags makes fromHtml hand them to CustomTagHandler instead of its
            // built-in font handling. Only font tag names are renamed, so the word in the title
            // text stays as it is.
            Spanned spanned = Html.fromHtml(sb.toString().replaceAll("(</?)font\\b", "$1customFont"), null,
                    new CustomTagHandler(context, null));
            // This view is passed as the Tool.OnDownloadListener, and onCjggClick is the callback
            // of that interface that opens the report.
            tvDetailTitle.setText(Tool.getInstance().addLinkClickSpans(spanned, null, this));
            // Without LinkMovementMethod, taps on the link spans would not fire.
            tvDetailTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvDetailTitle.setFocusable(false);
            tvDetailTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        //设置列表高度
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                beans.size() > 6 ? ControlsUtils.getScreenHeight(context) / 2 : ViewGroup.LayoutParams.WRAP_CONTENT);
        // With 7 items the list is limited to half the screen height, for example 960 px on a 1920
        // px screen, and scrolls. With 6 or fewer it wraps its content.
        eventListView.setLayoutParams(params);

        ContentsAdapter adapter = new ContentsAdapter(context, beans);
        eventListView.setAdapter(adapter);
    }

    /**
     * Removes the panel only from the Activity's decor view, so it must have been added there. On
     * a non-Activity context or a finishing Activity nothing is removed and the listener is not
     * told.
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
                typeStockListener.onContentsDismissed();
            }
        }
    }


    /**
     * The listener type is shared with EventDetailView; from this panel only onContentsDismissed
     * is called.
     */
    private EventDetailView.TypeStockEventListener typeStockListener;

    public void setOnTypeStockEventClickListener(EventDetailView.TypeStockEventListener listener) {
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
        // Only a null context or a finishing Activity stops the download; a non-Activity context
        // passes this check.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) return;
        String reportId = Tool.getInstance().longToString(eventDetail.getEvent().getReportId());
        // Html.fromHtml(...).toString() strips markup from the title, so the dialog gets plain
        // text.
        String reportTitle = Html.fromHtml(Tool.getInstance().nullToEmpty(eventDetail.getEvent().getEventTitle())).toString();
        // The dialog is created on the first click and then reused for later clicks.
        if (attachDialog == null) {
            attachDialog = new ShowAttachDownloadDialog(context, this);
        }
        // The report id is appended to HttpValues.ggClickUrl to form the download address; the
        // remaining arguments are fixed literals.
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
