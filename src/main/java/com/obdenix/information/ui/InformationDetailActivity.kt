/*
 * Shows one news item fetched by the presenter, either as locally built HTML in a plain WebView or
 * as the original web page in an ObserveWebView, and lets the user switch between the two.
 * handleIntent reads the id and mode flag, initView creates both WebViews, and initData asks the
 * presenter for the collected state and the detail. The presenter then calls back into
 * showInformation, showSubscribeItems and showToast/showState. The typeFlag, showCollectMenu and
 * collected fields decide which container is visible and which icons the toolbar menu holds, so
 * every change to them is followed by refreshTitleAndMenu. Fullscreen video from the original page
 * is mounted on the window decor view and torn down in exitFullScreen, onHideCustomView or
 * onDestroy.
 */
package com.obdenix.information.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.annotation.Router
import com.obdenix.information.R
import com.obdenix.information.model.AiEntityResult.ArticleAssociationBean
import com.obdenix.information.model.InformationDetailResult
import com.obdenix.information.model.InformationDetailResult.NewsBean
import com.obdenix.information.model.InformationDetailResult.NotesBean
import com.obdenix.information.presenter.InformationDetailView
import com.obdenix.information.presenter.InformationPresenter
import com.obdenix.information.widget.AiEntityView
import com.obdenix.information.widget.observe.ObserveWebView
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.AppWebViewClient
import com.obdenix.ktframework.app.util.ImageBridge
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.util.WebViewConfigurator
import com.obdenix.ktframework.app.widget.FontSizeView
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.CommonFontSizeBean
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.mine.model.RecommendSettings
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.ScreenUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import app.information.binding.InformationDetailActivityBinding
import app.information.binding.VideoPlayerBinding
import app.mine.profile.FilterResultView
import app.mine.profile.RecommendSettingsPresenter
import app.scroll.ScrollStateListener
import app.savepic.ShareDialogFragment
import collection2.CollectionDialog
import com.obdenix.mine.R as MineR
import com.obdenix.mobile.baseui.R as BaseUiR
import com.obdenix.xnframework.app.R as FrameworkR

/**
 * 资讯详情页面
 */
@Router(scheme = "sirm", host = "router", path = "/information_detail")
class InformationDetailActivity : BaseActivity<InformationPresenter, InformationDetailActivityBinding>(), InformationDetailView,
    FilterResultView, CollectionDialog.OnCollectChangeListener, FontSizeView.OnFontSizeListener {
    /**
     * Item id from the "id" extra or saved state; sent to the presenter for detail, collection, AI
     * entities and the share link.
     */
    private var infoId: String? = null
    /**
     * Read from the "ifId" extra or saved state and passed unchanged to loadDetail.
     */
    private var interfaceId: String? = null
    /**
     * Collection id received through showToast when the collected state flips; passed back to the
     * presenter when uncollecting.
     */
    private var collectId: String? = null
    /**
     * When true, menuList puts the collect icon first, so onMenuStartClick collects instead of
     * sharing.
     */
    private var showCollectMenu = false
    /**
     * Last collected state; showToast compares against it to decide whether the menu icon must be
     * redrawn.
     */
    private var collected = false
    /** 是否显示原网页 */
    private var typeFlag = false
    /** 字体大小级别 */
    private var fontLevel = 0
    /** 推荐设置帮助类 */
    private var fontHelper: RecommendSettingsPresenter? = RecommendSettingsPresenter(this)
    /** 普通资讯详情 WebView */
    private var webView: WebView? = null
    /** 原网页 WebView */
    private var observeWebView: ObserveWebView? = null
    /** 资讯正文内容 */
    private var bodyHtml: String? = ""
    /** 全屏视频 View */
    private var customView: View? = null
    /** 全屏视频回调 */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /** 进入全屏前的系统 UI 可见性标记位 */
    private var savedSystemUi = 0
    /** 进入全屏前的屏幕方向 */
    private var savedOrientation = 0
    /** 分享链接 */
    private var shareUrl: String? = ""
    /** AI 实体 TAG 列表 */
    private var tagList: ArrayList<ArticleAssociationBean?>? = null
    /** 打开页面的结果启动器 */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 原网页 WebView 回调
     */
    private class ObserveWebCallback(private val observeView: ObserveWebView, private val activity: InformationDetailActivity) : AppWebViewClient.WebViewCallback {
        override fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {
            // Nothing
        }

        /**
         * Network images stay blocked until the page has loaded, then they are released and the
         * image script is injected into this view; loading ends here or in onError.
         */
        override fun onPageFinish(view: WebView?, url: String?) {
            view?.settings?.blockNetworkImage = false
            ImageBridge().loadImageScript(observeView)
            activity.hideProgress()
        }

        /**
         * A failed load must also end the progress shown for the original page, or it would stay
         * on screen.
         */
        override fun onError() {
            activity.hideProgress()
        }

        override fun onAnalystClick(groupId: String?) {
            // Nothing
        }

        override fun shouldOverride(view: WebView?, url: String?): Boolean {
            return false
        }

        override fun onScale(view: WebView?, oldScale: Float, newScale: Float) {
            // Nothing
        }

    }

    /**
     * 初始化位置布局标签
     */
    private fun layoutTagViews(items: ArrayList<ArticleAssociationBean?>?, width: Int) {
        // The binding can be null before the view is created or after teardown; nothing is laid
        // out then.
        val container = mBinding?.entityContainer
        if (container == null) {
            return
        }
        // Old tags are always cleared first, so repeated calls (e.g. from onConfigurationChanged)
        // never duplicate tags.
        container.removeAllViews()
        if (items.isNullOrEmpty()) {
            container.visibility = View.GONE
            return
        }
        // Usable row width is the given width minus horizontal padding on both sides, e.g. 1080 -
        // 2 * 32 = 1016 px.
        val maxWidth = width - 2 * resources.getDimensionPixelSize(FrameworkR.dimen.list_horizontal_padding)
        val list = ArrayList<AiEntityView>()
        var totalWidth = 0f
        var spaceWidth = 0
        // Tags are added in order until the next one would overflow the single row; that one and
        // all later tags are dropped. With 300 px tags and 1016 px room, three fit (900) and the
        // fourth makes 1200, so it is subtracted back and the loop stops.
        for (bean in items) {
            var name: String? = ExStringUtils.getString(bean?.name)
            // Beans without a name are skipped before any view work, and so are views whose bind
            // reports zero width.
            if (StringUtils.isEmpty(name)) {
                continue
            }
            val entityView = AiEntityView(this)
            val itemWidth = entityView.bindArticle(bean)
            if (0f == itemWidth) {
                continue
            }
            // The spacing width is taken once, from the first tag that binds successfully.
            if (0 == spaceWidth) {
                spaceWidth = entityView.spaceWidth
            }
            totalWidth += itemWidth
            if (totalWidth <= maxWidth) {
                list.add(entityView)
            } else {
                totalWidth -= itemWidth
                break
            }
        }
        if (list.isNotEmpty()) {
            var space: Float
            // Leftover space adds one spaceWidth back; the last tag has hideView called on it
            // below. With spaceWidth 20 and 900 of 1016 used, remaining is 136.
            var remaining = spaceWidth + maxWidth - totalWidth
            // Large gaps (more than half the row) or a single tag are left as they are; otherwise
            // the leftover is split evenly, e.g. 136 / 3 ≈ 45.3 px added to each of three tags.
            if (remaining > maxWidth / 2 || list.size == 1) {
                space = 0f
            } else {
                space = remaining / list.size
            }
            var index2 = 0
            val listSize2 = list.size
            while (index2 < listSize2) {
                val itemView = list[index2]
                val contentWidth = itemView.getContentViewWidth() + space
                val tagWidth = itemView.getViewWidth() + space
                itemView.setContentViewWidth(contentWidth)
                itemView.setViewWidth(tagWidth)
                // Only the last tag in the row gets hideView.
                if (index2 == list.size - 1) {
                    itemView.hideView()
                }
                container.addView(itemView)
                index2++
            }
        }
        // The container is hidden whenever no tag survived, including when every bean was skipped.
        container.visibility = if (container.childCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * 进入全屏
     */
    private fun enterFullScreen(view: View?) {
        // A null view leaves the screen, flags and orientation unchanged.
        if (null != view) {
            // The inflated wrapper is stored in customView, which is what
            // removeCustomViewFromWindow later detaches and what pause/resume check for
            // fullscreen.
            var videoView = View.inflate(this, R.layout.web_video_layout, null)
            customView = videoView
            videoView?.let {
                val videoPlayerBinding = VideoPlayerBinding.bind(it)
                videoPlayerBinding.flVideoContainer.addView(view)
                val decor = window.decorView as? ViewGroup
                // Adding to the decor view places the video above the whole activity layout,
                // toolbar included.
                decor?.addView(it)
                // The wrapper's back icon leaves fullscreen through the same path that restores
                // the saved UI flags and orientation.
                ViewUtils.onClick(videoPlayerBinding.ivBack) {
                    exitFullScreen()
                }
            }
            // 全屏隐藏状态栏与导航栏
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            // 强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
    }

    /**
     * 构造 HTML 内容页面
     */
    private fun buildHtml(contentHtml: String?, fontSize: Float): String {
        // Null content becomes the result of ExStringUtils.getString, so the page is still built
        // around it.
        val newContentHtml = ExStringUtils.getString(contentHtml)
        // HTML 头部样式
        val result = StringBuilder()
        result.append("<!DOCTYPE html>")
        result.append("<html lang='zh-CN'>")
        result.append("<head>")
        result.append("<link rel='stylesheet' type='text/css' href=")
        result.append("https://www.infoportal.example/newweb/css/read_claw_new.css")
        result.append(" />")
        result.append("<style>")
        // The !important rule forces the chosen size onto every element inside body, overriding
        // inline sizes in the article HTML; fontSize 18.0 gives "font-size:18.0px!important".
        result.append("body * {")
        result.append("font-size:")
        result.append(fontSize)
        result.append("px!important")
        result.append("}")
        result.append("</style>")
        result.append("</head>")
        result.append("<body>")
        result.append("<div class='detail_abstract_con'>")
        // Every "<img" opening tag gets extra height/width attributes inserted so images are sized
        // to the container width.
        result.append(newContentHtml.replace("<img", "<img height='auto'; width='100%'"))
        result.append("</div>")
        result.append("</body>")
        result.append("</html>")
        return result.toString()
    }

    /**
     * 初始化普通内容 WebView
     */
    private fun initWebView() {
        // Only created here; showInformation attaches it to webContainer and applyFontSize reloads
        // it, so initView must run before the detail arrives.
        this.webView = WebView(this).apply {
            WebViewConfigurator.instance.configureWebView(this, object : WebChromeClient() {

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Progress is only ended by this view while the detail container is visible;
                    // in original-page mode the ObserveWebView callbacks end it instead.
                    if (newProgress == 100
                        && mBinding?.detailContainer?.visibility == View.VISIBLE
                    ) {
                        hideProgress()
                    }
                    super.onProgressChanged(view, newProgress)
                }

                // Left empty, so this view never enters fullscreen and customView is only ever set
                // by the original-page WebView.
                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                }

                override fun onHideCustomView() {
                }

            }, object : AppWebViewClient.WebViewCallback {

                // Each finished load injects a viewport meta tag through a javascript: URL, then
                // injects the image script and re-enables network images that applyFontSize
                // blocked.
                override fun onPageFinish(view: WebView?, url: String?) {
                    this@InformationDetailActivity.webView?.apply {
                        // 重置 WebView 缩放
                        loadUrl("javascript:" +
                                "var meta = document.createElement('meta');" +
                                " meta.setAttribute('name', 'viewport');" +
                                " meta.setAttribute('content', 'width=device-width');" +
                                " meta.setAttribute('initial-scale', '1.0');" +
                                " meta.setAttribute('minimum-scale', '1.0');" +
                                "meta.setAttribute('maximum-scale', '1.0');" +
                                "meta.setAttribute('user-scalable', 'no');" +
                                "document.getElementsByTagName('head')[0].appendChild(meta);")
                        ImageBridge().loadImageScript(this)
                        settings.blockNetworkImage = false
                    }
                    if (mBinding?.detailContainer?.visibility == View.VISIBLE) {
                        hideProgress()
                    }
                }

                override fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Nothing
                }

                // Same visibility check as onPageFinish, so an error in the hidden plain view does
                // not end the original page's progress.
                override fun onError() {
                    if (mBinding?.detailContainer?.visibility == View.VISIBLE) {
                        hideProgress()
                    }
                }

                override fun onAnalystClick(groupId: String?) {
                    // Nothing
                }

                override fun shouldOverride(view: WebView?, url: String?): Boolean {
                    return false
                }

                override fun onScale(view: WebView?, oldScale: Float, newScale: Float) {
                    // Nothing
                }

            }, false)
        }
    }

    /**
     * 初始化原网页 WebView
     */
    private fun initObserveWebView() {
        // Created once per activity; showInformation re-parents it into originalDetailWebContainer
        // on each load.
        this.observeWebView = ObserveWebView(this)
        this.observeWebView?.let { view ->
            WebViewConfigurator.instance.configureWebView(view, object : WebChromeClient() {

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Progress ends at 100% regardless of which container is visible, unlike the
                    // plain WebView.
                    if (newProgress == 100) {
                        hideProgress()
                    }
                    super.onProgressChanged(view, newProgress)
                }

                override fun onShowCustomView(view: View?, customViewCallback: CustomViewCallback?) {
                    // A second show request while a custom view is already mounted closes the
                    // current one instead of stacking another.
                    if (null != customView) {
                        onHideCustomView()
                        return
                    }
                    // The callback and the pre-fullscreen UI flags and orientation are saved
                    // before enterFullScreen changes them, so exitFullScreen and onHideCustomView
                    // can restore them.
                    this@InformationDetailActivity.customViewCallback = customViewCallback
                    // 保存当前系统UI可见性标记位，退出全屏后恢复
                    savedSystemUi = window.decorView.systemUiVisibility
                    // 保存当前屏幕方向，退出全屏后恢复
                    savedOrientation = requestedOrientation
                    // 全屏播放
                    enterFullScreen(view)
                }

                override fun onHideCustomView() {
                    // Mirrors exitFullScreen, but here the WebView is told the view was hidden
                    // only after flags and orientation are restored.
                    removeCustomViewFromWindow()
                    // 恢复进入全屏前的系统 UI 可见性
                    window.decorView.systemUiVisibility = savedSystemUi
                    // 恢复进入全屏前的屏幕方向
                    requestedOrientation = savedOrientation
                    // Clearing the callback after use keeps exitFullScreen and onDestroy from
                    // signalling the WebView a second time.
                    customViewCallback?.onCustomViewHidden()
                    customViewCallback = null
                }

            }, ObserveWebCallback(view, this))
        }
    }

    /**
     * 暂停原网页播放视频与音频等
     */
    private fun pauseObserveView() {
        // Only acts while a fullscreen custom view exists and the original-page container is
        // visible; otherwise nothing is paused.
        customView?.let {
            mBinding?.originalDetailWebContainer?.takeIf { it.visibility == View.VISIBLE }?.let {
                try {
                    observeWebView?.let {
                        // onPause is looked up and called by reflection; any failure is caught and
                        // only printed.
                        ObserveWebView::class.java.getMethod("onPause").invoke(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 恢复原网页播放视频与音频等
     */
    private fun resumeObserveView() {
        // Same guards as pauseObserveView: needs an active customView and a visible original-page
        // container.
        customView?.let {
            mBinding?.originalDetailWebContainer?.takeIf { it.visibility == View.VISIBLE }?.let {
                try {
                    observeWebView?.let {
                        ObserveWebView::class.java.getMethod("onResume").invoke(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 移除 customView
     */
    private fun removeCustomViewFromWindow() {
        // customView is detached from the decor view only when present, but it is reset to null in
        // every case, so later calls are no-ops.
        customView?.let {
            (window.decorView as? ViewGroup)?.let {
                it.removeView(customView)
            }
        }
        customView = null
    }

    /**
     * 绑定更新时间
     */
    private fun bindPublishTime(news: NewsBean?) {
        // Without the time view nothing is bound; an empty formatted time hides the view rather
        // than showing blank text.
        mBinding?.apply {
            val timeView = mBinding?.tvInformationTime ?: return@apply
            val timeStr: String? = NewsContentHelper.instance2.formatCreateTime(this@InformationDetailActivity, news?.cjdate, true, false)
            if (StringUtils.isEmpty(timeStr)) {
                timeView.visibility = View.GONE
            } else {
                timeView.text = timeStr
                timeView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 绑定资讯标题
     */
    private fun bindTitle(news: NewsBean?) {
        mBinding?.apply {
            // The title is wrapped in a font tag and every "font" substring is renamed, e.g. "A"
            // becomes "<customFont>A</customFont>", so CustomFontTagHandler can style it. An empty
            // title is not wrapped, and a null news gives an empty title.
            val newTitle = if (news != null) {
                val title = NewsContentHelper.instance2.replaceClassWithColor(news.title)
                val oldTitle = if (TextUtils.isEmpty(title)) title else "<font>$title</font>"
                oldTitle.replace("font", "customFont")
            } else {
                ""
            }
            tvInformationTitle.text = NewsContentHelper.instance2.buildSpannedText(
                newTitle,
                tagHandler = CustomFontTagHandler(this@InformationDetailActivity, null, newTitle)
            )
        }
    }

    /**
     * 绑定笔记
     */
    private fun bindNotes(note: NotesBean?) {
        mBinding?.apply {
            var noteContent: String = ""
            var noteId: String = ""
            var orgContent: String = ""
            // A note only counts when its short content is non-empty; the full content and id are
            // read only in that case.
            if (note != null) {
                noteContent = ExStringUtils.getString(note.content_short)
                if (!StringUtils.isEmpty(noteContent)) {
                    noteId = ExStringUtils.getString(note.id)
                    orgContent = ExStringUtils.getString(note.content)
                    tvNoteContent.text = noteContent
                    tvNoteTime.apply {
                        // Non-positive update times hide the time line instead of formatting a
                        // zero date.
                        if (note.updateTime > 0) {
                            text = DateUtils.formatDate(note.updateTime, "yyyy年MM月dd日 HH:mm")
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }
                }
            }
            if (!StringUtils.isEmpty(noteContent)) {
                noteContainer.visibility = View.VISIBLE
                // Edit and delete are wired only when the note has an id, and both clicks are
                // throttled to 500 ms.
                if (!StringUtils.isEmpty(noteId)) {
                    val editView = tvEdit
                    val deleteView = tvDelete
                    applyIconFont(editView)
                    applyIconFont(deleteView)
                    ViewUtils.onClickWithInterval(editView, 500L) {
                        val bundle = Bundle()
                        bundle.putString("id", noteId)
                        bundle.putString("docId", infoId)
                        bundle.putString("keyword", orgContent)
                        // The displayed time text, wrapped in the update-time format string when
                        // non-empty, is sent as "source" to the edit page.
                        var updateTime = tvNoteTime.text.toString()
                        if (!StringUtils.isEmpty(updateTime)) {
                            updateTime = String.format(getString(MineR.string.format_note_update), updateTime)
                        }
                        bundle.putString("source", updateTime)
                        // The edit page result returns through resultLauncher to onOpenPageResult;
                        // before registerLauncher has run the click does nothing.
                        resultLauncher?.let { openRouterResult("sirm://router/note_modify", bundle, it) }
                    }
                    ViewUtils.onClickWithInterval(deleteView, 500L) {
                        confirmDeleteNote(noteId)
                    }
                }
            } else {
                noteContainer.visibility = View.GONE
            }
        }
    }

    private fun onOpenPageResult(data: SelectResult?) {
        // -1 is Activity.RESULT_OK; only then is our own result set and the detail reloaded so the
        // edited note shows.
        if (-1 == data?.resultCode) {
            setResult(RESULT_OK)
            this@InformationDetailActivity.refresh()
        }
    }

    /**
     * 删除笔记
     */
    private fun confirmDeleteNote(id: String) {
        // Empty ids and a finishing or otherwise unavailable activity both skip the dialog.
        if (StringUtils.isEmpty(id)) {
            return
        }
        if (!checkAvailable()) {
            return
        }
        XPopup.Builder(mContext)
            .asConfirm(
                getString(BaseUiR.string.prompt),
                getString(MineR.string.hint_report_note_delete),
                getString(BaseUiR.string.cancel),
                getString(FrameworkR.string.title_delete),
                {
                    // Deletion runs only from the confirm button; the presenter reports the
                    // outcome through showState.
                    deleteNoteById(id)
                },
                null,
                false
            )
            .show()
    }

    private fun deleteNoteById(id: String) {
        this@InformationDetailActivity.mPresenter?.deleteNote(id)
    }

    /**
     * 应用全局文字大小
     */
    private fun applyFontSize(fontSizeBean: CommonFontSizeBean?) {
        // The summary text always follows the new size; the WebView is rebuilt only when bodyHtml
        // holds local content.
        if (null == fontSizeBean) {
            return
        }
        val fontSize = fontSizeBean.fontSize
        mBinding?.tvCoreSummary?.setTextSize(fontSize)
        webView?.apply {
            // bodyHtml is emptied when showInformation loads a redirect URL, so font changes never
            // rebuild a loaded remote page.
            if (!StringUtils.isEmpty(bodyHtml)) {
                showProgress()
                // Images are blocked during the rebuild and unblocked in onPageFinish, which also
                // ends the progress shown here.
                settings.blockNetworkImage = true
                this.loadDataWithBaseURL(
                    "https://www.infoportal.example/",
                    buildHtml(bodyHtml, fontSize),
                    "text/html",
                    "utf-8",
                    null)
            }
        }
    }

    /**
     * 刷新标题和菜单
     */
    private fun refreshTitleAndMenu() {
        // getTitleText also recomputes the left menu visibility from menuList, so flag changes
        // take effect before the menu is invalidated.
        setTitleText(getTitleText())
        invalidateOptionsMenu()
    }

    /**
     * 退出全屏显示
     */
    private fun exitFullScreen() {
        // 移除全屏视频 View
        removeCustomViewFromWindow()
        // Unlike onHideCustomView, the WebView is notified before the saved flags and orientation
        // are restored.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        // 恢复进入全屏前的系统 UI 可见性
        window.decorView.systemUiVisibility = savedSystemUi
        // 恢复进入全屏前的屏幕方向
        requestedOrientation = savedOrientation
    }

    private fun showShareDialog() {
        // 使用内容链接分享
        val shareWebUrl = "https://www.infoportal.example/newsadapter/cjnews/read_news.htm?id=" +
            ExStringUtils.getString(infoId) +
            "&shareId=" + ApplicationParams.getInstance().userId
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = shareWebUrl
        }
        val dialog = ShareDialogFragment.newInstance(
            getString(R.string.title_share_information),
            mBinding?.tvInformationTitle?.text?.toString(),
            "www.infoportal.example",
            shareWebUrl,
            shareUrl,
            null,
            null
        )
        // Any earlier share dialog is removed in the same transaction that shows the new one, so
        // only one stays under the "ShareDialog" tag.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag("ShareDialog")
        fragment?.let {
            transaction.remove(it)
        }
        // The dialog is shown only while checkAvailable passes.
        if (checkAvailable()) {
            dialog.show(transaction, "ShareDialog")
        }
    }

    /**
     * 显示收藏弹框
     */
    private fun showCollectDialog() {
        // The current collectId and collected state are handed over, and changes come back through
        // onCollectChanged.
        val collectionDialog = CollectionDialog.newInstance(collectId, infoId, "2", collected)
        collectionDialog.setOnCollectChangeListener(this)
        val transaction = supportFragmentManager.beginTransaction()
        // An old collection dialog with the same tag is removed in the transaction before the new
        // one is shown.
        val prev = supportFragmentManager.findFragmentByTag("CollectionOperaDialog")
        if (null != prev) {
            transaction.remove(prev)
        }
        if (checkAvailable()) {
            collectionDialog.show(transaction, "CollectionOperaDialog")
        }
    }

    override fun navigationIcon(): Int? {
        return FrameworkR.mipmap.icon_back_dark
    }

    override fun getLightStatusBarColorRes(): Int {
        return FrameworkR.color.white
    }

    override fun getLightPrimaryColorRes(): Int {
        return FrameworkR.color.white
    }

    override fun showInformation(result: InformationDetailResult?) {
        // Results arriving after the activity is no longer available are ignored.
        if (!checkAvailable()) {
            return
        }
        // A null result ends the page with a message instead of showing an empty screen.
        if (null == result) {
            hideProgress()
            showMessage("资讯不存在")
            finish()
            return
        }
        // The server-sent font level drives both the summary size and the size baked into the
        // built HTML.
        fontLevel = ExStringUtils.getInt(result.fontLevel)
        mBinding?.apply {
            val fontSize = CommonFontSizeBean(fontLevel, NewsContentHelper.instance2.getFontSizeValue(fontLevel))
            tvCoreSummary.setTextSize(fontSize.fontSize)
            fontSizeView.setCurrentLevel(fontLevel)
            fontSizeView.setOnFontSizeListener(this@InformationDetailActivity)
        }
        bindNotes(result.notes)
        // Without a news body the page falls back to the original URL; if that is empty too, the
        // activity finishes.
        val news = result.news
        // 原发处理，显示原网页
        if (news == null) {
            typeFlag = false
            val newsUrl = ExStringUtils.getString(result.news_url)
            if (!StringUtils.isEmpty(newsUrl)) {
                this.shareUrl = newsUrl
                mBinding?.apply {
                    observeWebView?.let {
                        originalDetailWebContainer.removeAllViews()
                        // The WebView is detached from any earlier content and reattached before
                        // loading, so repeated refreshes keep a single child.
                        originalDetailWebContainer.addView(it)
                        it.loadUrl(newsUrl)
                    }
                    originalDetailWebContainer.visibility = View.VISIBLE
                    btnChangeDetail.visibility = View.GONE
                    detailContainer.visibility = View.GONE
                }
                // Here the collect icon is shown even in original-page mode, unlike the news
                // branch where it follows typeFlag.
                showCollectMenu = true
                // 刷新标题与菜单
                refreshTitleAndMenu()
                return
            }
            hideProgress()
            showMessage("资讯不存在")
            finish()
        } else {
            // 加载 AI 实体
            mPresenter?.loadAiEntities(infoId, "1,2,3,4,5,8,11", null)
            bindTitle(news)
            bindPublishTime(news)
            shareUrl = ExStringUtils.getString(news.url)
            // Original-page mode is kept only for URLs starting with one of two fixed article
            // prefixes (http or https); any other URL falls back to the plain detail.
            if (typeFlag) {
                if (!shareUrl!!.startsWith("http://mp.weixin.qq.com/s") && !shareUrl!!.startsWith("https://mp.weixin.qq.com/s")) {
                    typeFlag = false
                }
            }
            mBinding?.apply {
                // 显示原网页
                if (typeFlag) {
                    observeWebView?.let {
                        it.loadUrl(shareUrl!!)
                        it.setOnScrollStateListener(scrollListener)
                        originalDetailWebContainer.removeAllViews()
                        originalDetailWebContainer.addView(it)
                    }
                    originalDetailWebContainer.visibility = View.VISIBLE
                    btnChangeDetail.visibility = View.VISIBLE
                    detailContainer.visibility = View.INVISIBLE
                    detailContainer.setOnScrollStateListener(scrollListener)
                } else {
                    detailContainer.visibility = View.VISIBLE
                    originalDetailWebContainer.visibility = View.GONE
                    btnChangeDetail.visibility = View.GONE
                    // Plain mode detaches the scroll listeners so they no longer touch the toggle
                    // button.
                    observeWebView?.setOnScrollStateListener(null)
                    detailContainer.setOnScrollStateListener(null)
                }
                // 加载内容
                webView?.let {
                    webContainer.removeAllViews()
                    webContainer.addView(it)
                    // A non-empty item URL with redirect "1" is loaded directly; any other case
                    // renders body_html locally with the current font size.
                    if (!StringUtils.isEmpty(this@InformationDetailActivity.shareUrl)
                        && "1" == news.redirect
                    ) {
                        bodyHtml = ""
                        it.loadUrl(this@InformationDetailActivity.shareUrl!!)
                    } else {
                        val contentHtml = ExStringUtils.getString(news.body_html)
                        bodyHtml = contentHtml
                        val newContentHtml = buildHtml(contentHtml, NewsContentHelper.instance2.getFontSizeValue(fontLevel))
                        it.loadDataWithBaseURL(
                            "https://www.infoportal.example/",
                            newContentHtml,
                            "text/html",
                            "utf-8",
                            null
                        )
                    }
                }
            }
            // Collect is offered only when the plain detail is the visible view.
            showCollectMenu = !typeFlag
            // 刷新标题与菜单
            refreshTitleAndMenu()
        }
    }

    /**
     * Rebuilt on every access: collect (filled or empty icon) first when allowed, then always the
     * more/share icon, so the list has one or two entries.
     */
    override val menuList: ArrayList<MenuBean> get() {
        val menuBeans = ArrayList<MenuBean>()
        if (showCollectMenu) {
            menuBeans.add(MenuBean(if (collected) FrameworkR.mipmap.icon_collected else FrameworkR.mipmap.icon_un_collect))
        }
        menuBeans.add(MenuBean(FrameworkR.mipmap.icon_more_black))
        return menuBeans
    }

    override fun getTitleText(): String {
        // The left menu item is shown only when the collect icon is present.
        setMenuLeftVisible(menuList.size > 1)
        setMenuText(null)
        return getString(R.string.title_information_detail)
    }

    override fun getNightBackgroundColorRes(): Int {
        return FrameworkR.color.windowBackgroundLight
    }

    override fun getNightStatusBarColorRes(): Int {
        return FrameworkR.color.white
    }

    override fun getNightPrimaryColorRes(): Int {
        return FrameworkR.color.white
    }

    override fun showRecommendSettings(recommendLevel: RecommendSettings?) {
        // Nothing
    }

    override fun getViewBinding(): InformationDetailActivityBinding {
        return InformationDetailActivityBinding.inflate(layoutInflater)
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(FrameworkR.color.white, null)
    }

    override fun initPresenter(): InformationPresenter {
        return InformationPresenter(this)
    }

    override fun backToPreviousActivity() {
        // True when the binding exists and the original-page container is visible.
        val isOriginal: Boolean = mBinding?.originalDetailWebContainer?.takeIf { mBinding != null && it.visibility == View.VISIBLE } != null
        if (isOriginal) {
            // In original-page mode, back first walks the WebView history and leaves the activity
            // only when there is none.
            if (observeWebView?.takeIf { it.canGoBack() } != null) {
                observeWebView?.goBack()
                return
            }
        }
        super.backToPreviousActivity()
    }

    override fun showState(msg: String?, isSuccess: Boolean, toast: String?) {
        // The message is passed on as a collect id with isSuccess as the new collected state, so
        // presenter results update the collect icon through showToast.
        showToast(isSuccess, msg)
        // An extra non-empty toast text is shown centered for a short time.
        if (toast != null && !StringUtils.isEmpty(toast)) {
            NewsContentHelper.instance2.showToastOnUi(
                toast,
                Gravity.CENTER, Toast.LENGTH_SHORT
            )
        }
        setResult(RESULT_OK)
    }

    override fun onCollectChanged(listId: String?, select: Boolean, extra: String?) {
        showToast(select, listId)
    }

    override fun onFontSizeChanged(level: Int) {
        // The level is normalised through the helper bean, applied to the views, then saved
        // through the settings presenter.
        val fontSizeBean = NewsContentHelper.instance2.createFontSizeBean(level)
        fontLevel = fontSizeBean.fontLevel
        applyFontSize(fontSizeBean)
        fontHelper?.saveFontLevel(fontLevel)
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        intent?.let {
            // Intent extras are read first; saved state only fills id and ifId when they are still
            // empty.
            infoId = it.getStringExtra("id")
            interfaceId = it.getStringExtra("ifId")
            typeFlag = it.getBooleanExtra("type", false)
        }
        savedInstanceState?.let {
            if (StringUtils.isEmpty(infoId)) {
                infoId = it.getString("id")
            }
            if (StringUtils.isEmpty(interfaceId)) {
                interfaceId = it.getString("ifId")
            }
            // The saved "type" flag overrides the intent value on recreation.
            typeFlag = it.getBoolean("type", false)
        }
        // Collect starts visible only for the plain detail; showInformation may change it later.
        showCollectMenu = !typeFlag
    }

    override fun showToast(isCollected: Boolean, collectId: String?) {
        if (!checkAvailable()) {
            return
        }
        // The menu is redrawn and collectId stored only when the state actually flips; the new
        // state is stored either way.
        if (collected != isCollected) {
            this.collectId = collectId
            refreshTitleAndMenu()
        }
        collected = isCollected
    }

    override fun onDestroy() {
        // Both WebViews are destroyed and dropped, and the scroll listeners are cleared before
        // destroy so no callbacks reach this activity.
        webView?.destroy()
        webView = null
        observeWebView?.apply {
            setOnScrollStateListener(null)
            destroy()
        }
        observeWebView = null
        mBinding?.detailContainer?.apply {
            setOnScrollStateListener(null)
            release()
        }
        fontHelper?.apply {
            destroy()
        }
        fontHelper = null
        // Any fullscreen view still mounted is removed and the WebView is told it was hidden,
        // before the launcher is unregistered and super runs last.
        removeCustomViewFromWindow()
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        resultLauncher?.unregister()
        resultLauncher = null
        super.onDestroy()
    }

    override fun initData() {
        mPresenter?.apply {
            // The collected state is requested before the detail, and both answers come back
            // through the view callbacks.
            checkCollected(infoId)
        }
        refresh()
    }

    public override fun initLayoutInflater(): Int {
        return R.layout.information_detail_activity
    }

    public override fun initView() {
        // 普通 WebView
        initWebView()
        // 原网页 WebView
        initObserveWebView()
        mBinding?.let { binding ->
            if (typeFlag) {
                binding.detailContainer.visibility = View.GONE
                binding.originalDetailWebContainer.visibility = View.GONE
                binding.btnChangeDetail.visibility = View.GONE
            } else {
                binding.detailContainer.visibility = View.VISIBLE
                binding.originalDetailWebContainer.visibility = View.GONE
                binding.btnChangeDetail.visibility = View.GONE
            }
            // Toggles between the two containers, throttled to 500 ms; the button label names the
            // mode it will switch to next.
            ViewUtils.onClickWithInterval(binding.btnChangeDetail, 500L) {
                // 当前显示的是原网页，切换显示到非原网页
                if (binding.originalDetailWebContainer.visibility == View.VISIBLE) {
                    // 暂停播放原网页视频或音频
                    pauseObserveView()
                    binding.btnChangeDetail.text = getString(R.string.title_information_original)
                    binding.originalDetailWebContainer.visibility = View.GONE
                    binding.detailContainer.visibility = View.VISIBLE
                    showCollectMenu = true
                } else { // 切换到原网页
                    binding.btnChangeDetail.text = getString(R.string.title_information_normal)
                    binding.originalDetailWebContainer.visibility = View.VISIBLE
                    binding.detailContainer.visibility = View.GONE
                    resumeObserveView()
                    showCollectMenu = false
                }
                // Collect is offered only in plain mode, and the menu is redrawn to match.
                refreshTitleAndMenu()
            }
        }
    }

    override fun onMenuEndClick() {
        super.onMenuEndClick()
        // The end menu item always opens the share dialog.
        showShareDialog()
    }

    override fun onMenuStartClick() {
        super.onMenuStartClick()
        // The start item collects when the collect icon is shown: uncollect goes straight to the
        // presenter, collect opens the dialog; otherwise it shares.
        if (showCollectMenu) {
            if (collected) {
                mPresenter?.collect(infoId, collectId)
            } else {
                showCollectDialog()
            }
        } else {
            showShareDialog()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Tags are laid out again for the new width, converted from dp to pixels; the tag list
        // stored by showSubscribeItems is reused.
        layoutTagViews(tagList, DensityUtils.dp2px(newConfig.screenWidthDp.toFloat()))
    }

    override fun onPause() {
        super.onPause()
        // Original-page media is paused on pause and resumed on resume, under the same fullscreen
        // and visibility guards.
        pauseObserveView()
    }

    override fun onResume() {
        super.onResume()
        resumeObserveView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys match the ones handleIntent reads back from saved state.
        outState.putString("id", infoId)
        outState.putString("ifId", interfaceId)
        outState.putBoolean("type", typeFlag)
    }

    /**
     * 滚动监听
     */
    private val scrollListener = object : ScrollStateListener {
        // Only in original-page mode: the toggle button reappears when scrolling stops and is
        // hidden while scrolling.
        override fun onScrollStop() {
            mBinding?.btnChangeDetail?.takeIf {
                typeFlag && it.visibility != View.VISIBLE
            }?.let {
                it.visibility = View.VISIBLE
            }
        }

        override fun onScrolling() {
            mBinding?.btnChangeDetail?.takeIf {
                typeFlag && it.visibility == View.VISIBLE
            }?.let {
                it.visibility = View.GONE
            }
        }
    }

    override fun statusBarDarkMode(): Boolean {
        return true
    }

    override fun showSubscribeItems(
        feelIndex: Int?,
        coreSummary: String?,
        industryName: String?,
        tagList: ArrayList<ArticleAssociationBean?>?
    ) {
        // Results arriving after the activity is no longer available are ignored.
        if (!checkAvailable()) {
            return
        }
        mBinding?.apply {
            val industryView = tvIndustry
            var industryName = industryName
            this@InformationDetailActivity.run {
                // The industry line and the feel line each hide when empty, and their shared
                // container hides only when both are empty.
                if (!StringUtils.isEmpty(industryName)) {
                    var IndustryName = String.format(getString(R.string.format_news_industry), ExStringUtils.getString(industryName))
                    industryView.text = IndustryName
                    industryView.visibility = View.VISIBLE
                } else {
                    industryView.visibility = View.GONE
                }
                val feelView = tvFeel
                val feelHtml = NewsContentHelper.instance2.buildFeelHtml(mContext, feelIndex)
                if (!StringUtils.isEmpty(feelHtml)) {
                    applyIconFont(feelView)
                    feelView.text = NewsContentHelper.instance2.buildSpannedText(feelHtml)
                    feelView.visibility = View.VISIBLE
                } else {
                    feelView.visibility = View.GONE
                }
                if (StringUtils.isEmpty(industryName) && StringUtils.isEmpty(feelHtml)) {
                    industryContainer.visibility = View.GONE
                } else {
                    industryContainer.visibility = View.VISIBLE
                }
            }
            val summaryView = tvCoreSummary
            // An empty or null summary hides the whole summary block.
            coreSummary?.takeIf { !StringUtils.isEmpty(coreSummary) }?.let {
                summaryView.text = NewsContentHelper.instance2.buildSpannedText(it)
                coreSummaryContainer.visibility = View.VISIBLE
            } ?: run {
                coreSummaryContainer.visibility = View.GONE
            }
            // The list is stored so onConfigurationChanged can lay the tags out again for a new
            // width.
            this@InformationDetailActivity.tagList = tagList
            layoutTagViews(tagList, ScreenUtils.getScreenWidth())
        }
    }

    override fun refresh() {
        super.refresh()
        // Each reload marks the result OK before requesting the detail, whose answer arrives in
        // showInformation.
        setResult(RESULT_OK)
        mPresenter?.loadDetail(infoId, interfaceId)
    }

    override fun registerLauncher() {
        super.registerLauncher()
        // Registered through the base class hook; AndroidX requires this before the activity is
        // started, and onDestroy unregisters it.
        resultLauncher = registerForActivityResult(OpenPageContract()) { result ->
            onOpenPageResult(result)
        }
    }

    companion object

}
