package com.obdenix.brokermarkclientv2.hybridsdk.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdenix.brokermarkclientv2.hybridsdk.model.JsCallEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.ProgressVisibilityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Web view client of the hybrid pages: a hybrid://action?param=...&amp;callback=... link is a call
 * from the page's JavaScript and is posted (EventBus) as a JsCallEvent of this web view instead of
 * being loaded; other links load in the web view. The progress bar shows while a page loads.
 */
public class HybridWebViewClient extends WebViewClient {
    public static final String SCHEME = "hybrid";

    private final WebView webView;
    private String host;

    public HybridWebViewClient(WebView webView) {
        this.webView = webView;
    }

    /** The host of the page being shown. */
    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (SCHEME.equals(uri.getScheme())) {
            EventBus.getDefault().post(new JsCallEvent(webView.hashCode(), uri.getHost(),
                    uri.getQueryParameter("param"), uri.getQueryParameter("callback")));
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        EventBus.getDefault().post(new ProgressVisibilityEvent(true));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        EventBus.getDefault().post(new ProgressVisibilityEvent(false));
    }
}
