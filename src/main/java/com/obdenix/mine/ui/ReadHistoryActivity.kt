/*
 * Shows a paged, filterable reading history list with a filter drawer at the end edge. A choice
 * made in ReadHistoryFilterFragment updates dateOff, device and type, closes the drawer and
 * refreshes. requestData turns those fields, plus a searchTime cursor and a totalResults count,
 * into request params for ReadHistoryPresenter.loadReadHistory. showReadHistory then stores the
 * cursor and count from the returned ListJudgeParam for the next page. The menu and title buttons
 * depend on whether the adapter holds rows. Tapping an item opens it through NewsContentHelper and
 * remembers it, so a finished attachment download can be logged through EventPresenter.
 */
package com.obdenix.mine.ui

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.base.EventDetailView2
import com.obdenix.ktframework.app.base.EventPresenter
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mine.R
import com.obdenix.mine.adapter.ReadHistoryAdapter
import com.obdenix.mine.model.ReadHistoryBean
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.StringUtils
import app.layout.DrawerListPageBinding
import app.mine.profile.ReadHistoryPresenter
import app.mine.profile.ReadHistoryView
import java.io.File
import java.util.HashMap

@Router(scheme = "sirm", host = "router", path = "/read_history")
class ReadHistoryActivity : BaseListActivity<ReadHistoryPresenter, DrawerListPageBinding>(),
    ReadHistoryView, ReadHistoryFilterFragment.ReadHistoryFilterListener,
    ReadHistoryAdapter.OnReadHistoryItemClickListener, DownloadDialogHelper.DownloadListener2,
    EventDetailView2, AttachDownloadCallback {

    private var filterFragment: ReadHistoryFilterFragment? = null

    /**
     * Filter state sent with every request; type starts as four comma-separated kinds until the
     * filter fragment replaces it.
     */
    private var dateOff: String = ""
    private var device: String = ""
    private var type: String = "report,news,autonews,cjgg"
    /**
     * Paging cursor copied from ListJudgeParam.searchText after each load. It is cleared on
     * refresh and whenever dateOff is non-empty, so date-filtered requests always carry an empty
     * cursor.
     */
    private var searchTime: String = ""

    /**
     * Result count from the last response, sent back as displayCount; reset to 0 on refresh.
     */
    private var totalResults: Long = 0

    private var adapter: ReadHistoryAdapter? = null

    /**
     * Item last tapped; onDownloadFinished reads its id, type and attid.
     */
    private var selectedBean: CommonEsBean? = null

    /**
     * Lazy, so the presenter is built only when a captcha, download ack or doc-view call first
     * needs it.
     */
    private val eventPresenter: EventPresenter by lazy {
        EventPresenter(
            this
        )
    }

    private val clickDrawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {

        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerOpened(drawerView: View) {

        }

        // Each time the drawer closes, the fragment is given the filter values currently applied
        // here.
        override fun onDrawerClosed(drawerView: View) {
            filterFragment?.updateFilters(dateOff, device, type)
        }
    }

    /**
     * The fragment is placed in filterContainer and reports choices back through onFilterSelected.
     */
    private fun setupFilterFragment() {
        filterFragment = ReadHistoryFilterFragment.newInstance()
        filterFragment?.let {
            it.setOnReadHistoryFilterItemClickListener(this)
            FragmentUtils.addFragment(
                supportFragmentManager,
                it,
                com.obdenix.xnframework.app.R.id.filterContainer
            )
        }
    }

    /**
     * Only the delete button acts, calling deleteReadHistoryApp with the given appId.
     * onMenuStartClick passes the current device filter.
     */
    private fun showClearDialog(appId: String) {
        if (checkAvailable()) {
            XPopup.Builder(mContext)
                .asConfirm(
                    getString(com.obdenix.mobile.baseui.R.string.prompt),
                    getString(R.string.hint_clear_read_history),
                    getString(com.obdenix.mobile.baseui.R.string.cancel),
                    getString(com.obdenix.xnframework.app.R.string.title_delete),
                    {
                        mPresenter?.deleteReadHistoryApp(appId)
                    },
                    null,
                    false
                ).show()
        }
    }

    /**
     * Both key and type must be non-empty before any dialog appears; confirming deletes those
     * items.
     */
    override fun onDelete(key: String?, type: String?) {
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(type)) {
            if (checkAvailable()) {
                XPopup.Builder(mContext)
                    .asConfirm(
                        getString(com.obdenix.mobile.baseui.R.string.prompt),
                        getString(R.string.hint_delete_read_history),
                        getString(com.obdenix.mobile.baseui.R.string.cancel),
                        getString(com.obdenix.xnframework.app.R.string.title_delete),
                        {
                            mPresenter?.deleteReadHistoryItems(key, type)
                        },
                        null,
                        false
                    ).show()
            }
        }
    }

    /**
     * Arguments go through ExStringUtils.getString before being stored. The drawer is closed
     * before refresh, so the list reloads under the new filter.
     */
    override fun onFilterSelected(date: String?, device: String?, type: String?) {
        this.dateOff = ExStringUtils.getString(date)
        this.device = ExStringUtils.getString(device)
        this.type = ExStringUtils.getString(type)
        onCloseRequested()
        refresh()
    }

    override fun onItemClick(bean: ReadHistoryBean) {
        selectedBean = bean
        NewsContentHelper.getInstance()
            .openReadHistoryItem(bean, this, null, true)
    }

    override fun downloadWithCode(id: String?, url: String?, info: DownloadInfo?) {
        downloadWithCaptcha(url, info, this)
    }

    override fun showJudgeError(path: String) {
        showGraphCodeImage(path)
    }

    override fun onCloseRequested() {
        mBinding?.drawer?.closeDrawers()
    }

    /**
     * Back first closes an open end drawer; only when the drawer is closed does it leave the
     * screen.
     */
    override fun backToPreviousActivity() {
        if (mBinding?.drawer?.isDrawerOpen(Gravity.END) == true) {
            onCloseRequested()
            return
        }
        super.backToPreviousActivity()
    }

    override fun initPresenter(): ReadHistoryPresenter? {
        return ReadHistoryPresenter(this)
    }

    override fun getViewBinding(): DrawerListPageBinding {
        return DrawerListPageBinding.inflate(layoutInflater)
    }

    /**
     * With rows, for example 3, two entries are returned: clean, then filter. With 0 rows only
     * filter is returned. getTitleText uses a size above 1 to show the left menu.
     */
    override val menuList: ArrayList<MenuBean> get() {
        val count = adapter?.data?.size ?: 0
        return if (count > 0) {
            arrayListOf(
                MenuBean(getString(com.obdenix.xnframework.app.R.string.title_clean)),
                MenuBean(getString(com.obdenix.xnframework.app.R.string.title_filter))
            )
        } else {
            arrayListOf<MenuBean>(MenuBean(getString(com.obdenix.xnframework.app.R.string.title_filter)))
        }
    }

    override fun useStatusBarHelper(): Boolean {
        return false
    }

    override fun isDismissOnConfirm(): Boolean {
        return true
    }

    /**
     * Besides the title, this sets the left menu visibility each time it is called.
     * showReadHistory calls it after every load, so that button tracks whether the list has rows.
     */
    override fun getTitleText(): String {
        setMenuLeftVisible(menuList.size > 1)
        setMenuText(null)
        return getString(R.string.person_read_history)
    }

    override fun showEventDetail(result: EventDetailResult?) {
        // 事件详情数据
    }

    override fun refreshGraphCode(url: String?) {
        eventPresenter.downloadCaptcha(url)
    }

    override fun showAttachments(id: String?, attachments: ArrayList<*>?) {

    }

    override fun getRootView(): View? {
        return mBinding?.drawer
    }

    override fun getRefreshView(): RefreshListView? {
        return mBinding?.refreshListView
    }

    override fun loadPage() {

    }

    /**
     * page and pageSize are removed because this list pages by searchTime and displayCount.
     * Example: a refresh with no date filter sends searchTime "" and displayCount 0. The next
     * load-more sends the searchText and totalResults stored from the previous response.
     */
    override fun requestData(
        isRefresh: Boolean,
        dismissLoading: Boolean,
        params: HashMap<String, Any?>,
        requestMap: HashMap<String, StringBuilder>
    ) {
        if (isRefresh) {
            searchTime = ""
            totalResults = 0L
        }
        if (!StringUtils.isEmpty(dateOff)) {
            searchTime = ""
        }
        // Removing the keys before setting the filter params keeps paging on the cursor alone.
        if (params.containsKey("page")) {
            params.remove("page")
        }
        if (params.containsKey("pageSize")) {
            params.remove("pageSize")
        }
        params["dateoff"] = ExStringUtils.getString(dateOff)
        params["appId"] = ExStringUtils.getString(device)
        params["showType"] = ExStringUtils.getString(type)
        params["searchTime"] = ExStringUtils.getString(searchTime)
        params["displayCount"] = totalResults
        params["isOld"] = false
        mPresenter?.loadReadHistory(params, dismissLoading)
    }

    override fun initLayoutInflater(): Int {
        return com.obdenix.xnframework.app.R.layout.common_drawer_list_page
    }

    override fun initView() {
        setupFilterFragment()
        mBinding?.let {
            it.drawer.addDrawerListener(clickDrawerListener)
            val refreshView = it.refreshListView
            adapter = ReadHistoryAdapter(null).apply {
                setOnReadHistoryItemClickListener(this@ReadHistoryActivity)
            }
            refreshView.setAdapter(adapter!!)
            refreshView.setOnRefreshOrLoadListener(this@ReadHistoryActivity)
        }
    }

    /**
     * Ignored if checkAvailable fails. When param is null, lastPage stays false and the cursor and
     * count keep their previous values.
     */
    override fun showReadHistory(
        beans: ArrayList<ReadHistoryBean>?,
        param: ListJudgeParam?,
        loadMore: Boolean
    ) {
        if (!checkAvailable()) {
            return
        }
        var lastPage = false
        param?.let {
            lastPage = it.isLastPage
            searchTime = ExStringUtils.getString(it.searchText)
            totalResults = it.totalResults
        }
        mBinding?.let {
            val refreshView = it.refreshListView
            refreshView?.let {
                // The first page replaces the adapter data and scrolls to the top, while later
                // pages append. An empty result then switches to the empty view.
                val firstPage = isFirstPage()
                it.finish(firstPage)
                if (adapter != null) {
                    if (firstPage) {
                        adapter?.setNewInstance(beans)
                        it.scrollToPosition(0)
                    } else {
                        beans?.let {
                            adapter?.addData(beans)
                        }
                    }
                    if (adapter?.data?.isEmpty() == true) {
                        adapter?.showEmptyView()
                    }
                }
                it.setNoMoreData(lastPage)
                setLoadEndFooter(adapter, lastPage)
            }
        }
        if (!loadMore) {
            previousPage()
        }
        val size = adapter?.data?.size ?: 0
        // During load-more, when the last page has not been reached and the adapter holds fewer
        // than 20 rows, another load starts at once. For example, 8 rows lead to further fetches
        // until 20 rows exist or the last page arrives.
        if (loadMore && !lastPage && size < 20) {
            listLoadMore()
        }
        // Refreshing the title recomputes the left-menu visibility; invalidateOptionsMenu rebuilds
        // the menu from the new row count.
        setTitleText(getTitleText())
        invalidateOptionsMenu()
    }


    /**
     * The start slot matches menuList: with rows it is clean, which asks to clear history for the
     * current device. Without rows it is filter and opens the drawer.
     */
    override fun onMenuStartClick() {
        super.onMenuStartClick()
        val size = adapter?.data?.size ?: 0
        if (size > 0) {
            showClearDialog(device)
        } else {
            mBinding?.let {
                it.drawer.openDrawer(Gravity.END)
            }
        }
    }

    /**
     * The end slot exists only when two entries are shown, and then it is the filter.
     */
    override fun onMenuEndClick() {
        super.onMenuEndClick()
        mBinding?.let {
            it.drawer.openDrawer(Gravity.END)
        }
    }

    /**
     * Detaches the drawer listener, empties the drawer and clears the adapter's click listener
     * before the base teardown.
     */
    override fun onDestroy() {
        mBinding?.let {
            val drawer = it.drawer
            drawer?.let {
                onCloseRequested()
                it.removeDrawerListener(clickDrawerListener)
                it.removeAllViews()
            }
        }
        adapter?.setOnReadHistoryItemClickListener(null)
        super.onDestroy()
    }

    /**
     * Set by onDownloadIdSaved and acknowledged in onDownloadFinished.
     */
    private var downloadId: String = ""

    override fun onDownloadIdSaved(id: String?) {
        this.downloadId = ExStringUtils.getString(id)
    }

    override fun onAttachStatusChanged(
        status: ProgressCallBack.AttachDownloadStatus?,
        downloadInfo: DownloadInfo?,
        errorMsg: String?
    ) {
        // A null status is ignored. NO_LOGIN becomes an HttpResult with code 302 for
        // handleErrorResult, and every other status goes to NewsContentHelper.
        status?.let {
            when (it) {
                ProgressCallBack.AttachDownloadStatus.NO_LOGIN -> {
                    handleErrorResult(HttpResult(302, errorMsg))
                }
                else -> {
                    NewsContentHelper.getInstance()
                        .handleDownloadStatus(
                            it,
                            downloadInfo,
                            errorMsg,
                            this
                        )
                }
            }
        }
    }

    override fun onDownloadError(e: Throwable?) {
        // The second argument to ExStringUtils.getString is the text shown when no usable message
        // is available.
        showMessage(ExStringUtils.getString(e?.message, "下载失败，请重试"))
    }

    /**
     * Acknowledges the saved download id, then records a document view for the last tapped item if
     * there is one.
     */
    override fun onDownloadFinished(file: File?) {
        eventPresenter.ackDownloadLog(downloadId)
        selectedBean?.let {
            eventPresenter.recordDocView(it.id, it.type, it.attid)
        }
    }

    override fun refreshPage() {
        refresh()
    }

    override fun onNightModeChanged(isNight: Boolean) {
        super.onNightModeChanged(isNight)
        adapter?.setNightMode(isNight)
    }

}
