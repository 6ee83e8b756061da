/*
 * Hosts one web page inside an activity. handleIntent reads the title, url, id and share flag from
 * the intent and fills any gaps from saved state. initView then sets up the WebView with a
 * fullscreen-video chrome client, a download listener and a long-press image saver, and initData
 * loads the url with the configurator's headers. Page events return through the
 * AppWebViewClient.WebViewCallback methods, and download results through
 * DownloadDialogHelper.DownloadListener2 once startDownload registers the activity. The four
 * private fields are the state these steps share, and they go into the saved-state bundle under
 * the same keys they are read from.
 */
package com.obdenix.ktframework.app.mvp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.layout.WebViewPageBinding
import app.savepic.SavePicDialog
import app.savepic.ShareDialogFragment
import com.obdenix.ktframework.app.util.AppWebViewClient
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.ImageBridge
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.util.WebViewConfigurator
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import java.io.File

/**
 * Subclasses supply only the presenter type; the binding is always WebViewPageBinding, and
 * sharing, saving and script injection are tuned by overriding the open getters below.
 */
abstract class BaseWebViewActivity<T : BasePresenter<*>> : BaseActivity<T, WebViewPageBinding>(), AppWebViewClient.WebViewCallback, DownloadDialogHelper.DownloadListener2 {
    /**
     * These four values come from the intent extras "title", "url", "id" and "share", are topped
     * up from saved state in handleIntent, and are written back by onSaveInstanceState under the
     * same keys.
     */
    private var title = ""
    private var url = ""
    private var id = ""
    private var share = true

    /**
     * Called on entering and again on leaving fullscreen video: from portrait it forces landscape,
     * from any other orientation it releases the lock so the system chooses. A video started in
     * portrait therefore ends with the orientation unlocked, not forced back to portrait.
     */
    private fun toggleOrientation() {
        val configuration = resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    private fun loadPage(url: String?) {
        // A null or empty url shows a toast and closes the activity; the return keeps loadUrl from
        // running, and it also makes the url!! below non-null.
        if (StringUtils.isEmpty(url)) {
            NewsContentHelper.getInstance2().showToast(getString(R.string.load_url_error))
            finish()
            return
        }
        // The spinner started here is hidden by onProgressChanged at 100 or by onError.
        showProgress()
        val configurator = WebViewConfigurator.getInstance()
        // The configurator is told about the url before the load, and the same instance supplies
        // the extra request headers.
        configurator.openUrl(url)
        mBinding?.webView?.loadUrl(url!!, configurator.getHeaders())
    }

    /**
     * False lets the WebView load every link that AppWebViewClient has not already routed to a
     * native screen or blocked.
     */
    override fun shouldOverride(view: WebView?, url: String?): Boolean {
        return false
    }

    /**
     * A fresh list is built on each read, holding the single "more" icon only while share is true;
     * onMenuStartClick handles that icon.
     */
    override val menuList: ArrayList<MenuBean> get() {
        val list = arrayListOf<MenuBean>()
        if (share) {
            list.add(MenuBean(R.mipmap.icon_more))
        }
        return list
    }

    override fun onPageStart(view: WebView?, url: String?, bitmap: Bitmap?) {

    }

    /**
     * 页面标题
     * @return
     */
    override fun getTitleText(): String {
        return title
    }

    /**
     * Empty defaults passed to the share dialog; subclasses override them to give a summary and
     * channel.
     */
    protected open fun getShareSummary() = ""

    protected open fun getShareChannel() = ""

    /**
     * The content container, not the whole layout, is handed to the base class as its root view.
     */
    override fun getRootView(): View? {
        return mBinding?.contentContainer
    }

    protected fun getUrl(): String {
        return url
    }

    /**
     * 分享图片链接
     */
    protected open fun getShareImageUrl(): String = ""

    /**
     * 注入图片处理脚本
     * @return Boolean
     */
    protected open fun shouldInjectScript() = false

    /**
     * The binding is inflated here; the WebView and the video container used below are both
     * reached through mBinding.
     */
    override fun getViewBinding(): WebViewPageBinding {
        return WebViewPageBinding.inflate(getLayoutInflater())
    }

    /**
     * When this returns false a long press on an image never opens the save dialog.
     */
    protected open fun isSaveEnabled() = true

    /**
     * 手势滑动或者点击返回键时，如果Webview可以往回走，则先往回走。
     * **/
    override fun backToPreviousActivity() {
        // The WebView's own history is used first: one back press goes one page back, and only a
        // WebView with no history hands the press to the base activity.
        mBinding?.webView?.apply {
            if (canGoBack()) {
                goBack()
            } else {
                super.backToPreviousActivity()
            }
        }
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        // Missing string extras are read as null and turned into strings by the helpers; "share"
        // defaults to true when the extra is absent.
        intent?.let { bundle ->
            title = NewsContentHelper.getInstance2().stripHtml(bundle.getStringExtra("title"))
            url = ExStringUtils.getString(bundle.getStringExtra("url"))
            id = ExStringUtils.getString(bundle.getStringExtra("id"))
            share = bundle.getBooleanExtra("share", true)
        }

        // Saved state only fills fields the intent left empty, so an intent value always wins over
        // a restored one.
        savedInstanceState?.let {
            if (StringUtils.isEmpty(title)) {
                title = NewsContentHelper.getInstance2().stripHtml(it.getString("title"))
            }

            if (StringUtils.isEmpty(url)) {
                url = ExStringUtils.getString(it.getString("url"))
            }

            if (StringUtils.isEmpty(id)) {
                id = ExStringUtils.getString(it.getString("id"))
            }

            // share is replaced only while it is still true, so a false from the intent survives
            // restore; a saved false turns a default true into false.
            if (share) {
                share = it.getBoolean("share", true)
            }
        }
    }

    override fun initData() {
        // Runs after handleIntent has set url, so an empty url here closes the activity through
        // loadPage.
        loadPage(url)
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_webview_activity
    }

    override fun initView() {
        // The third argument is this activity, which implements AppWebViewClient.WebViewCallback
        // and so receives the page events.
        val webConfiguration = WebViewConfigurator.getInstance()
        webConfiguration.configureWebView(
            mBinding?.webView,
            object : WebChromeClient() {
                // Non-null exactly while a page video is shown fullscreen; onShowCustomView and
                // onHideCustomView use it to tell the two states apart.
                private var customViewCallback: CustomViewCallback? = null

                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    // 已处于全屏时先退出全屏
                    if (customViewCallback != null) {
                        // A second show request while already fullscreen tells the page to leave
                        // fullscreen and shows nothing new.
                        customViewCallback!!.onCustomViewHidden()
                        customViewCallback = null
                        return
                    }
                    // The WebView is hidden and the page's video view becomes the only child of
                    // the video container; removeAllViews keeps an old view from staying behind.
                    toggleOrientation()
                    mBinding?.webView?.apply {
                        visibility = View.GONE
                        mBinding?.flVideoContainer?.removeAllViews()
                        mBinding?.flVideoContainer?.addView(view)
                        mBinding?.flVideoContainer?.visibility = View.VISIBLE
                    }
                    customViewCallback = callback
                    super.onShowCustomView(view, callback)
                }

                override fun onHideCustomView() {
                    // This undoes onShowCustomView: the WebView is shown again, the container is
                    // emptied, and the cleared callback lets the next show request enter
                    // fullscreen.
                    toggleOrientation()
                    mBinding?.webView?.apply {
                        visibility = View.VISIBLE
                        mBinding?.flVideoContainer?.visibility = View.GONE
                        mBinding?.flVideoContainer?.removeAllViews()
                    }
                    customViewCallback = null
                    super.onHideCustomView()
                }

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Only a completed load hides the spinner; lower values leave it running.
                    if (newProgress == 100) {
                        hideProgress()
                    }
                    super.onProgressChanged(view, newProgress)
                }
            }, this
        )

        // Downloads go to startDownload. A long press goes to showSaveDialog, whose false result
        // leaves the press unconsumed.
        mBinding?.webView?.also { webView ->
            webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                startDownload(url, userAgent, contentDisposition, mimetype, contentLength)
            }
            webView.setOnLongClickListener {
                showSaveDialog(webView, it)
            }

        }
    }

    /**
     * Left empty; download id results are not kept by this screen.
     */
    override fun onDownloadIdSaved(downloadId: String?) {

    }

    private fun startDownload(url: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        // Only http, https and tel urls start a download; any other scheme is ignored.
        if (NewsContentHelper.getInstance2().isExternalDownloadUrl(url)) {
            // The shared DownloadDialogHelper gets this activity as its listener, so
            // onAttachStatusChanged, onDownloadError and onDownloadFinished below receive the
            // outcome. The attachment is passed with the page id and title and the fixed type
            // "pdf".
            DownloadDialogHelper.getInstance().apply {
                setOnDownloadListener(this@BaseWebViewActivity)
                downloadAttachment(
                    id, "", url,
                    url, ExStringUtils.getString(title), "pdf", "公司公告",
                    "", "", "0"
                )
            }
        }
    }

    private fun showSaveDialog(webView: WebView, view: View): Boolean {
        if (isSaveEnabled()) {
            // Only a long press on an image with a non-empty source url opens the dialog; other
            // hit types fall through to false.
            val hitTestResult = webView.hitTestResult
            if (WebView.HitTestResult.IMAGE_TYPE == hitTestResult.type) {
                val link = ExStringUtils.getString(hitTestResult.extra)

                if (!StringUtils.isEmpty(link)) {
                    SavePicDialog.newInstance(link, false).also {
                        // Any earlier "SaveDialog" fragment is removed in the same transaction
                        // that shows the new one, so at most one is attached.
                        val transaction = supportFragmentManager.beginTransaction()
                        val fragment = supportFragmentManager.findFragmentByTag("SaveDialog")
                        if (null != fragment) {
                            transaction.remove(fragment)
                        }

                        it.show(transaction, "SaveDialog")
                    }
                }
            }
        }

        // Always false, so the long click is not consumed and the WebView's default long-press
        // handling still runs.
        return false
    }


    override fun onScale(view: WebView?, oldScale: Float, newScale: Float) {}


    override fun onMenuStartClick() {
        // The share dialog gets the open channel, image and summary getters plus the page title
        // and url.
        ShareDialogFragment.newInstance(
            getShareChannel(), title, getShareImageUrl(), url, getShareSummary(), null, null
        ).apply {
            val transaction = supportFragmentManager.beginTransaction()
            // As with the save dialog, an existing "ShareDialog" is removed in the same
            // transaction before the new one is shown.
            val fragment = supportFragmentManager.findFragmentByTag("ShareDialog")
            if (null != fragment) {
                transaction.remove(fragment)
            }
            // The dialog is shown only when checkAvailable allows it; otherwise the transaction is
            // never committed.
            if (this@BaseWebViewActivity.checkAvailable()) {
                show(transaction, "ShareDialog")
            }
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        mBinding?.webView?.destroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys written here are the ones handleIntent reads from savedInstanceState.
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("url", url)
        outState.putString("id", id)
        outState.putBoolean("share", share)
    }

    override fun onError() {
        // Load errors stop the spinner that loadPage started.
        hideProgress()
    }

    override fun onAnalystClick(analystId: String?) {}

    /**
     * 图片点击脚本
     * @param view WebView?
     * @param url String?
     */
    override fun onPageFinish(view: WebView?, url: String?) {
        if (view != null) {
            // Network images are allowed once the page has finished, and only subclasses that
            // enable shouldInjectScript get the ImageBridge image script.
            view.settings.blockNetworkImage = false
            if (shouldInjectScript()) {
                ImageBridge().loadImageScript(view)
            }
        }
    }

    override fun onAttachStatusChanged(status: ProgressCallBack.AttachDownloadStatus?, info: DownloadInfo?, message: String?) {}

    override fun onDownloadError(e: Throwable?) {
        // The exception message is shown when there is one, otherwise the fixed retry text.
        showMessage(ExStringUtils.getString(e?.message, "下载失败，请重试"))
    }

    override fun onDownloadFinished(file: File?) {}
}
