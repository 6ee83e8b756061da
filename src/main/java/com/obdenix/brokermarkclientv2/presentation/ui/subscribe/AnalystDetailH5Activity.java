/*
 * Shows one analyst's detail as a web page in a WebView that is built in code and placed into the
 * webview_container frame. The analyst id comes from the "analyst_id" intent extra and is appended
 * to HttpValues.analystDetailUrl. The first request carries extra headers and cookies synced just
 * before it. CustomWebViewClient reports page events back to this activity: certain in-page links
 * open native screens instead, and the loading indicator follows page start, finish and error.
 * Back steps through the page history before closing, and onDestroy detaches and destroys the
 * WebView.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity.ClassificationReportListActivity;
import com.obdenix.brokermarkclientv2.utils.CustomWebViewClient;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.CustomWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AnalystDetailH5Activity extends BaseActivity implements CustomWebViewClient.OnHandleListener, CustomWebView.LongClickCallBack {

    @BindView(R.id.webview_container)
    FrameLayout webViewContainer;

    private String analystId;
    private CustomWebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate so they are already in place while the base
        // class runs its own onCreate.
        saveOnExit = true;
        quoteHintEnabled = true;
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity that is destroyed before initData created the WebView.
        // The view is removed from its container before destroy() so the destroyed view is no
        // longer in the hierarchy.
        if (webView != null) {
            webViewContainer.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void exitActivity() {
        // Back first walks back through the page's own history, and the activity only closes once
        // there is nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.exitActivity();
        }
    }

    @Override
    protected void initData() {
        String url;
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, analystId stays null, and the concatenation below then appends
            // the text "null" to the base URL.
            analystId = intent.getStringExtra("analyst_id");
        }

        setToolbarHtmlTitle(getResources().getString(R.string.analyst_title_new));

        url = HttpValues.analystDetailUrl + analystId;

        webView = new CustomWebView(this, this);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        // The client gets this activity as its listener, so shouldOverrideUrl and the *2 callbacks
        // below receive its link and page events.
        webView.setWebViewClient(new CustomWebViewClient(context, this));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the WebView fill the frame.
        webViewContainer.addView(webView, layoutParams);

        loadPage(url);

    }

    private void loadPage(String url) {
        // The extra headers apply only to this loadUrl request. Links the page follows later do
        // not carry them.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("X-OBDENIX-APPID", "19");
        extraHeaders.put("X-OBDENIX-SESSIONID", HttpReqBaseApi.getSessionidHeader("", ""));
        // Cookies are synced before loadUrl so that the first request already sends them.
        Tool.getInstance().syncCookies(this, url);
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (TextUtils.isEmpty(url))
            return false;
        Uri uri = Uri.parse(url);
        if (url.contains("/newsadapter/newcjnews/read_news.htm")) {// 新闻
            String title = "";
            try {
                String query = uri.getQueryParameter("title");
                if (query != null) {
                    title = query;
                    // Titles are cut to their first 30 characters, so a 45-character title keeps
                    // characters 0 to 29.
                    if (title != null && title.length() > 30) {
                        title = title.substring(0, 30);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            openOriginal(com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("id")),
                    title, "", "", false);
            return true;
        } else if (url.contains("/newreport/detail.htm")) {// 研报详情
            openReport(com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("docid")));
            return true;
        } else if (url.contains("/newExpect/stock.htm")) {// 股票详情
            String stockName = "";
            try {
                // getQueryParameter already decodes the value once, and URLDecoder decodes it a
                // second time. If the parameter is missing, stockName stays null. If decoding
                // fails, it keeps the once-decoded value.
                stockName = uri.getQueryParameter("stockName");
                if (stockName != null)
                    stockName = URLDecoder.decode(stockName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The third argument joins market and code, so market "sh" with code "600000" gives
            // "sh600000".
            openSelfStockDetail(
                    com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("stockCode")), stockName,
                    com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("market"))
                            + com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("stockCode")));
            return true;
        } else if (url.contains("/newreport/search.htm")) {// 分析师报告列表

            Intent intent = new Intent(context, ClassificationReportListActivity.class);
            // The report list is filtered by the analyst_id taken from the link's query, not by
            // this activity's analystId field.
            intent.putExtra("analyst_id", com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("analyst_id")));
            intent.putExtra("title", "全部研报");
            startActivity(intent);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onScaleChanged2(WebView view, float oldScale, float newScale) {
        // After a zoom change, focus is requested again so the WebView keeps receiving touch and
        // key input.
        if (webView != null) {
            webView.requestFocus();
            webView.requestFocusFromTouch();
        }
    }

    @Override
    public void onLongClickCallBack(String url) {
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
        showLoading();
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        hideLoading();
        // Network image loading is switched on once the page has finished.
        view.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public void onReceivedError2() {
        hideLoading();
    }
}
