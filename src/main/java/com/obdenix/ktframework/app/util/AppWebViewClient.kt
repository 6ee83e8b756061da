/*
 * Relays WebView page events to an optional WebViewCallback and decides where links go. Http,
 * https and tel links that match known portal paths open native screens through NewsContentHelper,
 * a tel link opens the dialer, any other scheme is not loaded, and remaining web links are left to
 * the callback. Each intercepted request first copies the app's session cookies into the WebView
 * cookie store.
 */
package com.obdenix.ktframework.app.util

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.SourceUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils

/**
 * A null callback is allowed; every relay below checks for it, and shouldOverrideUrlLoading then
 * falls back to false.
 */
class AppWebViewClient(private val callback: WebViewCallback?) : WebViewClient() {
    /**
     * BaseWebViewActivity implements this interface and passes itself in when configuring its
     * WebView.
     */
    interface WebViewCallback {
        fun shouldOverride(view: WebView?, url: String?): Boolean

        /**
         * webview开始打开网页时返回
         */
        fun onPageStart(view: WebView?, url: String?, bitmap: Bitmap?)

        /**
         * webview打开网页完成后返回
         */
        fun onPageFinish(view: WebView?, url: String?)

        fun onScale(view: WebView?, oldScale: Float, newScale: Float)
        fun onError()

        fun onAnalystClick(analystId: String?)
    }

    /**
     * The framework handling runs first, then the callback; BaseWebViewActivity uses onPageFinish
     * to allow images and inject its script.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (callback != null) {
            callback.onPageFinish(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (callback != null) {
            callback.onPageStart(view, url, favicon)
        }
    }

    /**
     * Only this request-based error overload is relayed to onError, and it is relayed for any
     * failing request.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (callback != null) {
            callback.onError()
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        // Every SSL error cancels the load, and the callback is not told.
        handler.cancel()
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        if (callback != null) {
            callback.onScale(view, oldScale, newScale)
        }
    }

    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        url?.also {
            NewsContentHelper.getInstance2().syncCookies(it)
        }

        return super.shouldInterceptRequest(view, url)
    }

    /**
     * The request-based overload's default implementation forwards here. A true result stops the
     * WebView from loading the url, and false lets it load.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        if (!StringUtils.isEmpty(url)) {
            val instance2 = NewsContentHelper.getInstance2()
            // Schemes other than http, https and tel are blocked by the true at the end of the
            // outer else.
            if (instance2.isExternalDownloadUrl(url)) {
                // tel: links open the dialer through the application context and are never loaded.
                if (url.startsWith("tel:")) {
                    instance2.dialPhone(Utils.getApp(), url)
                    return true
                }

                val uri = Uri.parse(url)
                // The first matching path wins, so each branch tests a different page of the
                // portal and returns true after opening the native screen.
                if (url.contains("/newsadapter/newcjnews/read_news.htm")) {
                    instance2.openInformationFromLink(ExStringUtils.getString(uri.getQueryParameter("id")), "", false)
                    return true

                } else if (url.contains("/newreport/detail.htm")) {
                    instance2.openReportById(ExStringUtils.getString(uri.getQueryParameter("docid")))
                    return true
                } else if (url.contains("/newreport/index.htm")) {
                    // The raw encoded query is split by hand and the value taken after the first
                    // "=", then decoded. For "a=1&search=x%20y" the raw value is "x%20y"; a query
                    // without "search=" leaves search empty, and openRelationGraph then does
                    // nothing.
                    var search = uri.encodedQuery?.split("&")?.firstOrNull { it.startsWith("search=") }?.substringAfter("=") ?: ""
                    if (!StringUtils.isEmpty(search)) {
                        search = SourceUtils.urlDecode(search)
                    }
                    instance2.openRelationGraph(search, "product")
                    return true
                } else if (url.contains("/newExpect/stock.htm")) {
                    // "stockCode" is read first and "stkcode" is the fallback when it is empty.
                    val stockCode = ExStringUtils.getString(uri.getQueryParameter("stockCode")).run {
                        if (StringUtils.isEmpty(this)) {
                            ExStringUtils.getString(uri.getQueryParameter("stkcode"))
                        } else {
                            this
                        }
                    }
                    instance2.openSelfStockSimple(stockCode)
                    return true
                } else if (url.contains("/newreport/search.htm")) {
                    instance2.openAnalystReports(ExStringUtils.getString(uri.getQueryParameter("analyst_id")))
                    return true
                } else if (url.contains("newweb/zqweb/#/analystDetail")) {
                    // Removing "#" lets the fragment's query be parsed:
                    // ".../zqweb/#/analystDetail?analystId=7" becomes
                    // ".../zqweb//analystDetail?analystId=7", giving "7". The false lets the page
                    // still load.
                    callback?.onAnalystClick( ExStringUtils.getString(Uri.parse(url.replace("#", "")).getQueryParameter("analystId")))
                    return false
                } else {
                    if (callback != null) {
                        // Unmatched web links are decided by the callback; BaseWebViewActivity
                        // answers false, so they load in place.
                        return callback.shouldOverride(view, url)
                    }
                }
            } else {
                return true
            }

        }
        return false
    }
}
