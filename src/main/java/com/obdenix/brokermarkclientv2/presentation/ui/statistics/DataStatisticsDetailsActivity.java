/*
 * Shows click statistics for either conferences or opinions, chosen by the "type" intent extra: a
 * paged list of clicked items, a chart page loaded into a WebView, a histogram, and a pie chart
 * whose tapped sector turns into place. Setup in onCreate binds views, reads the type, picks the
 * first owner (if any) and creates the presenter, then loadChart asks the presenter for list page
 * 1 and loads the web chart for the current chartType. The presenter answers through
 * showSearchResults, refreshSearchResults, showHistogram and showSectorChart. The fields page,
 * openId, chartType and statisticsType are shared by every reload path: pull-to-refresh,
 * load-more, the chart tabs and the owner popup.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.statistics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.MyApplication;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.statistics.DataStatisticsResult;
import com.obdenix.brokermarkclient.data.model.statistics.Searches;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.impl.DataStatisticsRepositoryImpl;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.widget.HistogramView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.statistics.DataStatisticsPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingDetailsInfoActivity;
import com.obdenix.brokermarkclientv2.utils.CacheHelper;
import com.obdenix.brokermarkclientv2.utils.OwnerListHolder;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.font.FontHelper;
import com.obdenix.brokermarkclientv2.widget.DataStatisticsTv;
import com.obdenix.brokermarkclientv2.widget.PullToRefreshLayout;
import com.obdenix.brokermarkclientv2.widget.PullableScrollView;
import com.obdenix.brokermarkclientv2.widget.sector.FanItem;
import com.obdenix.brokermarkclientv2.widget.sector.OnFanItemClickListener;
import com.obdenix.brokermarkclientv2.widget.sector.SectorChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

/**
 * Acts as the presenter's view, the pull-to-refresh listener and the pie-chart tap listener, and
 * handles clicks on the back button, title and chart tabs through onClick.
 */
public class DataStatisticsDetailsActivity extends BaseActivity implements DataStatisticsPresenter.DataStatisticsView, PullToRefreshLayout.OnRefreshListener, OnFanItemClickListener {
    @BindView(R.id.statistics_loading_linear)
    LinearLayout statisticsLoadinLinear;
    @BindView(R.id.add_meeting_right)
    TextView addMeetingRight;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.flyTitle)
    RelativeLayout flyTitle;
    @BindView(R.id.statistics_scroll)
    PullableScrollView statisticsScroll;
    @BindView(R.id.data_statistics_histogramView)
    HistogramView dataStatisticsHistogramView;
    @BindView(R.id.data_statistics_web)
    WebView dataStatisticsWeb;
    /**
     * This field has the same name as its class, so every SectorChartView.xxx call below resolves
     * to this bound instance, not to a static member.
     */
    @BindView(R.id.SectorChartView)
    SectorChartView SectorChartView;
    @BindView(R.id.histogramView_title)
    TextView histogramViewTitle;
    @BindView(R.id.join_meeting_number)
    TextView joinMeetingNumber;
    @BindView(R.id.SectorChartView_title)
    TextView sectorChartViewTitle;
    @BindView(R.id.statistics_refresh_layout)
    PullToRefreshLayout statisticsRefreshLayout;
    @BindView(R.id.sector_chart_tab)
    TextView sectorChartTab;
    @BindView(R.id.histogram_chart_tab)
    TextView histogramChartTab;
    @BindView(R.id.data_statistics_content_linear)
    LinearLayout dataStatisticsContentLinear;
    @BindView(R.id.sector_chart_onclick)
    TextView sectorChartOnclick;

    /**
     * Screen width in pixels; used only to center the owner popup under the title bar.
     */
    private int screenWidth;
    private DataStatisticsPresenter presenter;
    /**
     * Built on the first title tap and reused afterwards, so its rows reflect the owners and
     * statisticsType at that first tap.
     */
    private PopupWindow typePopup;
    /**
     * "CONF" or "OPINION" select titles, list requests and chart URL; any other value requests no
     * list and loads the default chart URL.
     */
    String statisticsType;
    /**
     * An empty openId is what the "我的" popup entry selects; otherwise it holds the chosen owner's
     * openId.
     */
    private String openId = "";
    /**
     * Set and cleared by FanAnimationListener so that taps during a pie rotation are ignored.
     */
    boolean isAnimating;
    /**
     * One-based list page: reset to 1 by loadChart and onRefresh, increased only by onLoadMore.
     */
    private int page = 1;
    /**
     * Accumulates every loaded page; row i of the list always shows searches.get(i), which
     * SearchClickListener depends on.
     */
    private List<Searches> searches;
    /**
     * Null until the user first pulls; result callbacks call refreshFinish on it only when it has
     * been set.
     */
    private PullToRefreshLayout refreshLayout;
    /**
     * Ten-color palette handed to the pie chart in showSectorChart.
     */
    private int[] fanColors = new int[]{MyApplication.getInstance().getResources().getColor(R.color.orange_y), MyApplication.getInstance().getResources().getColor(R.color.light_red), Color.BLUE, Color.RED, Color.GREEN, Color.YELLOW, Color.CYAN, Color.MAGENTA, MyApplication.getInstance().getResources().getColor(R.color.light_blue), Color.DKGRAY};
    // "1" is the sector chart, "2" the histogram
    private String chartType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initData, which writes to the bound title and chart views.
        ButterKnife.bind(this);
        initViews();
        initData();
        back.setOnClickListener(this);
        txtTitle.setOnClickListener(this);
        sectorChartTab.setOnClickListener(this);
        histogramChartTab.setOnClickListener(this);
        statisticsRefreshLayout.setOnRefreshListener(this);
        // Marks the pie tab as active to match the initial chartType "1".
        sectorChartTab.setSelected(true);
        sectorChartTab.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected final void initViews() {
        // Reads the display metrics once; a later rotation or resize does not update screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    protected final void initData() {
        // Created before the null check so the list is never null, even when no type was passed.
        searches = new ArrayList<>();
        statisticsType = getIntent().getStringExtra("type");
        // Without a "type" extra, setup stops here: no presenter is created and nothing is loaded.
        if (statisticsType == null)
            return;
        if (statisticsType.equals("CONF")) {
            histogramViewTitle.setText("会议点击数统计");
            sectorChartViewTitle.setText("会议点击数统计(机构类型)");
        } else if (statisticsType.equals("OPINION")) {
            histogramViewTitle.setText("观点点击数统计");
            sectorChartViewTitle.setText("观点点击数统计(机构类型)");
            joinMeetingNumber.setVisibility(View.GONE);
        }
        // When owners exist, the first one is preselected: its name goes into the title and its
        // openId drives the first load.
        if (OwnerListHolder.owners != null && OwnerListHolder.owners.size() > 0) {
            setIconFontText(txtTitle, (CacheHelper.getInstance().toSafeString(OwnerListHolder.owners.get(0).get("name"))) + getResources().getString(R.string.xsj));
            openId = (CacheHelper.getInstance().toSafeString(OwnerListHolder.owners.get(0).get("openId")));
        } else {
            // For "CONF" with no owners the title keeps the text from the layout.
            if (!statisticsType.equals("CONF"))
                setIconFontText(txtTitle, "我的 " + getResources().getString(R.string.xsj));
        }
        // The presenter must exist before loadChart, which calls it for "CONF" and "OPINION".
        presenter = new DataStatisticsPresenter(executor, mainThread, this, new DataStatisticsRepositoryImpl());
        dataStatisticsWeb.getSettings().setJavaScriptEnabled(true);
        // The WebView's user agent is set to the same session value that loadWebChart sends as a
        // header.
        dataStatisticsWeb.getSettings().setUserAgentString(HttpReqBaseApi.getSessionidHeader("", ""));
        dataStatisticsWeb.setWebViewClient(new DetailWebViewClient());
        loadChart(openId, chartType);
    }

    /**
     * Starts both requests: the first list page and the web chart for the given chartType. Any
     * type other than "CONF" or "OPINION" requests no list and loads the newsadapter chart URL.
     */
    private void loadChart(String openId, String type) {
        statisticsLoadinLinear.setVisibility(View.VISIBLE);
        // Resetting to page 1 makes the next list result replace the rows instead of appending to
        // them.
        page = 1;
        Map<String, String> headers = new HashMap<>();
        headers.put("X-OBDENIX-APPID", "19");
        headers.put("X-OBDENIX-SESSIONID", HttpReqBaseApi.getSessionidHeader("", ""));
        String jsonUrl = ApiUrls.baseUrl + "newsadapter/count/cjnews_usage_chart.htm";
        if (statisticsType.equals("CONF")) {
            presenter.loadConfSearches("", "", openId, page + "");
            // For example, with type "2" and an empty openId the chart URL becomes
            // confUsageChartUrl + "?chartType=2&openId=".
            jsonUrl = HttpValues.confUsageChartUrl + "?chartType=" + type + "&openId=" + openId;
        } else if (statisticsType.equals("OPINION")) {
            presenter.loadOpinionSearches("", "", openId, page + "");
            jsonUrl = HttpValues.reportUsageChartUrl + "?chartType=" + type + "&openId=" + openId;
        }
        loadWebChart(jsonUrl, dataStatisticsWeb);
    }

    /**
     * Copies the first stored HTTP session cookie into the WebView's cookie store for this URL,
     * then loads the URL with the app id and session headers.
     */
    private void loadWebChart(String url, WebView web) {
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new DetailWebViewClient());
        new DetailWebViewClient().shouldOverrideUrlLoading(web, url);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (ApiUrls.cookieStore != null) {
            if (ApiUrls.cookieStore.getCookies() != null && ApiUrls.cookieStore.getCookies().size() > 0) {
                Cookie sessionInfo = ApiUrls.cookieStore.getCookies().get(0);
                if (sessionInfo != null) {
                    // A cookie named s with value v and domain d yields "s=v; domain=d", which is
                    // stored as "REPORT_SESSION_COOKIE=s=v; domain=d".
                    String cookieString = sessionInfo.getName() + "=" + sessionInfo.getValue() + "; domain=" + sessionInfo.getDomain();
                    cookieManager.setCookie(url, "REPORT_SESSION_COOKIE=" + cookieString);
                    // Flushes the cookie manager so the cookie is in place before loadUrl below.
                    CookieSyncManager.getInstance().sync();
                }
            }
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("X-OBDENIX-APPID", "19");
        headers.put("X-OBDENIX-SESSIONID", HttpReqBaseApi.getSessionidHeader("", ""));
        web.loadUrl(url, headers);
    }

    /**
     * Ends the loading overlay when the chart page finishes or fails and shows a failure toast on
     * error.
     */
    private final class DetailWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            hideLoading();
            showToast2("加载失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from following navigations started inside the chart
            // page, so only loadUrl calls from this activity change the page.
            return true;
        }
    }

    /**
     * Rebuilds the whole list from the accumulated items: page 1 clears them first, later pages
     * append. With 10 rows shown and a page-2 result of 10, all 20 rows are recreated.
     */
    @Override
    public void showSearchResults(DataStatisticsResult result) {
        if (refreshLayout != null)
            refreshLayout.refreshFinish(0);
        if (result != null) {
            // A null result or null item list leaves the current rows as they are.
            if (result.searches != null) {
                dataStatisticsContentLinear.removeAllViews();
                if (page == 1) searches.clear();
                searches.addAll(result.searches);
                for (int i = 0; i < searches.size(); i++) {
                    DataStatisticsTv view = new DataStatisticsTv(DataStatisticsDetailsActivity.this);
                    view.setContent(searches.get(i), statisticsType);
                    // The listener keeps the row index, which points into searches.
                    view.setOnClickListener(new SearchClickListener(i));
                    dataStatisticsContentLinear.addView(view);
                }
            }
        }
    }

    /**
     * Hides the loading overlay and replaces the histogram data instead of adding to it.
     */
    @Override
    public void showHistogram(List<Map<String, Object>> datas, int valuesLenght, ArrayList<String> valuesList, ArrayList<Integer> colors, ArrayList<String> keys) {
        statisticsLoadinLinear.setVisibility(View.GONE);
        dataStatisticsHistogramView.setViewType(statisticsType);
        dataStatisticsHistogramView.clearData();
        dataStatisticsHistogramView.updateData(datas, valuesLenght, valuesList, colors, keys);
    }


    /**
     * Uses the same page-aware replace-or-append rebuild as showSearchResults.
     */
    @Override
    public void refreshSearchResults(DataStatisticsResult result) {
        if (refreshLayout != null)
            refreshLayout.refreshFinish(0);
        if (result != null) {
            if (result.searches != null) {
                dataStatisticsContentLinear.removeAllViews();
                if (page == 1) searches.clear();
                searches.addAll(result.searches);
                for (int i = 0; i < searches.size(); i++) {
                    DataStatisticsTv view = new DataStatisticsTv(DataStatisticsDetailsActivity.this);
                    view.setContent(searches.get(i), statisticsType);
                    view.setOnClickListener(new SearchClickListener(i));
                    dataStatisticsContentLinear.addView(view);
                }
            }
        }
    }

    @Override
    public void showSectorChart(List<Map<String, Object>> sectors) {
        // A null or empty sector list keeps whatever pie was drawn before.
        if (sectors != null && sectors.size() > 0) {
            SectorChartView.setFanClickAbleDatas(fanColors, 0.08, sectors);
            SectorChartView.setOnFanClick(this);
        }
    }

    @Override
    public void onApiResult(HttpResult result) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Kept so the result callbacks can end this pull's indicator.
        refreshLayout = pullToRefreshLayout;
        page = 1;
        // A pull reloads both the web chart and list page 1 for the current owner and chart type.
        loadChart(openId, chartType);
    }

    /**
     * Loads only the next list page and leaves the chart as it is; other types request nothing,
     * though page still grows.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;
        page++;
        if (statisticsType.equals("CONF")) {
            presenter.loadConfSearches("", "", openId, page + "");
            return;
        }
        if (statisticsType.equals("OPINION")) {
            presenter.loadOpinionSearches("", "", openId, page + "");
            return;
        }
    }

    private final class SearchClickListener implements View.OnClickListener {
        /**
         * Index captured when the row was built; it stays valid because the list is rebuilt
         * whenever searches changes.
         */
        private int position;

        public SearchClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            if (searches != null && searches.get(position) != null) {
                Searches searche = searches.get(position);
                if (searche != null) {
                    String type = statisticsType;
                    if (searche.TYPE != null) {
                        // The item's TYPE picks the screen to open; the activity's statisticsType
                        // stays as it is for later loads.
                        type = searche.TYPE;
                    }
                    Intent intent = null;
                    // Only "CONF", "news" and "report" open a screen; an item with no TYPE on an
                    // "OPINION" screen, or any other type, opens nothing.
                    if (type.equals("CONF")) {
                        intent = new Intent(DataStatisticsDetailsActivity.this, MeetingDetailsInfoActivity.class);
                        // The conference id and subject are passed for the meeting details screen.
                        intent.putExtra("meetingId", searche.CONF_ID + "");
                        intent.putExtra("meetingName", searche.SUBJECT);
                    } else if (type.equals("news")) {
                        intent = new Intent(DataStatisticsDetailsActivity.this, OriginalDetailActivity.class);
                        // The news screen receives an OriginalBean holding the document id and
                        // title.
                        OriginalBean bean = new OriginalBean();
                        bean.docId = searche.DOCID + "";
                        bean.setTitle(searche.TITLE);
                        intent.putExtra("bean", bean);
                    } else if (type.equals("report")) {
                        intent = new Intent(DataStatisticsDetailsActivity.this, ReportDetailActivity.class);
                        // The report screen receives only the document id, as a string.
                        intent.putExtra("docid", searche.DOCID + "");
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back closes this screen through the base class.
                exitActivity();
                break;
            case R.id.txtTitle:
                // The owner popup opens only when there are owners to list.
                if (OwnerListHolder.owners != null && OwnerListHolder.owners.size() > 0) {
                    getWindow().getDecorView();
                    int[] locations = new int[2];
                    if (typePopup == null) {
                        View otherView = LayoutInflater.from(this).inflate(R.layout.data_type_statistics_view, null, false);
                        typePopup = new PopupWindow(otherView);
                        typePopup.setFocusable(true);
                        // The fixed 400 px width is also the width used for centering below.
                        typePopup.setWidth(400);
                        typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        typePopup.update();
                        // A transparent background drawable is set on the focusable popup.
                        ColorDrawable dw = new ColorDrawable(0x00000000);
                        typePopup.setBackgroundDrawable(dw);
                        buildOwnerMenu(otherView);
                    }
                    flyTitle.getLocationOnScreen(locations);
                    // Centers the popup under the title bar: on a 1080 px screen the x offset is
                    // 1080 / 2 - 400 / 2 = 340 px.
                    typePopup.showAsDropDown(flyTitle, screenWidth / 2 - typePopup.getWidth() / 2, 0);
                }
                break;
            case R.id.sector_chart_tab:
                sectorChartTab.setSelected(true);
                histogramChartTab.setSelected(false);
                sectorChartTab.setTextColor(getResources().getColor(R.color.white));
                histogramChartTab.setTextColor(getResources().getColor(R.color.red_backgroud_v2));
                // Switching tabs stores the new chart type and reloads chart and list from page 1.
                chartType = "1";
                loadChart(openId, chartType);
                break;
            case R.id.histogram_chart_tab:
                sectorChartTab.setSelected(false);
                sectorChartTab.setTextColor(getResources().getColor(R.color.red_backgroud_v2));
                histogramChartTab.setSelected(true);
                histogramChartTab.setTextColor(getResources().getColor(R.color.white));
                chartType = "2";
                loadChart(openId, chartType);
                break;
        }
    }

    /**
     * Fills the popup with one tappable row per owner, preceded by a "我的" row with an empty openId
     * except on the "CONF" screen, with white dividers between rows.
     */
    private void buildOwnerMenu(View otherView) {
        final LinearLayout llPopup = (LinearLayout) otherView.findViewById(R.id.data_type_linear);
        llPopup.removeAllViews();
        if (!statisticsType.equals("CONF")) {
            final TextView txt = new TextView(this);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            txt.setLayoutParams(layout);
            txt.setTextSize(16);
            txt.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp3), getResources().getDimensionPixelSize(R.dimen.dp3), getResources().getDimensionPixelSize(R.dimen.dp6));
            txt.setTextColor(getResources().getColor(R.color.white));
            txt.setGravity(Gravity.CENTER);

            Map<String, Object> owner = new HashMap<>();
            owner.put("name", "我的");
            owner.put("openId", "");
            txt.setText(CacheHelper.getInstance().toSafeString(owner.get("name")));
            txt.setOnClickListener(new OwnerClickListener(owner));
            llPopup.addView(txt);
        }
        for (int i = 0; i < OwnerListHolder.owners.size(); i++) {
            // Puts a divider between the "我的" row and the first owner.
            if (!statisticsType.equals("CONF") && i == 0) {
                addDivider(llPopup, i);
            }
            final TextView txt = new TextView(this);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            txt.setLayoutParams(layout);
            txt.setTextSize(16);
            txt.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp3), getResources().getDimensionPixelSize(R.dimen.dp3), getResources().getDimensionPixelSize(R.dimen.dp6));
            txt.setTextColor(getResources().getColor(R.color.white));
            txt.setGravity(Gravity.CENTER);
            txt.setText(CacheHelper.getInstance().toSafeString(OwnerListHolder.owners.get(i).get("name")));
            txt.setOnClickListener(new OwnerClickListener(OwnerListHolder.owners.get(i)));
            llPopup.addView(txt);
            addDivider(llPopup, i);
        }
    }

    private void addDivider(LinearLayout content, int position) {
        // A divider follows each owner except the last, but position 0 always gets one. With three
        // owners on a non-"CONF" screen the order is 我的, divider, owner0, divider, owner1,
        // divider, owner2; with a single owner a divider follows it as well.
        if (position == 0 || position != OwnerListHolder.owners.size() - 1) {
            final TextView divider = new TextView(this);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp1));
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundResource(R.color.white);
            content.addView(divider);
        }
    }

    /**
     * Holds one owner map; a tap retitles the screen, switches openId, reloads and closes the
     * popup.
     */
    private final class OwnerClickListener implements View.OnClickListener {
        private Map<String, Object> owner;

        public OwnerClickListener(Map<String, Object> owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
            if (owner != null) {
                // The icon font is applied before the text is set so the string appended after the
                // name renders with that font.
                FontHelper.getInstance().applyFont(txtTitle, "iconfont.ttf");
                txtTitle.setText((CacheHelper.getInstance().toSafeString(owner.get("name")) + " " + getResources().getString(R.string.xsj)));
                // Switching owner reloads chart and list from the first page.
                openId = CacheHelper.getInstance().toSafeString(owner.get("openId"));
                loadChart(openId, chartType);
                // Guarded because the popup may already be closed when a row is tapped.
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                }
            }
        }
    }

    /**
     * Turns the pie so the middle of the tapped sector lands at the 90-degree position, then shows
     * its name and value once the turn ends.
     */
    @Override
    public void onFanClick(FanItem item) {
        if (isAnimating) {
            return;
        }
        // Equals start + sweep / 2; a sector starting at 30 with a 60-degree sweep has its middle
        // at 60.
        float angle = (item.getStartAngle() * 2 + item.getAngle()) / 2;
        float angle2 = 0;
        // At 60 the turn is 90 - 60 = 30. A middle at 320 takes this branch: 360 - 320 + 90 = 130,
        // and 320 + 130 = 450, which is 90 modulo 360.
        if (angle >= 270) {
            float i = 360 - angle + 90;
            angle2 = i;
        } else {
            angle2 = 90 - angle;
        }
        if (isAnimating) {
            return;
        }
        // Each turn starts from 0 around the pie's center, so angle2 is measured against the
        // unturned drawing, which is where the sector angles come from.
        RotateAnimation rotateAnimation = new RotateAnimation(0, angle2, SectorChartView.getFanRectF().centerX(), SectorChartView.getFanRectF().centerY());
        rotateAnimation.setDuration(800);
        rotateAnimation.setAnimationListener(new FanAnimationListener(DataStatisticsDetailsActivity.this, item));
        // Keeps the pie at its final angle after the animation ends.
        rotateAnimation.setFillAfter(true);
        SectorChartView.startAnimation(rotateAnimation);
    }

    /**
     * Blocks further taps while the pie turns; when it stops, the turned-to sector's name and
     * count are shown under the chart.
     */
    private static final class FanAnimationListener implements Animation.AnimationListener {
        /**
         * A static class holding the activity explicitly, since it writes the activity's fields
         * directly.
         */
        private final DataStatisticsDetailsActivity activity;
        private final FanItem item;

        FanAnimationListener(DataStatisticsDetailsActivity activity, FanItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Set on start rather than on tap, so onFanClick rejects taps only once the turn is
            // running.
            activity.isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.isAnimating = false;
            if (activity.sectorChartOnclick != null) {
                // A sector named A with value 12.6 is shown as "A  13", with two spaces and the
                // value rounded.
                activity.sectorChartOnclick.setText(item.getName() + "  " + Math.round(item.getValue()));
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_data_statistics_details_layout;
    }
}
