/*
 * Shows a refreshable, paged list of consensus research items and builds its request parameters
 * from filter state held in fields. Each refresh first fetches the recommend settings, and
 * showRecommendSettings stores the "my stocks" switch and calls listRefresh. requestData turns the
 * fields into query parameters for the presenter, whose results arrive in showPagedList, which
 * replaces or appends adapter rows. applyFilter rewrites the filter fields from the left panel and
 * refreshes. When a result carries searchLimit, an input-code dialog opens, and a confirmed code
 * reloads from the current row count.
 */
package com.obdenix.home.ui

import android.view.View
import android.view.ViewGroup
import app.layout.RefreshListBinding
import app.mine.profile.FilterResultView
import app.mine.profile.RecommendSettingsPresenter
import app.ui.BaseListFragment
import com.obdenix.home.adapter.ConsensusAdapter
import com.obdenix.home.model.ConsensusResult
import com.obdenix.home.presenter.ConsensusPresenter
import com.obdenix.home.presenter.StockListView
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mine.model.RecommendSettings
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class ConsensusListFragment : BaseListFragment<ConsensusPresenter, RefreshListBinding>(),
    StockListView,
    FilterResultView, AttachDownloadCallback {

    /**
     * Created in initView, and released and set to null in onDestroy, so every use goes through a
     * null-safe call.
     */
    private var consensusAdapter: ConsensusAdapter? = null
    /**
     * Set by showRecommendSettings and by applyFilter, whichever runs last; requestData only reads
     * it while entityFlag is true.
     */
    private var myStockOnly = false

    // 推荐设置，用于读取“自选”开关
    private var listPresenter: RecommendSettingsPresenter? = RecommendSettingsPresenter(this)
    // 左筛选(财智库): true/信息,false/资讯
    private var entityFlag: Boolean = true
    // 左筛选(财智库)：信息->"1"，资讯->"0"
    private var entityCode: String = "1"
    // 情绪
    // 左筛选：开启传"-1"，关闭传""
    private var feelFilter: String = "-1"
    // 左筛选(行业一级)
    private var industryCodes: String = ""
    // 左筛选(栏目一级)
    private var docColumns: String = ""

    /**
     * Always returns false.
     */
    fun shouldPreload(): Boolean {
        return false
    }

    /**
     * Passes the rows already in the adapter (null when there is no adapter) to updateEndDate with
     * true before a further page is requested.
     */
    override fun prepareLoadMore() {
        updateEndDate(consensusAdapter?.data, true)
    }

    override fun onBeforeRefresh() {
        super.onBeforeRefresh()
        // 刷新前拉取推荐设置，用于读取“自选”开关
        listPresenter?.fetchSettings(true)
    }

    override fun getViewBinding(container: ViewGroup?): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Example: entityFlag true, myStockOnly false and keyword "abc" give entity2GS "1" and dayOff
     * 360; with no keyword dayOff is 7; with myStockOnly true entity2GS is omitted and
     * mystock/mybondissuers are -1.
     */
    override fun requestData(refresh: Boolean, loadMore: Boolean, params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        params["type"] = "REPORT,NEWS,CJAUTONEWS,CJCAST"
        params["sortByTime"] = isEndDateEnabled()
        val kw = getSearchText()
        if (!StringUtils.isEmpty(kw)) params["searchText"] = kw

        params["mystocksEntityBool"] = true

        if (entityFlag && myStockOnly) {
            // 自选：mystock=-1 + mybondissuers=-1 + dayOff=360
            params["mystock"] = -1
            params["mybondissuers"] = -1
            params["dayOff"] = 360
        } else {
            // 非自选：entity2GS + dayOff
            if (!StringUtils.isEmpty(entityCode)) params["entity2GS"] = entityCode
            // 默认列表(无搜索关键字)使用最近7天，搜索(有关键字)使用360天
            val hasSearchKeyword = !StringUtils.isEmpty(kw)
            params["dayOff"] = if (hasSearchKeyword) 360 else 7
        }
        
        // 共识研究列表高亮强度默认传1
        params["highlightLevel"] = "1"
        
        // 左筛选参数
        if (!StringUtils.isEmpty(feelFilter)) params["feel"] = feelFilter
        if (!StringUtils.isEmpty(industryCodes)) params["industrycodes"] = industryCodes
        if (!StringUtils.isEmpty(docColumns)) params["doccolumns"] = docColumns
        
        params["mobile"] = true
        
        // Attaches the entered input code only when the user has typed one, as a reply to an
        // earlier searchLimit dialog.
        if (!StringUtils.isEmpty(inputCode)) {
            params["j_captcha_response"] = ExStringUtils.getString(inputCode)
        }
        // entityCode is passed again outside params, so the presenter gets the "1"/"0" choice even
        // when the my-stocks branch left entity2GS unset.
        mPresenter?.loadConsensusByType(entityCode, params, notMap)
    }

    @Suppress("UNCHECKED_CAST")
    override fun showPagedList(rows: java.util.ArrayList<*>?, param: ListJudgeParam?, clearData: Boolean) {
        // Unchecked cast; the presenter is expected to deliver ReportsBean rows for this view.
        val list = rows as java.util.ArrayList<ConsensusResult.ReportsBean>?
        if (!checkAvailable()) return

        mBinding?.refreshListView?.let { listView ->
            val first = isFirstPage()
            listView.finish(first)
            // 总是根据first参数决定是setNewInstance还是addData
            // 而不是根据list是否为空，因为list可能为空数组但应该setNewInstance来清空列表
            consensusAdapter?.let {
                if (first) {
                    it.setNewInstance(list)
                    listView.scrollToPosition(0)
                } else if (list != null) {
                    // 加载更多：追加数据
                    it.addData(list)
                }
                // Runs after either branch, so an empty first page or an adapter left empty shows
                // the empty view.
                if (it.data.isEmpty()) {
                    it.showEmptyView()
                }
            }
            // A missing param counts as not the last page, so more loading stays possible.
            val isLast = param?.isLastPage ?: false
            listView.setNoMoreData(isLast)
            setNoMoreFooter(consensusAdapter, isLast)
        }

        // When clearData is false, revertPage runs after the rows are shown.
        if (!clearData) {
            revertPage()
        }
        // A non-empty searchLimit opens the input-code dialog with this fragment as the download
        // callback; otherwise any open input popup is closed.
        val tips = param?.searchLimit
        if (!StringUtils.isEmpty(tips)) {
            showInputCodeDialog(tips, null, null, this)
        } else {
            dismissInputPopup()
        }
    }

    override fun showTopList(list: java.util.ArrayList<*>?) {
        // 不使用顶部推荐
    }

    override fun showError(path: String) {
        showGraphCodeDialog(path)
    }

    override fun isAutoRefresh(): Boolean {
        return false
    }

    /**
     * Only the exact string "1" turns the switch on; null settings or any other value turns it
     * off.
     */
    override fun showRecommendSettings(settings: RecommendSettings?) {
        myStockOnly = "1" == settings?.mystock
        listRefresh()
    }

    override fun initPresenter(): ConsensusPresenter {
        return ConsensusPresenter(this)
    }

    // ==== 左筛选回调 ====
    fun applyFilter(isInfo: Boolean, infoTab: Boolean, mystock: Boolean, filterCode: String, openDocColumnInfo: Boolean) {
        // 对应key 财智库（信息传1，资讯传0）
        entityFlag = isInfo
        // This overrides the value last read from the recommend settings until
        // showRecommendSettings sets it again.
        myStockOnly = mystock
        // Example: isInfo false gives entityFlag false, entityCode "0", and the my-stocks branch
        // in requestData is skipped.
        entityCode = if (entityFlag) "1" else "0"

        // 情绪过滤：infoTab=true 时传 -1，否则不传
        feelFilter = if (infoTab) "-1" else ""
        // At most one of docColumns and industryCodes holds filterCode; the other is cleared, so
        // requestData sends at most one of doccolumns and industrycodes.
        if (openDocColumnInfo) {
            docColumns = filterCode
            industryCodes = ""
        } else {
            docColumns = ""
            industryCodes = filterCode
        }
        showProgress()
        listRefresh()
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_refresh_list
    }

    override fun initView(view: View) {
        mBinding?.refreshListView?.let { listView ->
            consensusAdapter = ConsensusAdapter(null, false)
            listView.setAdapter(consensusAdapter!!)
            listView.setOnRefreshOrLoadListener(this)
        }
    }

    /**
     * inputText is ignored; the presenter is asked for a new captcha image.
     */
    override fun refreshGraphCode(inputText: String?) {
        mPresenter?.downloadCaptcha()
    }

    /**
     * Releases the settings presenter and the adapter before the base class tears down.
     */
    override fun onDestroy() {
        listPresenter?.destroy()
        listPresenter = null
        // 释放 Adapter
        consensusAdapter?.release()
        consensusAdapter = null
        super.onDestroy()
    }

    /**
     * The dialog stays open on confirm; showPagedList closes it with dismissInputPopup once a
     * result comes back without searchLimit.
     */
    override fun isDismissOnConfirm(): Boolean = false

    /**
     * The arguments are ignored; with 20 rows shown, loadPage(20) is called, and with no adapter,
     * loadPage(0).
     */
    override fun downloadWithCode(show: String?, read: String?, downloadInfo: DownloadInfo?) {
        val size = consensusAdapter?.data?.size ?: 0
        loadPage(size)
    }

    override fun getListView(): RefreshListView? {
        return mBinding?.refreshListView
    }

    companion object
}
