/*
 * Shows a web page inside a fragment and routes certain links to native screens. initView
 * configures the WebView, installs InfoWebViewClient and loads the index URL through loadPage,
 * which adds app and session headers and syncs cookies first. The client catches news-article
 * links and API-base links and opens OriginalDetailActivity or OverseasPointActivity instead of
 * navigating. It also shows and hides the loading indicator around page loads and syncs cookies
 * again for every resource request.
 */
package com.obdenix.brokermarkclientv2.controllers.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.zalratec.R;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.OverseasPointActivity;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InformationH5Frg extends BaseMainMVPFragment {

    /**
     * Assigned in initView and null until then, so loadPage and the client's callbacks depend on
     * initView having run.
     */
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(LayoutInflater inflater) {
        webView = (WebView) findView(R.id.webview);
        WebSettings settings = webView.getSettings();
        // Enabled together with DOM storage below so that scripts in the page can run and keep
        // their local storage.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new InfoWebViewClient());
        // Wide viewport plus overview mode fits the page to the screen width, and zoom is turned
        // off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and uses the
        // network only when nothing is cached. The index page can therefore stay stale until the
        // cache is cleared.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Remote WebView debugging is switched on only for debuggable builds, and only from API
        // 19, where the static method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        loadPage(HttpValues.webIndexUrl);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * The layout comes from the fully qualified app R class, while the webview id in initView
     * comes from the imported R.
     */
    @Override
    protected int getLayoutId() {
        return com.obdenix.app.zhiqiu.R.layout.fragment_webview;
    }

    /**
     * syncCookies runs before loadUrl so that whatever it sets up is in place for the first
     * request. The extra headers go only with this top-level load, not with subresources or later
     * link navigations.
     */
    private void loadPage(String url) {
        // Headers identify the app and the current session to the server
        Map<String, String> map = new HashMap<>();
        map.put("X-OBDENIX-APPID", "19");
        map.put("X-OBDENIX-SESSIONID", HttpReqBaseApi.getSessionidHeader("", ""));
        Tool.getInstance().syncCookies(context, url);
        webView.loadUrl(url, map);
    }

    public class InfoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL is handed back to the WebView by returning false.
            if (TextUtils.isEmpty(url))
                return false;
            Uri uri = Uri.parse(url);
            // Checked before the API-base branch, so a news-read link under the base URL still
            // opens the article screen.
            if (url.contains("/newsadapter/newcjnews/read_news.htm")) {
                OriginalBean bean = new OriginalBean();
                // docId comes from the id query parameter, passed through the other package's
                // Tool.getString.
                bean.docId = com.obdenix.brokermarkclient.tool.Tool.instance().getString(uri.getQueryParameter("id"));
                try {
                    String title = uri.getQueryParameter("title");
                    if (title != null) {
                        // Titles longer than 30 characters are cut to their first 30; for example,
                        // a 45-character title keeps characters 0 to 29.
                        if (title != null && title.length() > 30)
                            title = title.substring(0, 30);
                        bean.setTitle(title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent in = new Intent(context, OriginalDetailActivity.class);
                in.putExtra("bean", bean);
                context.startActivity(in);
                // Returning true stops the WebView from navigating, so the native screen is opened
                // in place of the link.
                return true;
            }
            if (url.contains(HttpReqBaseApi.API_BASE_URL)) {
                try {

                    // Drops the first API_BASE_URL.length() characters and URL-decodes the rest as
                    // UTF-8; a URL made of the base followed by a%20b gives content "a b". A bad
                    // escape throws, and the catch only logs it, so no screen opens but the method
                    // still returns true and the WebView stays on its page.
                    String title = URLDecoder.decode(url.substring(HttpReqBaseApi.API_BASE_URL.length()), "UTF-8");
                    Intent intent = new Intent(context, OverseasPointActivity.class);
                    intent.putExtra("title", getString(com.obdenix.app.zhiqiu.R.string.title_type));
                    intent.putExtra("content", title);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the loading indicator, and onPageFinished or onReceivedError
            // hides it.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hideLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load; there is no path that proceeds.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Tool.getInstance().syncCookies(context, url);
            return super.shouldInterceptRequest(view, url);
        }

    }
}
