/*
 * Applies a fixed set of WebView settings and installs an AppWebViewClient that wraps the caller's
 * callback, along with the given chrome client. It also binds an ImageBridge under the name
 * "android", which is the name the ImageBridge script calls. getHeaders builds request headers
 * that carry the current session from HttpRequestClient. openUrl only syncs cookies for a
 * non-blank URL. The single instance comes from a holder object that is initialized on first
 * access.
 */
package com.obdenix.ktframework.app.util

import android.annotation.SuppressLint
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils

/**
 * WebView configuration helper.
 */
class WebViewConfigurator private constructor() {
    fun getHeaders(): HashMap<String, String> {
        // A new map is built on each call, so the session header reflects HttpRequestClient at the
        // time of the call.
        val headers = HashMap<String, String>()
        headers["X-OBDENIX-APPID"] = "YOUR_APP_ID"
        headers["X-OBDENIX-SESSIONID"] = HttpRequestClient.getSessionHeader()
        return headers
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(
        webView: WebView?,
        webChromeClient: WebChromeClient?,
        webViewCallback: AppWebViewClient.WebViewCallback?,
        showZoom: Boolean? = true
    ) {
        // A null WebView is ignored, and nothing is configured.
        if (webView == null) return
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = false
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        // A null showZoom counts as true; the same value turns on both zoom support and the
        // built-in zoom controls.
        webSettings.setSupportZoom(showZoom ?: true)
        webSettings.builtInZoomControls = showZoom ?: true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.blockNetworkImage = true
        webSettings.defaultZoom = WebSettings.ZoomDensity.FAR
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // The name "android" must match window.android in the ImageBridge script, or the injected
        // calls find no object.
        webView.addJavascriptInterface(ImageBridge(), "android")
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are accepted only for this WebView instance.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        val webViewClient = AppWebViewClient(webViewCallback)
        webView.webViewClient = webViewClient
        // The chrome client is assigned as given, including null.
        webView.webChromeClient = webChromeClient

        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.requestFocusFromTouch()
    }

    fun openUrl(url: String?) {
        // Blank URLs return without touching cookies. Otherwise the URL is normalized through
        // ExStringUtils.getString before the sync.
        if (StringUtils.isBlank(url)) return
        NewsContentHelper.getInstance().syncCookies(ExStringUtils.getString(url))
    }

    companion object {
        @get:JvmName("instance")
        val instance: WebViewConfigurator
            get() = Holder.instance

        fun getInstance(): WebViewConfigurator = instance
    }

    private object Holder {
        val instance = WebViewConfigurator()
    }
}
