/*
 * Steers navigation and forwards page events for a WebView. Links that fail
 * ControlsUtils.isBrowsableUrl are blocked, browsable tel: links are dialled, and the rest go to
 * the optional listener. Cookies are synced for each resource request, and pages with certificate
 * errors are not loaded. Each listener callback is skipped when no listener was given.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {

    private Context context;
    private OnHandleListener listener;

    public CustomWebViewClient(Context context, OnHandleListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!ControlsUtils.isBrowsableUrl(url)) {
                // Returning true makes the WebView drop the navigation, and nothing else is done
                // with it.
                return true;
            }
            // A tel: link only reaches here if isBrowsableUrl accepted it, since that check runs
            // first.
            if (url.startsWith("tel:")) {
                LinkifySpannableUtils.getInstance().dial(context, url);
                return true;
            }
            if (listener != null) {
                return listener.shouldOverrideUrl(view, url);
            }
        }
        // Returning false lets the WebView load the URL itself; this happens for an empty URL or
        // when no listener is set.
        return false;
    }

    /**
     * This overload is called for any failed resource, not only the main page; the listener gets
     * no details of the error.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (listener != null) {
            listener.onReceivedError2();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书无效时不继续加载
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted2(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished2(view, url);
        }
    }

    /**
     * WebView calls this for each resource load on a thread other than the UI thread; after
     * Tool.syncCookies runs, the super result lets the WebView fetch the resource normally.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Tool.getInstance().syncCookies(context, url);
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        if (listener != null) {
            listener.onScaleChanged2(view, oldScale, newScale);
        }
    }

    /**
     * WebView 事件回调
     */
    public interface OnHandleListener {

        void onPageFinished2(WebView view, String url);

        /**
         * The return value becomes the WebView's override decision: true keeps the WebView from
         * loading the URL.
         */
        boolean shouldOverrideUrl(WebView view, String url);

        void onReceivedError2();

        void onPageStarted2(WebView view, String url, Bitmap favicon);

        void onScaleChanged2(WebView view, float oldScale, float newScale);
    }
}
