/*
 * Hosts a web page in a WebView and turns some in-page links into native screens. initData builds
 * the view and loads the hot product list with app and session headers. H5WebViewClient checks
 * each navigation URL for a fixed set of path fragments. A match reads query parameters and opens
 * a news, report, search or stock screen instead, and any other URL loads as usual. Cookies are
 * synced before the first load and again on every resource request.
 */
package com.obdenix.brokermarkclientv2.ai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.relationshipstock.ui.activity.RelationshipStockActivity;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.CustomWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AiH5Activity extends BaseActivity implements CustomWebView.LongClickCallBack {
    private CustomWebView webView;

    @BindView(R.id.webview_container)
    FrameLayout webViewContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        quoteHintEnabled = true;
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Needs webViewContainer to be bound already, since the created WebView is added to it to fill
     * the container.
     */
    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.ai_data_title));

        webView = new CustomWebView(this, this);

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebViewClient(new H5WebViewClient());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView, lp);

        loadPage(HttpValues.hotProductListUrl);
    }

    /**
     * Each call sends the app id and session id headers and syncs cookies for this URL before
     * loading.
     */
    private void loadPage(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-OBDENIX-APPID", "19");
        //加sessionId
        headers.put("X-OBDENIX-SESSIONID", HttpReqBaseApi.getSessionidHeader("", ""));
        Tool.getInstance().syncCookies(this, url);
        webView.loadUrl(url, headers);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_view;
    }

    @Override
    public void onLongClickCallBack(String text) {
    }

    /**
     * Returning true from shouldOverrideUrlLoading keeps the WebView from loading the URL itself,
     * because a native screen has been opened in its place.
     */
    private class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            if (url.contains("/newsadapter/newcjnews/read_news.htm")) {
                //新闻详情
                String title = "";
                try {
                    String queryTitle = uri.getQueryParameter("title");
                    if (queryTitle != null) {
                        title = queryTitle;
                        if (title != null && title.length() > 30) {
                            title = title.substring(0, 30);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String id = com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("id"));
                openOriginal(id, title, "", "", false);
                return true;
            } else if (url.contains("/newreport/detail.htm")) {
                String docId = com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("docid"));
                openReport(docId);
                return true;
            } else if (url.contains("/newreport/index.htm")) {
                //打开搜索页
                String search = com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("search"));
                // Failures while starting the search screen are only printed, and the link still
                // counts as handled.
                try {
                    Intent intent = new Intent(context, RelationshipStockActivity.class);
                    intent.putExtra("keyword", search);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.contains("/newExpect/stock.htm")) {
                String stockName = "";
                try {
                    // getQueryParameter already decodes the value, so URLDecoder decodes it a
                    // second time, and a '+' left in it becomes a space. A missing stockName is
                    // passed on as null.
                    stockName = uri.getQueryParameter("stockName");
                    if (stockName != null) {
                        stockName = URLDecoder.decode(stockName, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String stockCode = com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("stockCode"));
                String market = com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("market"));
                // The market prefix goes before the code, so market "sh" and stockCode "600000"
                // give "sh600000".
                String code = market + stockCode;
                openSelfStockDetail(stockCode, stockName, code);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading indicator shown in onPageStarted is hidden here or in onReceivedError,
            // whichever comes first.
            hideLoading();
            // Lets the view fetch network images once the page has finished loading.
            view.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideLoading();
            Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // Focus is taken back after a zoom so the view keeps receiving touch and key input.
            webView.requestFocus();
            webView.requestFocusFromTouch();
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Reject pages with invalid certificates
            super.onReceivedSslError(view, handler, error);
        }

        //这里需要同步cookie
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // WebView calls this for every resource request, off the UI thread, so cookies are
            // synced for each resource URL as well as for the page.
            Tool.getInstance().syncCookies(AiH5Activity.this, url);
            return super.shouldInterceptRequest(view, url);
        }
    }
}
