/*
 * Builds a shared base screen that sets up a custom toolbar, shows server errors, closes detail
 * overlays on back, and runs a graph-code prompt for attachment downloads. initToolbar reads the
 * subclass hooks (search flags, title, subtitle, menu text, icon) and wires two optional search
 * fields, whose text is saved under "keyword" and restored by handleIntent. handleErrorResult
 * sorts failures by error code into a logout dialog, a no-network toast or an error hint, and
 * showErrorDialog stops repeat dialogs for one second. showGraphCodeDialog, showGraphCodeImage,
 * downloadWithCaptcha and dismissGraphCodeDialog share graphCodePopup and inputCode to ask for a
 * captcha and restart a download with it. A count shared by all subclasses releases the
 * DownloadManager when the last instance is destroyed.
 */
package com.obdenix.ktframework.app.mvp

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.image.GlideImageLoader
import androidx.viewbinding.ViewBinding
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.DarkModeChecker
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.EventContentDetailView
import com.obdenix.ktframework.app.widget.EventDetailView
import com.obdenix.ktframework.app.widget.EventStockListView
import com.obdenix.ktframework.app.widget.StockDetailEventView
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobi.widget.view.popup.impl.ConfirmPopupView
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView
import com.obdenix.mobile.baseui.R as BaseR
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.DownloadManager
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.NetworkUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.ThemeUtils
import java.io.File
import listener.CancelCallback
import listener.ConfirmCallback

/**
 * Subclasses pick the presenter and view binding types, and HttpResult is the error type passed to
 * handleErrorResult. The class registers itself as the TextChangeListener of each search field's
 * InputLimitWatcher, so onTextChange receives those edits.
 */
abstract class BaseActivity<P : BasePresenter<*>, V : ViewBinding> : com.obdenix.mobile.baseui.mvp.BaseActivity<P, V, HttpResult>(), InputLimitWatcher.TextChangeListener {

    /**
     * Set only in initToolbar and cleared in onDestroy; while it is null, every toolbar helper
     * below does nothing or returns an empty value.
     */
    private var toolbar: Toolbar? = null
    /**
     * Filled by handleIntent and used once in initToolbar to prefill the enabled search fields;
     * setKeyword changes only this field, not the text on screen.
     */
    private var keyword: String? = null
    /**
     * Holds the last non-blank code confirmed in the graph-code popup; dismissGraphCodeDialog and
     * onDestroy reset it to null.
     */
    private var inputCode: String? = null
    /**
     * The single graph-code popup, reused while isShow() holds; dismissGraphCodeDialog and
     * onDestroy drop it so the next prompt builds a new one.
     */
    private var graphCodePopup: InputConfirmPopupView? = null
    /**
     * Guard read by showErrorDialog. It is set on each shown dialog and cleared by a 1000 ms
     * delayed post, or at once by the 302 logout confirm.
     */
    private var errorDialogShowing = false

    /**
     * The companion belongs to BaseActivity itself, so liveCount is one counter for every subclass
     * together, not one per subclass.
     */
    private companion object {
        /** Number of created and not yet destroyed activities of this type. */
        var liveCount = 0
    }

    /**
     * With the default null, onConfigurationChanged skips the background update; subclasses return
     * the view that should be recoloured on a theme change.
     */
    protected open fun getRootView(): View? = null

    /**
     * 返回菜单列表
     */
    open val menuList: ArrayList<MenuBean>
        get() = ArrayList()

    /**
     * Whether the theme should be applied in onCreate. Defaults to false.
     */
    open fun shouldApplyStatusBarStyle(): Boolean = false

    /**
     * Uses the two-argument Resources.getColor with a null theme, so the colour is read without
     * theme attributes.
     */
    override fun getStatusBarColor(): Int {
        return getResources().getColor(R.color.colorPrimary, null)
    }

    /**
     * A null result only hides the progress indicator. Otherwise the message is built first: a
     * blank message becomes the session-out hint, and with isNeedAppend the server text is
     * wrapped, so message "timeout" gives "<hint>(timeout)". Code 302 opens the logout dialog, 500
     * splits on connectivity, and any other code shows the hint dialog. For 500 and other codes,
     * requestError runs first only when isHandleError is set.
     */
    override fun handleErrorResult(result: HttpResult?) {
        if (!checkAvailable()) return
        // Runs on the calling thread before the UI work is posted, so the progress indicator goes
        // away even when result is null.
        hideProgress()
        runOnUiThread {
            result?.let {
                var msg = ExStringUtils.getString(it.message)
                if (StringUtils.isBlank(msg)) {
                    msg = getString(R.string.hint_user_session_out)
                } else if (it.isNeedAppend) {
                    msg = "${getString(R.string.hint_user_session_out)}($msg)"
                }
                when (it.errorCode) {
                    302 -> {
                        // Passes a null title and hasCancel true. The confirm callback clears
                        // errorDialogShowing at once, then calls logout on NewsContentHelper.
                        showErrorDialog(null, msg, {
                            errorDialogShowing = false
                            NewsContentHelper.getInstance2().logout()
                        }, null, true)
                    }
                    500 -> {
                        if (it.isHandleError) {
                            requestError()
                        }
                        // 1.网络不可用 2.网络可用 分别提示，网络不可用时只会走这里，需要先判断网络，才能知道网络是否是可用的
                        if (!NetworkUtils.isConnected()) {
                            NewsContentHelper.getInstance2().showToast(getString(R.string.hint_no_network))
                        } else {
                            //当前网络可用，应该是接口返回错误了
                            showErrorHintDialog(msg)
                        }
                    }
                    else -> {
                        if (it.isHandleError) {
                            requestError()
                        }
                        showErrorHintDialog(msg)
                    }
                }
            }
        }
    }

    /**
     * Colours come from DarkModeChecker, not from newConfig. The root view, the status bar (only
     * when fitSystemWindows() is true) and the toolbar are each recoloured from the light or night
     * hook pair below. Subclasses get onNightModeChanged 50 ms later through a main-looper
     * Handler.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isDarkMode = DarkModeChecker.getInstance().isDarkMode()

        // 更新根布局背景
        getRootView()?.setBackgroundColor(
            resources.getColor(
                if (isDarkMode) getNightBackgroundColorRes() else getLightBackgroundColorRes(),
                null
            )
        )

        // 更新状态栏颜色
        if (fitSystemWindows()) {
            window?.statusBarColor = resources.getColor(
                if (isDarkMode) getNightStatusBarColorRes() else getLightStatusBarColorRes(),
                null
            )
        }

        // 更新Toolbar颜色
        toolbar?.setBackgroundColor(
            resources.getColor(
                if (isDarkMode) getNightPrimaryColorRes() else getLightPrimaryColorRes(),
                null
            )
        )

        // 延迟通知子类处理主题变化
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            onNightModeChanged(isDarkMode)
        }, 50)
    }

    /**
     * 获取日夜模式背景色
     */
    protected open fun getLightBackgroundColorRes(): Int = R.color.windowBackgroundLight

    /**
     * The night hooks pair with the light hooks above them; onConfigurationChanged picks one from
     * each pair, so a subclass that changes a colour usually overrides both.
     */
    protected open fun getNightBackgroundColorRes(): Int = R.color.windowBackgroundNight

    /**
     * 获取日夜模式状态栏颜色
     */
    protected open fun getLightStatusBarColorRes(): Int = R.color.colorPrimaryDarkLight

    protected open fun getNightStatusBarColorRes(): Int = R.color.colorPrimaryDarkNight

    /**
     * 获取日夜模式主色调
     */
    protected open fun getLightPrimaryColorRes(): Int = R.color.colorPrimaryLight

    protected open fun getNightPrimaryColorRes(): Int = R.color.colorPrimaryNight

    /**
     * Tab colours of the day or night theme: main (the selected tab), default (the other tabs) and sub (lines).
     */
    protected fun getMainColor(night: Boolean): Int =
        resources.getColor(if (night) R.color.colorPrimaryNight else R.color.colorPrimaryLight, null)

    /**
     * These tab colours read fixed resources, so overriding getLightPrimaryColorRes or
     * getNightPrimaryColorRes does not change getMainColor.
     */
    protected fun getDefaultColor(night: Boolean): Int =
        resources.getColor(if (night) R.color.listTitleColorNight else R.color.listTitleColorLight, null)

    protected fun getSubColor(night: Boolean): Int =
        resources.getColor(if (night) R.color.colorLineNight else R.color.colorLineLight, null)

    /**
     * Whether a part of the screen takes the back press for itself before backToPreviousActivity runs; a screen
     * whose parts do so answers true.
     */
    protected open fun isInterceptBack(): Boolean = false

    /**
     * 日夜模式变化时的回调，子类可以重写此方法来更新自定义视图
     * @param isDarkMode 是否为深色模式
     */
    protected open fun onNightModeChanged(isDarkMode: Boolean) {
        // 默认实现为空，子类可以重写
    }

    /**
     * Checks overlays in a fixed order: content detail, the stock list on top of an event detail,
     * the event detail, then stock detail. Only the first view of each list is examined. A view is
     * handled only when its tag is an Int equal to this activity's hashCode(), so overlays tagged
     * by another screen are left alone. The first match consumes the back press.
     */
    override fun backToPreviousActivity() {
        // 优先关闭当前页打开的详情视图
        NewsContentHelper.getInstance2().getContentDetailViews()?.let { views ->
            val contentDetailView = views.firstOrNull() as? EventContentDetailView
            contentDetailView?.let { view ->
                val tag = view.tag
                val hashCode = hashCode()
                if (tag is Int && hashCode == tag) {
                    view.close()
                    return
                }
            }
        }
        // The stock list is looked at only when the event-detail list is non-null, because closing
        // it shows that event detail again.
        NewsContentHelper.getInstance2().getEventDetailViews()?.let { views ->
            NewsContentHelper.getInstance2().getStockListViews()?.let { listViews ->
                val stockListView = listViews.firstOrNull() as? EventStockListView
                stockListView?.let { listView ->
                    val tag = listView.tag
                    val hashCode = hashCode()
                    if (tag is Int && hashCode == tag) {
                        // Dismissing the stock list reveals the event detail underneath instead of
                        // closing it; a second back press then reaches the event-detail check
                        // below.
                        listView.dismiss()
                        (views.firstOrNull() as? EventDetailView)?.visibility = View.VISIBLE
                        return
                    }
                }
            }
            val eventView = views.firstOrNull() as? EventDetailView
            eventView?.let { view ->
                val tag = view.tag
                val hashCode = hashCode()
                if (tag is Int && hashCode == tag) {
                    view.close()
                    return
                }
            }
        }
        NewsContentHelper.getInstance2().getStockDetailViews()?.let { views ->
            val stockView = views.firstOrNull() as? StockDetailEventView
            stockView?.let { view ->
                val tag = view.tag
                val hashCode = hashCode()
                if (tag is Int && hashCode == tag) {
                    view.dismiss()
                    return
                }
            }
        }

        // Reached only when no tagged overlay matched; the toolbar navigation button also routes
        // here.
        super.backToPreviousActivity()
    }

    override fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        // A keyword restored from savedInstanceState wins. The "keyword" intent extra is read only
        // when StringUtils.isBlank(keyword) holds.
        keyword = if (savedInstanceState != null) savedInstanceState.getString("keyword") else null
        if (intent != null && StringUtils.isBlank(keyword)) {
            keyword = ExStringUtils.getString(intent.getStringExtra("keyword"))
        }
    }

    /**
     * 返回左边按钮的ICON
     * @return 返回null，表示使用默认图标，否则使用设置的图标
     */
    open fun navigationIcon(): Int? = R.mipmap.icon_back

    /**
     * 返回一个提示文本
     */
    open fun getSearchHint(): String {
        // Used as the hint for both the normal and the report search field.
        return getString(R.string.hint_search_default)
    }

    /**
     * Turns on the searchContainer field (etSearch). When this or isReportSearchEnabled is true,
     * the title container is hidden.
     */
    open fun isSearchEnabled(): Boolean = false

    /**
     * Turns on the report field (etReportSearch). If both flags are true, both fields are set up,
     * setSearchText writes to both, and getSearchText2 returns the etSearch text.
     */
    open fun isReportSearchEnabled(): Boolean = false

    /**
     * Applied as imeOptions to both search fields. With the default DONE the key only hides the
     * keyboard; a subclass must return IME_ACTION_SEARCH for onSubmit to be called.
     */
    open fun getImeAction(): Int {
        return EditorInfo.IME_ACTION_DONE
    }

    /**
     * Returns null before initToolbar has found a toolbar and after onDestroy.
     */
    protected open fun getTitleView2(): TextView? {
        return toolbar?.findViewById(R.id.tvTitle)
    }

    open fun getTitleText(): String {
        return ""
    }

    open fun getSubtitleText(): String {
        return ""
    }

    /**
     * Empty by default; the InputLimitWatcher on each enabled search field reports edits here.
     */
    override fun onTextChange(editable: Editable?) {
        
    }

    /**
     * Same tvMenu view that initToolbar, setMenuText and setMenuVisible work on.
     */
    protected open fun getMenuTextView(): TextView? {
        return toolbar?.findViewById(R.id.tvMenu)
    }

    open fun getMenuText(): String {
        return ""
    }

    protected fun getMenuImageView(): ImageView? {
        return toolbar?.findViewById(R.id.ivMenu)
    }

    /**
     * If the layout has no R.id.toolbar view or it is not a Toolbar, all setup below is skipped
     * and the toolbar helpers stay inactive. The order is: support action bar, navigation icon,
     * the two search areas, the title area, the menu text, then click listeners.
     */
    override fun initToolbar() {
        // 可以重写此方法进行初始化Toolbar
        super.initToolbar()
        val view = findViewById<View>(R.id.toolbar)
        val toolbar = view as? Toolbar
        this.toolbar = toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            val icon = navigationIcon()
            // A null icon leaves the toolbar's existing navigation icon unchanged.
            icon?.let { this.toolbar!!.setNavigationIcon(it) }

            val isSearchEnabled = isSearchEnabled()
            val isReportSearchEnabled = isReportSearchEnabled()

            val searchContainer = toolbar.findViewById<ViewGroup>(R.id.searchContainer)
            if (searchContainer != null) {
                if (isSearchEnabled) {
                    val tvSearchIcon = toolbar.findViewById<TextView>(R.id.tvSearchIcon)
                    applyIconFont(tvSearchIcon)

                    val etSearch = toolbar.findViewById<EditText>(R.id.etSearch)
                    val tvClean = toolbar.findViewById<TextView>(R.id.tvClean)
                    applyIconFont(tvClean)
                    if (etSearch != null) {
                        // 设置表情过滤器
                        etSearch.filters = arrayOf<InputFilter>(EmojiFilter())
                        etSearch.imeOptions = getImeAction()
                        etSearch.hint = getSearchHint()
                        // The watcher gets the clear button, and this activity as its change
                        // listener.
                        val textWatcher = InputLimitWatcher(tvClean)
                        textWatcher.setOnTextChangeListener(this)
                        etSearch.addTextChangedListener(textWatcher)
                        // SEARCH hands the text to onSubmit, whose result decides whether the
                        // action is consumed. DONE calls KeyboardUtils.hideSoftInput and returns false, like
                        // any other action.
                        etSearch.setOnEditorActionListener { view, actionId, _ ->
                            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                                val textStr = etSearch.text.toString()
                                return@setOnEditorActionListener onSubmit(textStr)
                            } else if (EditorInfo.IME_ACTION_DONE == actionId) {
                                KeyboardUtils.hideSoftInput(view)
                            }
                            return@setOnEditorActionListener false
                        }
                        etSearch.setOnFocusChangeListener { view, hasFocus ->
                            onEditFocusChanged(view, hasFocus)
                        }
                        // When the reported value is zero or less, search focus is dropped. With
                        // both searches enabled, two such listeners are registered.
                        KeyboardUtils.registerSoftInputChangedListener(this) {
                            if (it <= 0) {
                                clearSearchFocus()
                            }
                        }
                        // Prefills with the keyword stored by handleIntent; a blank keyword leaves
                        // the field empty.
                        if (!StringUtils.isBlank(keyword)) {
                            etSearch.setText(this.keyword)
                        }
                    }

                    // Clearing empties the field and reopens the keyboard on it.
                    ViewUtils.setOnClick(tvClean) {
                        if (etSearch != null) {
                            etSearch.setText("")
                            KeyboardUtils.showSoftInput(etSearch)
                        }
                    }
                    searchContainer.visibility = View.VISIBLE
                } else {
                    searchContainer.visibility = View.GONE
                }
            }

            // Mirrors the normal search setup with the report view ids. It shares getSearchHint,
            // getImeAction, onSubmit and onEditFocusChanged with the normal field.
            val searchReportContainer = toolbar.findViewById<ViewGroup>(R.id.searchReportContainer)
            if (searchReportContainer != null) {
                if (isReportSearchEnabled) {
                    val tvSearchIcon = toolbar.findViewById<TextView>(R.id.tvReportSearchIcon)
                    applyIconFont(tvSearchIcon)

                    val etSearch = toolbar.findViewById<EditText>(R.id.etReportSearch)
                    val tvClean = toolbar.findViewById<TextView>(R.id.tvReportClean)
                    applyIconFont(tvClean)
                    if (etSearch != null) {
                        // 设置表情过滤器
                        etSearch.filters = arrayOf<InputFilter>(EmojiFilter())
                        etSearch.imeOptions = getImeAction()
                        etSearch.hint = getSearchHint()
                        val textWatcher = InputLimitWatcher(tvClean)
                        textWatcher.setOnTextChangeListener(this)
                        etSearch.addTextChangedListener(textWatcher)
                        etSearch.setOnEditorActionListener { view, actionId, _ ->
                            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                                val textStr = etSearch.text.toString()
                                return@setOnEditorActionListener onSubmit(textStr)
                            } else if (EditorInfo.IME_ACTION_DONE == actionId) {
                                KeyboardUtils.hideSoftInput(view)
                            }
                            return@setOnEditorActionListener false
                        }
                        etSearch.setOnFocusChangeListener { view, hasFocus ->
                            onEditFocusChanged(view, hasFocus)
                        }
                        KeyboardUtils.registerSoftInputChangedListener(this) {
                            if (it <= 0) {
                                clearSearchFocus()
                            }
                        }
                        if (!StringUtils.isBlank(keyword)) {
                            etSearch.setText(this.keyword)
                        }
                    }

                    ViewUtils.setOnClick(tvClean) {
                        if (etSearch != null) {
                            etSearch.setText("")
                            KeyboardUtils.showSoftInput(etSearch)
                        }
                    }
                    searchReportContainer.visibility = View.VISIBLE
                } else {
                    searchReportContainer.visibility = View.GONE
                }
            }

            val titleContainer = toolbar.findViewById<ViewGroup>(R.id.titleContainer)
            if (titleContainer != null) {
                // Either search mode replaces the title area completely.
                if (isSearchEnabled || isReportSearchEnabled) {
                    titleContainer.visibility = View.GONE
                } else {
                    val subTitle= getSubtitleText()
                    val tvTitle = toolbar.findViewById<TextView>(R.id.tvTitle)
                    if (tvTitle != null) {
                        applyIconFont(tvTitle)
                        val title = getTitleText()
                        // A blank title leaves the layout's own text and size. Otherwise HTML is
                        // stripped and the size is 18 sp without a subtitle, 16 sp with one, the
                        // same rule setSubtitleText uses.
                        if (!StringUtils.isBlank(title)) {
                            tvTitle.text = NewsContentHelper.getInstance2().stripHtml(title)
                            tvTitle.textSize = if (StringUtils.isBlank(subTitle)) 18f else 16f
                        }
                    }

                    val tvSubTitle = toolbar.findViewById<TextView>(R.id.tvSubTitle)
                    if (tvSubTitle != null) {
                        applyIconFont(tvSubTitle)
                        if (!StringUtils.isBlank(subTitle)) {
                            tvSubTitle.text = NewsContentHelper.getInstance2().stripHtml(subTitle)
                            tvSubTitle.visibility = View.VISIBLE
                        } else {
                            tvSubTitle.visibility = View.GONE
                        }
                    }
                    titleContainer.visibility = View.VISIBLE
                }
            }

            val tvMenu = toolbar.findViewById<TextView>(R.id.tvMenu)
            if (tvMenu != null) {
                applyIconFont(tvMenu)
                // A blank menu text hides tvMenu through bindMenuText.
                bindMenuText(getMenuText(), tvMenu)
            }
            
            // The navigation button goes through backToPreviousActivity, so tagged overlays close
            // before the activity does.
            this.toolbar!!.setNavigationOnClickListener {
                backToPreviousActivity()
            }
            this.toolbar!!.setOnMenuItemClickListener(ToolbarMenuItemClickListener())
            val supportActionBar = supportActionBar
            // The toolbar draws its own tvTitle, so the action bar's built-in title is turned off.
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Called for the itemStart menu item and for taps on tvMenu; the default only hides the
     * keyboard.
     */
    protected open fun onMenuStartClick() {
        // 可以重写此方法，处理菜单点击事件
        hideSoftInput()
    }

    /**
     * Called only for the itemEnd menu item.
     */
    protected open fun onMenuEndClick() {
        // 可以重写此方法，处理菜单点击事件
        hideSoftInput()
    }

    /**
     * The count goes up after super.onCreate and down in onDestroy, which keeps the
     * DownloadManager alive while any instance exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveCount++
        // 应用主题样式
        if (shouldApplyStatusBarStyle()) {
            ThemeUtils.applyTheme(this)
        }
    }

    /**
     * Only the first two MenuBean entries are used, as itemStart and itemEnd; later entries are
     * ignored. An empty list skips inflation, so neither item exists. The menu is inflated into
     * the menu that is passed in, before super is called.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            val menuList = menuList
            if (!ExStringUtils.isListEmpty(menuList)) {
                menuInflater.inflate(R.menu.base_toolbar_menu, menu)
                // 设置左边的菜单内容及图标
                if (menuList.size > 0) {
                    val itemStartMenu = menuList[0]
                    val imgRes = itemStartMenu.imgRes
                    val title = ExStringUtils.getString(itemStartMenu.title)
                    val startMenuItem = menu.findItem(R.id.itemStart)
                    // imgRes -1 means no icon. An item with no icon whose title fails
                    // StringUtils.isBlank is hidden. MenuBean(imgRes=-1, title="Share") shows the text
                    // only.
                    if (imgRes == -1 && StringUtils.isBlank(title)) {
                        startMenuItem.isVisible = false
                    } else {
                        startMenuItem.isVisible = true
                        if (imgRes != -1) {
                            startMenuItem.setIcon(imgRes)
                        }
                        startMenuItem.title = title
                    }
                }

                // Same icon and title rule as itemStart. With a one-entry list, itemEnd keeps
                // whatever base_toolbar_menu declares.
                if (menuList.size > 1) {
                    val itemEndMenu = menuList[1]
                    val imgRes = itemEndMenu.imgRes
                    val title = ExStringUtils.getString(itemEndMenu.title)
                    val endMenuItem = menu.findItem(R.id.itemEnd)
                    if (imgRes == -1 && StringUtils.isBlank(title)) {
                        endMenuItem.isVisible = false
                    } else {
                        endMenuItem.isVisible = true
                        if (imgRes != -1) {
                            endMenuItem.setIcon(imgRes)
                        }
                        endMenuItem.title = title
                    }
                }
            }
        }

        // The result of super decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Dismisses the popup and clears the state fields before the count check. super.onDestroy runs
     * last.
     */
    override fun onDestroy() {
        graphCodePopup?.dismiss()
        graphCodePopup = null
        toolbar = null
        keyword = null
        inputCode = null
        // The shared DownloadManager instance is released when the last live activity of this
        // type is destroyed.
        liveCount--
        if (liveCount <= 0) {
            // Keeps the counter from going below zero.
            liveCount = 0
            DownloadManager.getInstance().release() // 释放下载管理器资源
        }
        super.onDestroy()
    }

    /**
     * Saves the live field text, not the keyword field, so handleIntent restores what the user had
     * typed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("keyword", getSearchText2())
    }

    /**
     * Returns "" when there is no toolbar or neither search is enabled. When a search is enabled,
     * the layout must contain that EditText, or the !! throws.
     */
    fun getSearchText2(): String {
        if (toolbar != null) {
            if (isSearchEnabled()) {
                return toolbar!!.findViewById<EditText>(R.id.etSearch)!!.text.toString()
            } else if (isReportSearchEnabled()) {
                return toolbar!!.findViewById<EditText>(R.id.etReportSearch)!!.text.toString()
            }
        }

        return ""
    }

    fun downloadWithCaptcha(
        captcha: String?,
        downloadInfo: DownloadInfo?,
        listener: DownloadDialogHelper.DownloadListener2?
    ) {
        // Nothing happens when downloadInfo, its URL, or a blank URL is given.
        val url = downloadInfo?.downloadUrl ?: return
        if (StringUtils.isBlank(url)) {
            return
        }
        val uri = Uri.parse(url)
        val graphCode = uri?.getQueryParameter("j_captcha_response")
        // Rewrites the j_captcha_response query value. With captcha "XY9Z",
        // "...?id=1&j_captcha_response=ab12" becomes "...?id=1&j_captcha_response=XY9Z". When
        // StringUtils.isBlank(graphCode) holds, any "&j_captcha_response=" is removed first and the
        // parameter is appended, so "...?id=1" becomes "...?id=1&j_captcha_response=XY9Z".
        val newUrl = if (StringUtils.isBlank(graphCode)) {
            url?.replace("&j_captcha_response=", "")?.plus("&j_captcha_response=${captcha}")
        } else {
            url?.replace(
                "j_captcha_response=${graphCode}",
                "j_captcha_response=${captcha}"
            )
        }
        // The listener is set on the helper from getInstance() just before downloadAttachment, and
        // then newUrl is passed in place of the original URL.
        if (downloadInfo != null) {
            DownloadDialogHelper.getInstance().apply {
                setOnDownloadListener(listener)
                downloadAttachment(
                    downloadInfo.objId,
                    downloadInfo.docId,
                    newUrl,
                    "",
                    downloadInfo.title,
                    downloadInfo.type,
                    downloadInfo.typeName,
                    downloadInfo.pageSize,
                    "0",
                    downloadInfo.fileSize,
                    true,
                    false
                )
            }
        }
    }

    /**
     * Blank or missing files show the graph-code error hint. When no popup exists the image is
     * dropped, so the popup must be shown first. Loading goes through GlideImageLoader into the
     * popup's ivGraph.
     */
    fun showGraphCodeImage(imgPath: String) {
        if (!checkAvailable()) {
            return
        }
        runOnUiThread {
            if (StringUtils.isBlank(imgPath) || !File(
                    imgPath
                ).exists()
            ) {
                showErrorHintDialog(getString(R.string.error_graph_code))
                return@runOnUiThread
            }

            val dialog = graphCodePopup
            if (dialog == null || !checkAvailable()) {
                return@runOnUiThread
            }
            val ivGraph =
                dialog.findViewById<ImageView>(R.id.ivGraph)
            if (ivGraph != null) {
                GlideImageLoader.Companion.getInstance()
                    .loadImage(mContext, imgPath, ivGraph)
            }
        }
    }

    /**
     * Returns the field as stored, which may differ from the text currently on screen.
     */
    protected fun getKeyword(): String? {
        return keyword
    }

    protected fun getInputCode(): String? {
        return inputCode
    }

    /**
     * Updates only the stored keyword; call it before initToolbar for it to prefill the field, or
     * use setSearchText afterwards.
     */
    protected fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    /**
     * Writes to each enabled field and moves the cursor to the end of the new text.
     */
    protected open fun setSearchText(text: String?) {
        if (isSearchEnabled()) {
            val binding = toolbar
            if (binding != null) {
                val et = binding.findViewById<EditText>(R.id.etSearch)
                if (et != null) {
                    et.setText(ExStringUtils.getString(text))
                    et.setSelection(et.text.toString().length)
                }
            }
        }
        if (isReportSearchEnabled()) {
            val binding = toolbar
            if (binding != null) {
                val et = binding.findViewById<EditText>(R.id.etReportSearch)
                if (et != null) {
                    et.setText(ExStringUtils.getString(text))
                    et.setSelection(et.text.toString().length)
                }
            }
        }
    }

    /**
     * Goes through bindMenuText, so a non-blank text also re-binds the tap to onMenuStartClick.
     */
    protected open fun setMenuText(text: String?) {
        val tvMenu = toolbar?.findViewById<TextView>(R.id.tvMenu)
        bindMenuText(text, tvMenu)
    }

    /**
     * Does nothing if the toolbar has no tvMenuLeft view.
     */
    protected fun setMenuLeftVisible(visible: Boolean) {
        val tv = toolbar?.findViewById<TextView?>(R.id.tvMenuLeft)
        tv?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * When hiding, INVISIBLE is used while menuList is empty, so the view keeps its space;
     * otherwise GONE.
     */
    protected open fun setMenuVisible(visible: Boolean) {
        val tvMenu = toolbar?.findViewById<TextView>(R.id.tvMenu)
        tvMenu?.apply {
            visibility = if (visible) View.VISIBLE else {
                if (menuList.isEmpty()) View.INVISIBLE else View.GONE
            }
        }
    }

    /**
     * Strips HTML but leaves the text size as it is; setSubtitleText adjusts it.
     */
    protected open fun setTitleText(text: String?) {
        val tvTitle = toolbar?.findViewById<TextView>(R.id.tvTitle)
        tvTitle?.text = NewsContentHelper.getInstance2().stripHtml(text)
    }

    /**
     * Applies the same 18 sp or 16 sp title size as initToolbar and shows tvSubTitle only for
     * non-blank text.
     */
    protected open fun setSubtitleText(text: String?) {
        toolbar?.apply {
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle?.textSize = if (StringUtils.isBlank(text)) 18f else 16f

            val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
            tvSubTitle?.apply {
                if (!StringUtils.isBlank(text)) {
                    this.text = NewsContentHelper.getInstance2().stripHtml(text)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Receives focus changes from both search fields.
     */
    protected open fun onEditFocusChanged(editView: View, hasFocus: Boolean) {
        
    }

    /**
     * 清除搜索编辑控件焦点
     */
    protected open fun clearSearchFocus() {
        if (isSearchEnabled()) {
            toolbar?.apply {
                val etSearch = findViewById<EditText>(R.id.etSearch)
                etSearch?.clearFocus()
            }
        }
        if (isReportSearchEnabled()) {
            toolbar?.apply {
                val etSearch = findViewById<EditText>(R.id.etReportSearch)
                etSearch?.clearFocus()
            }
        }
    }

    /**
     * Makes each enabled field focusable in touch mode before asking for focus, so the request
     * works even if the layout disabled focus.
     */
    protected open fun requestSearchFocus() {
        if (isSearchEnabled()) {
            toolbar?.apply {
                val etSearch = findViewById<EditText>(R.id.etSearch)
                etSearch?.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }
        }
        if (isReportSearchEnabled()) {
            toolbar?.apply {
                val etSearch = findViewById<EditText>(R.id.etReportSearch)
                etSearch?.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }
        }
    }

    /**
     * Always refreshes the code image through the callback first. A popup that is already shown
     * only gets the new error text. Otherwise it builds an input popup with autoDismiss(false), so
     * confirming does not close it. A blank entry shows an error hint; a code is stored in
     * inputCode, then the popup is closed only if the callback's isDismissOnConfirm() allows it,
     * and downloadWithCode gets the original inputStr plus the new code.
     */
    fun showGraphCodeDialog(
        error: String?,
        inputStr: String?, downloadInfo: DownloadInfo?, t: AttachDownloadCallback?
    ) {
        if (!checkAvailable()) {
            return
        }
        runOnUiThread {
            t?.refreshGraphCode(inputStr)

            // An existing popup that passes isShow() only gets its message text replaced. This keeps a
            // single graph-code popup, and the image refresh above still runs.
            val dialog = graphCodePopup
            if (dialog != null && dialog.isShow()) {
                dialog.findViewById<TextView>(R.id.tv_content)?.apply {
                    setText(ExStringUtils.getString(error))
                }
                return@runOnUiThread
            }

            val builder = XPopup.Builder(mContext).autoDismiss(false).isDestroyOnDismiss(true)
                .asInputConfirm(getString(BaseR.string.prompt),
                    ExStringUtils.getString(
                        error, getString(R.string.hint_graph_code)
                    ), "",
                    getString(R.string.hint_graph_code), { inputStr2: String? ->
                        if (StringUtils.isBlank(inputStr2)) {
                            showErrorHintDialog(getString(R.string.error_input_code))
                        } else {
                            // 重新请求下载
                            inputCode = inputStr2
                            if (t != null && t!!.isDismissOnConfirm()) {
                                dismissGraphCodeDialog()
                            }
                            t?.downloadWithCode(inputStr, inputStr2, downloadInfo)
                            KeyboardUtils.hideSoftInput(this)
                        }
                    },
                    null, R.layout.search_limit_graph_dialog)

            // Stored before setup and show, so showGraphCodeImage can find the popup's ivGraph.
            graphCodePopup = builder
            builder?.apply {
                // The search_limit_graph_dialog layout must contain et_input and ivGraph, because
                // of the !! here.
                val etInput = findViewById<EditText>(R.id.et_input)!!
                val tvClean = findViewById<TextView>(R.id.tvCodeClean)
                val ivGraph = findViewById<ImageView>(R.id.ivGraph)!!

                // Entry is limited to four characters with no emoji.
                etInput.filters = arrayOf<InputFilter>(EmojiFilter(), InputFilter.LengthFilter(4))
                applyIconFont(tvClean)
                etInput.addTextChangedListener(InputLimitWatcher(tvClean))
                etInput.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (hasFocus) {
                        KeyboardUtils.showSoftInput(etInput)
                    } else {
                        KeyboardUtils.hideSoftInput(etInput)
                    }
                }
                // Clears any old image until showGraphCodeImage loads a new one; tapping the image
                // asks the callback for another code.
                ivGraph.setImageBitmap(null)

                ViewUtils.setDefaultDebounceClick(tvClean) { etInput.setText("") }
                ViewUtils.setDefaultDebounceClick(ivGraph) {
                    t?.refreshGraphCode(inputStr)
                }
            }
            // Checked again because the activity may have become unavailable while the popup was
            // being built on the UI thread.
            if (checkAvailable()) {
                graphCodePopup?.show()
            }
        }
    }

    /**
     * Clears inputCode and the popup reference even when the popup was not shown, so the next
     * showGraphCodeDialog builds a fresh popup.
     */
    protected fun dismissGraphCodeDialog() {
        if (!checkAvailable()) {
            return
        }
        runOnUiThread {
            inputCode = null
            graphCodePopup?.apply {
                if (checkAvailable() && this.isShow()) {
                    dismiss()
                }
            }
            graphCodePopup = null
        }
    }

    /**
     * Returns null when the activity is unavailable or a dialog was shown within the last second.
     * For example, calls at 0 ms and 200 ms show one dialog; a call at 1100 ms shows another.
     */
    override fun showErrorDialog(
        title: String?,
        content: String?,
        confirmCallback: ConfirmCallback?,
        cancelCallback: CancelCallback?,
        hasCancel: Boolean
    ): ConfirmPopupView? {
        if(!checkAvailable() || errorDialogShowing) {
            return null
        }
        errorDialogShowing = true
        val view = super.showErrorDialog(title, content, confirmCallback, cancelCallback, hasCancel)
        // 使用Handler延迟重置errorDialogShowing，避免快速连续弹出
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            errorDialogShowing = false
        }, 1000)
        return view
    }

    override fun showMessage(msg: String?) {
        // Messages for which StringUtils.isEmpty holds are dropped. The toast is posted to the UI
        // thread.
        if (!checkAvailable() || StringUtils.isEmpty(msg)) {
            return
        }
        runOnUiThread {
            NewsContentHelper.getInstance2().showToast(msg)
        }
    }

    /**
     * Gets the field text when the search action fires; returning true consumes the action, and
     * the default false does not.
     */
    protected open fun onSubmit(msg: String?): Boolean {
        return false
    }

    /**
     * Implements both Toolbar listener interfaces. It returns true for every item, including ids
     * it does not handle.
     */
    private inner class ToolbarMenuItemClickListener : Toolbar.OnMenuItemClickListener, android.widget.Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            if (item != null) {
                when (item.itemId) {
                    R.id.itemStart -> {
                        onMenuStartClick()
                    }
                    R.id.itemEnd -> {
                        onMenuEndClick()
                    }
                }
            }
            return true
        }
    }

    /**
     * Non-blank text shows the view and binds a debounced tap to onMenuStartClick, not
     * onMenuEndClick. Blank text hides it: INVISIBLE when menuList is empty, GONE otherwise.
     */
    private fun bindMenuText(text: String?, textView: TextView?) {
        textView?.apply {
            if (!StringUtils.isBlank(text)) {
                this.text = text
                visibility = View.VISIBLE
                ViewUtils.setDefaultDebounceClick(this) {
                    onMenuStartClick()
                }
            } else {
                visibility = if (menuList.isEmpty()) View.INVISIBLE else View.GONE
            }
        }
    }

    /**
     * Sets the iconfont.ttf face through setTypeface; it is used on the search icons, clear
     * buttons, titles and menu text.
     */
    protected fun applyIconFont(tv: TextView?) {
        setTypeface(tv, "iconfont.ttf")
    }
}
