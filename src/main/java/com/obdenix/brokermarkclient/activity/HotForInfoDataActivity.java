/*
 * Shows a server page in a WebView under a head view with a share button. The relative URL and
 * title come from the intent, and the session cookie is set for the full URL before the first
 * load. DocLinkClient decides for that first URL and every later link whether to load it in place
 * or open ReportDetailActivity.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.config.AppServerConfig;
import com.obdenix.brokermarkclient.data.config.SessionManager;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.widget.ShareDialog;

public class HotForInfoDataActivity extends BaseActivity {
    private MainHeadView headView;

    private WebView webView;
    private String pageUrl;
    private String pageTitle;
    private String docId;
    private ShareDialog shareDialog;
    @Override
    protected final int getLayoutResId() {
        return R.layout.hot_info_data_view;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headView = (MainHeadView) findViewById(R.id.main_hot_headview);
        webView = (WebView) findViewById(R.id.hot_webview);

        Typeface font = Tool.instance().getTypeface(this);
        headView.getTvStatistics().setText(getResources().getString(R.string.share_icon));
        headView.getTvStatistics().setTypeface(font);
        headView.getTvStatistics().setVisibility(View.VISIBLE);
        headView.getTvStatistics().setOnClickListener(this);
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("TITLE");
        // The "URL" extra is a path relative to AppServerConfig.baseUrl; the full address is what
        // gets loaded and shared.
        pageUrl = AppServerConfig.baseUrl + intent.getStringExtra("URL");

        if (pageTitle != null) {
            headView.setTitleText(pageTitle);
        }

        WebView mWebView = webView;
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new DocLinkClient());
        // createInstance must run before CookieSyncManager.getInstance below is called.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Set before the start URL is loaded below so that request carries the session id.
        String cookie = "X-OBDENIX-SESSIONID=" + SessionManager.getSessionId() + "; domain=" + AppServerConfig.domain;
        cookieManager.setCookie(pageUrl, cookie);
        CookieSyncManager.getInstance().sync();
        // The start URL goes through the same routing as clicked links, so a start URL ending in
        // ?docid=... opens the report screen instead of loading here.
        new DocLinkClient().shouldOverrideUrlLoading(mWebView, pageUrl);
    }

    /**
     * Splits the URL at its last '?' and last '=': for "page?docid=42" the type is "docid" and the
     * id "42", which opens ReportDetailActivity with that id. Any other URL is loaded in the view,
     * and returning true tells the WebView the URL was handled.
     */
    private final class DocLinkClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Without any '=', lastIndexOf gives -1 and docId becomes the whole URL; as a
                // field, docId keeps the value from the last URL seen.
                docId = url.substring(url.lastIndexOf("=") + 1, url.length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String docType = "";
            try {
                // When '=' is missing or comes before the last '?', substring throws and docType
                // stays empty, so the URL is loaded normally.
                docType = url.substring(url.lastIndexOf("?") + 1, url.lastIndexOf("="));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(docId) && docType.equals("docid")) {
                Intent intent = new Intent(HotForInfoDataActivity.this, ReportDetailActivity.class);
                intent.putExtra("docid", docId);
                HotForInfoDataActivity.this.startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the first tap and updated with the current URL and title on later
        // taps.
        if(v.getId() == R.id.complateT){
            /**
             * 分享
             */
            if(shareDialog == null) {
                shareDialog = ShareDialog.newInstance(getString(R.string.shareHot), pageUrl, pageTitle, getString(R.string.share_title), null, null);
            }
            else{
                shareDialog.update(getString(R.string.shareHot), pageUrl, pageTitle, getString(R.string.share_title), null);
            }
            shareDialog.showDialog(this, getSupportFragmentManager());
        }

    }
}
