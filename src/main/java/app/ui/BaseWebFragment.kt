/*
 * Hosts a WebView page whose title and url come from the arguments, or from saved state when the
 * arguments lack them. The title is shown in the toolbar, and the page loads with the
 * configurator's headers, using a night url when dark mode is on. Each theme change recolours the
 * toolbar and reloads the page. The progress indicator is shown before each load and hidden when
 * progress reaches 100 or an error arrives. Full-screen video is shown by swapping the WebView for
 * a container that holds the video view.
 */
package app.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.layout.WebViewPageBinding
import com.obdenix.ktframework.app.util.AppWebViewClient
import com.obdenix.ktframework.app.util.DarkModeChecker
import com.obdenix.ktframework.app.util.ImageBridge
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.util.WebViewConfigurator
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

abstract class BaseWebFragment<T : BasePresenter<*>> : CodeInputFragment<T, WebViewPageBinding>(),
    AppWebViewClient.WebViewCallback {
    private var title: String? = null
    private var url: String? = null
    /**
     * Returns false after stepping back in the WebView history. It returns true when there is no
     * WebView or nothing to go back to, leaving the caller to handle that case.
     */
    fun handleBack(): Boolean {
        val mWebView: WebView? = mBinding?.webView
        return if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack() // goBack()表示返回WebView的上一页面
            false
        } else true
    }

    protected open fun getUrl(): String? = url

    /**
     * Defaults to the same url as getUrl. Subclasses override it to serve a dark variant.
     */
    protected open fun getNightUrl(): String? = url

    override fun getViewBinding(container: ViewGroup?): WebViewPageBinding {
        return WebViewPageBinding.inflate(layoutInflater, container, false)
    }

    /**
     * When true, onPageFinish also runs the ImageBridge script on the page.
     */
    protected open fun useNativeSettings(): Boolean = false

    private fun loadUrl(url: String?) {
        // An empty url shows a toast and finishes the host activity if one is attached. No load is
        // attempted.
        if (StringUtils.isEmpty(url)) {
            NewsContentHelper.instance.showToast(getString(R.string.load_url_error))
            if (activity != null) {
                requireActivity().finish()
            }
            return
        }

        showProgress()

        // The configurator is told about the url before loading. The WebView then receives the
        // configurator's headers with the request.
        WebViewConfigurator.getInstance().openUrl(url)
        mBinding?.webView?.loadUrl(
            ExStringUtils.getString(url),
            WebViewConfigurator.getInstance().getHeaders()
        )
    }

    override fun shouldOverride(view: WebView?, url: String?): Boolean {
        return false
    }

    override fun onThemeChanged(night: Boolean) {
        super.onThemeChanged(night)
        mBinding?.let { binding ->
            val color = if (night) {
                resources.getColor(R.color.colorPrimaryNight, null)
            } else {
                resources.getColor(R.color.colorPrimaryLight, null)
            }
            binding.toolbarBinding.toolbar.setBackgroundColor(color)
            // Reloads the page on every theme change, so the content follows the new mode.
            loadUrl(if (night) getNightUrl() else getUrl())
        }
    }

    override fun onError() {
        hideProgress()
    }

    override fun initData(data: Bundle?, savedInstanceState: Bundle?) {
        // Arguments win. Saved state fills in only the fields that are still empty.
        if (data != null) {
            title = ExStringUtils.getString(data.getString("title"))
            url = data.getString("url")
        }
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(title)) {
                title = ExStringUtils.getString(savedInstanceState.getString("title"))
            }
            if (StringUtils.isEmpty(url)) {
                url = savedInstanceState.getString("url")
            }
        }
        // HTML is stripped from the title before it is shown.
        mBinding?.toolbarBinding?.tvTitle?.text =
            NewsContentHelper.instance.stripHtml(this.title)

        // In light mode the url is loaded through getUrl().
        if (DarkModeChecker.getInstance().isDarkMode()) {
            loadUrl(getNightUrl())
        } else {
            loadUrl(getUrl())
        }
    }

    override fun initLayoutInflater(): Int = R.layout.common_webview_activity

    override fun initView(view: View) {
        WebViewConfigurator.getInstance().configureWebView(
            mBinding?.webView,
            object : WebChromeClient() {
                private var customViewCallback: CustomViewCallback? = null

                override fun onProgressChanged(view: WebView, progress: Int) {
                    if (progress == 100) {
                        hideProgress()
                    }
                    super.onProgressChanged(view, progress)
                }

                override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                    // If a custom view is already tracked, this call only dismisses it and
                    // returns. The new view is not shown.
                    if (customViewCallback != null) {
                        customViewCallback!!.onCustomViewHidden()
                        customViewCallback = null
                        return
                    } else {
                        // 获得触发全屏video标签的web_container
                        mBinding?.webView?.visibility = View.GONE
                        // The container is emptied first so it only ever holds the current video
                        // view.
                        mBinding?.flVideoContainer?.removeAllViews()
                        mBinding?.flVideoContainer?.addView(view)
                        mBinding?.flVideoContainer?.visibility = View.VISIBLE
                        customViewCallback = callback
                    }
                    super.onShowCustomView(view, callback)
                }

                override fun onHideCustomView() {
                    // 还原
                    mBinding?.webView?.visibility = View.VISIBLE
                    mBinding?.flVideoContainer?.visibility = View.GONE
                    mBinding?.flVideoContainer?.removeAllViews()
                    // Cleared so that the next onShowCustomView shows its view again.
                    customViewCallback = null
                    super.onHideCustomView()
                }
            },
            this@BaseWebFragment
        )
    }

    override fun onAnalystClick(string: String?) {}

    override fun onScale(view: WebView?, oldScale: Float, newScale: Float) {
        // Do nothing
    }

    override fun onPageFinish(view: WebView?, url: String?) {
        if (view != null) {
            // Network images are turned on once loading has finished.
            view.settings.blockNetworkImage = false
            if (useNativeSettings()) {
                ImageBridge().loadImageScript(view)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the base teardown has run.
        mBinding?.webView?.destroy()
    }

    override fun onPageStart(view: WebView?, url: String?, icon: Bitmap?) {
        // Do nothing
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in initData only where the arguments left a value empty.
        outState.putString("title", title)
        outState.putString("url", url)
    }
}
