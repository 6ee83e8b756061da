/*
 * Shows a paged list of report search results and turns the current filter state into search
 * requests. Filter values sit in private fields and come from one of three places: the newInstance
 * arguments, saved instance state, or a later applySearchCondition call. requestData turns those
 * fields into request parameters and calls SearchPresenter.search with "REPORT". The presenter
 * answers through appendJudgeList, which fills the adapter, updates paging and opens or closes the
 * verification-code popup. Entering a code leads back into a new request through downloadWithCode.
 */
package com.obdenix.report.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.filter2.DateFilterHelper
import app.layout.RefreshListBinding
import app.ui.BaseListFragment
import com.obdenix.ktframework.app.base.JudgeListView
import com.obdenix.ktframework.app.base.SearchPresenter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.report.adapter.SearchReportAdapter
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

/**
 * JudgeListView receives the presenter's result and error callbacks. AttachDownloadCallback is the
 * callback this fragment passes to the code popup.
 */
class SearchReportFragment : BaseListFragment<SearchPresenter, RefreshListBinding>()
    , AttachDownloadCallback
    , JudgeListView {

    companion object {
        /**
         * The ids go into the arguments bundle, and onInitExtra reads them back later. The from
         * value is stored under "source", and onInitExtra reads that key into hyperSearchField.
         */
        fun newInstance(keyword: String?
                        , banKuai: CommonSelectBean?
                        , hangYe: CommonSelectBean?
                        , lianXiFang: CommonSelectBean?
                        , gupiao: CommonSelectBean?
                        , analystId: String?
                        , from: String?): SearchReportFragment {
            val fragment = SearchReportFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            var columnId = ""
            var docId = ""
            // A single block selection fills exactly one of the two ids. A tab item becomes
            // columnId and any other item becomes docId. A null banKuai stores both ids as empty
            // strings.
            if (banKuai != null) {
                if (banKuai.isTab) {
                    columnId = banKuai.id
                } else {
                    docId = banKuai.id
                }
            }
            bundle.putString("columnId", columnId)
            bundle.putString("docId", docId)
            // Null ids are stored as null. Bundle.getString(key, "") in onInitExtra turns them
            // back into "".
            bundle.putString("industryId", hangYe?.id)
            bundle.putString("brokerId", lianXiFang?.id)
            bundle.putString("stkCode", gupiao?.id)
            bundle.putString("analystId", analystId)
            bundle.putString("source", from)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 适配器
     */
    private var adapter: SearchReportAdapter? = null

    /**
     * 排页码
     */
    private var sortByPageNum = false

    /**
     * 排热度
     */
    private var sortByHot = false

    /**
     * 专题ID
     */
    private var columnId = ""

    /**
     * 报告类型ID
     */
    private var docId = ""

    /**
     * 行业ID
     */
    private var industryId = ""

    /**
     * 研究所ID
     */
    private var brokerId = ""

    /**
     * 股票ID
     */
    private var stkCode = ""

    /**
     * 分析师ID
     */
    private var analystId = ""

    /**
     * 搜索限定字段
     */
    private var hyperSearchField = "title"

    /**
     * 页码起
     */
    private var pageNumStart = ""

    /**
     * 投资评级
     */
    private var investRank = ""

    /**
     * 行业评级
     */
    private var industryRank = ""

    /**
     * 截选时间
     */
    private var dateOff = "y1"

    /**
     * 开始日期
     */
    private var startTime = ""

    /**
     * 截止日期
     */
    private var endTime = ""

    // When dateOff is not empty, both startTime and endTime are overwritten. This means dates
    // passed to applySearchCondition only survive when dateOff is empty. The default "y1"
    // therefore always yields a date range.
    private fun updateDateRange() {
        if (!StringUtils.isEmpty(this.dateOff)) {
            startTime = DateFilterHelper.getInstance().dateForPeriod(this.dateOff)
            // For "all" the end date is left blank. If the helper also returns a blank start date,
            // requestData sends dateLimit=NOLIMIT instead of any date. For any other period, the
            // end date is today's date in yyyy-MM-dd form.
            endTime = if ("all" == this.dateOff)
                ""
            else
                DateUtils.millis2String(DateUtils.getNowMillis(),
                        "yyyy-MM-dd")
        }
    }

    // The code popup stays open on confirm; the next reply closes it (appendJudgeList).
    override fun isDismissOnConfirm(): Boolean = false

    // The argument is ignored, and every call asks the presenter for a new captcha image.
    override fun refreshGraphCode(isRefresh: String?) {
        mPresenter?.downloadCaptcha()
    }

    override fun showJudgeList(param: ArrayList<Any>?, judged: ListJudgeParam?, fromCache: Boolean) {

    }

    // The path given by the presenter is passed straight to the graph-code dialog.
    override fun showJudgeError(path: String) {
        showGraphCodeDialog(path)
    }

    // Only the keyword, the six ids and the search field are written here. After the fragment is
    // recreated, the date, rating, sort and page-start fields go back to their defaults.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("keyword", getSearchText())
        outState.putString("columnId", this.columnId)
        outState.putString("docId", this.docId)
        outState.putString("industryId", this.industryId)
        outState.putString("brokerId", this.brokerId)
        outState.putString("stkCode", this.stkCode)
        outState.putString("analystId", this.analystId)
        // The search field is saved under "source", the same key newInstance uses for from. This
        // lets onInitExtra read both with one lookup.
        outState.putString("source", hyperSearchField)
    }

    override fun onInitExtra(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitExtra(savedInstanceState, arguments)
        // Saved state is read only while no search has run yet, and sorting by time is switched on
        // in that case as well.
        if (!isSearched()) {
            setEndDateEnabled(true)
            if (savedInstanceState != null) {
                columnId = savedInstanceState.getString("columnId", "")
                docId = savedInstanceState.getString("docId", "")
                industryId = savedInstanceState.getString("industryId", "")
                brokerId = savedInstanceState.getString("brokerId", "")
                stkCode = savedInstanceState.getString("stkCode", "")
                analystId = savedInstanceState.getString("analystId", "")
                hyperSearchField = savedInstanceState.getString("source", "title")
            }
        }
        // Arguments fill only fields that are still empty, so a value restored from saved state
        // wins over the argument. For example, saved columnId "" with argument "5" gives "5",
        // while saved "3" with argument "5" keeps "3".
        if (arguments != null) {
            if (StringUtils.isEmpty(columnId)) columnId = arguments.getString("columnId", "")
            if (StringUtils.isEmpty(docId)) docId = arguments.getString("docId", "")
            if (StringUtils.isEmpty(industryId)) industryId = arguments.getString("industryId", "")
            if (StringUtils.isEmpty(brokerId)) brokerId = arguments.getString("brokerId", "")
            if (StringUtils.isEmpty(stkCode)) stkCode = arguments.getString("stkCode", "")
            if (StringUtils.isEmpty(analystId)) analystId = arguments.getString("analystId", "")
            // The search field is taken from the arguments only while it still holds the default
            // "title".
            if ("title" == hyperSearchField) hyperSearchField = arguments.getString("source", "title")
        }
    }

    override fun prepareLoadMore() {
        // Before the next page loads, the base class receives the items already shown and the
        // time-sort flag.
        updateEndDate(adapter?.data, isEndDateEnabled())
    }

    override fun getListView(): RefreshListView? {
        return mBinding?.refreshListView
    }

    override fun getViewBinding(container: ViewGroup?): RefreshListBinding =
        RefreshListBinding.inflate(layoutInflater, container, false)

    override fun requestData(isRefresh: Boolean, paging: Boolean, params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        // The date range is worked out again on every request, so a relative period such as "y1"
        // always ends on the current day.
        this.updateDateRange()
        // 时间范围
        if (!StringUtils.isEmpty(this.startTime)) {
            params["starttime"] = ExStringUtils.getString(this.startTime)
        }
        if (!StringUtils.isEmpty(this.endTime)) {
            params["endtime"] = ExStringUtils.getString(this.endTime)
        }
        // Without either date bound, the request asks for no date limit.
        if (StringUtils.isEmpty(this.startTime) && StringUtils.isEmpty(this.endTime)) {
            params["dateLimit"] = "NOLIMIT"
        }
        val searchText = getSearchText()
        if (!StringUtils.isEmpty(searchText)) {
            params["search"] = searchText
        }
        if (!StringUtils.isEmpty(this.columnId)) {
            params["doccolumns"] = ExStringUtils.getString(this.columnId)
        }
        if (!StringUtils.isEmpty(this.docId)) {
            params["doctypes"] = ExStringUtils.getString(this.docId)
        }
        if (!StringUtils.isEmpty(this.industryId)) {
            params["industrycodes"] = ExStringUtils.getString(this.industryId)
        }
        if (!StringUtils.isEmpty(this.brokerId)) {
            params["brokers"] = ExStringUtils.getString(this.brokerId)
        }
        if (!StringUtils.isEmpty(this.stkCode)) {
            params["stkcodes"] = ExStringUtils.getString(this.stkCode)
        }
        if (!StringUtils.isEmpty(this.analystId)) {
            params["analystIds"] = ExStringUtils.getString(this.analystId)
        }
        // 排序
        params["sortByPagenum"] = sortByPageNum
        params["sortByHot"] = sortByHot
        // The time-sort flag is the base class's end-date flag. applySearchCondition sets it, and
        // onInitExtra forces it to true before the first search.
        params["sortByTime"] = isEndDateEnabled()
        // 投资评级
        if (!StringUtils.isEmpty(this.investRank)) {
            params["investrank"] = ExStringUtils.getString(this.investRank)
        }
        // 行业评级
        if (!StringUtils.isEmpty(this.industryRank)) {
            params["industryrank"] = ExStringUtils.getString(this.industryRank)
        }
        // These three values are sent unchanged with every request.
        params["marketOC"] = false
        params["clickFrom"] = "0"
        if (!StringUtils.isEmpty(this.hyperSearchField)) {
            params["hyperSearchField"] = ExStringUtils.getString(this.hyperSearchField)
        }
        params["extraType"] = "INVESTOR"

        if (!StringUtils.isEmpty(pageNumStart)) {
            params["pageNumStart"] = ExStringUtils.getString(pageNumStart)
        }
        // The code typed into the verification popup is added only when it is not empty. It
        // reaches the server as j_captcha_response.
        val inputCode = inputCode
        if (!StringUtils.isEmpty(inputCode)) {
            params["j_captcha_response"] = ExStringUtils.getString(inputCode)
        }
        // The results come back asynchronously through appendJudgeList.
        mPresenter?.search(params, notMap, paging, "REPORT", isEndDateEnabled(), true)

    }

    override fun initLayoutInflater(): Int = R.layout.common_refresh_list

    override fun initView(view: View) {
        mBinding?.refreshListView?.let {
            adapter = SearchReportAdapter(null)
            // The adapter is created only when the binding's list view exists. This list view is
            // also the one appendJudgeList fills.
            it.setAdapter(adapter!!)
            // 下拉刷新/上拉加载的监听
            it.setOnRefreshOrLoadListener(this)
        }
    }

    override fun initPresenter(): SearchPresenter = SearchPresenter(this)

    override fun appendJudgeList(data: ArrayList<Any>?, param: ListJudgeParam?, fromCache: Boolean) {
        // Returns early when the fragment is no longer available, so a late reply does not touch
        // the views.
        if (!checkAvailable()) {
            return
        }
        mBinding?.refreshListView?.let {
            // The first page replaces the adapter contents and scrolls to the top. Later pages are
            // appended, and a null page on a later load leaves the list as it is.
            val firstPage = isFirstPage()
            it.finish(firstPage)
            val ad = adapter
            ad?.let { a ->
                if (firstPage) {
                    a.setNewInstance(data as ArrayList<CommonEsBean>?)
                    it.scrollToPosition(0)
                } else {
                    data?.let { t -> a.addData(t as ArrayList<CommonEsBean>) }
                }
                // The empty view is shown when no items remain after the reply, whether the page
                // replaced the contents or was appended.
                if (a.data.isEmpty()) {
                    a.showEmptyView()
                }
            }
            // Without a param, the list is treated as having more pages.
            val lastPage = param?.isLastPage ?: false
            it.setNoMoreData(lastPage)
            setNoMoreFooter(adapter, lastPage)
        }
        // revertPage is skipped for cached replies and runs only for server replies.
        if (!fromCache) {
            revertPage()
        }
        // 显示验证码
        val code: String? = param?.searchLimit
        // A non-empty searchLimit means the server wants a verification code, so the input popup
        // opens with this fragment as its callback. Any other reply closes the popup. Since
        // isDismissOnConfirm is false, this is the only place the popup closes after a code is
        // confirmed.
        if (!StringUtils.isEmpty(code)) {
            showInputCodeDialog(code
                    , null
                    , null
                    , this)
        } else {
            dismissInputPopup()
        }
    }

    override fun downloadWithCode(downloadId: String?, classId: String?, downloadInfo: DownloadInfo?) {
        // The arguments are ignored. The list is loaded again starting from the current item
        // count, so 40 shown items give loadPage(40), and the new request carries the code typed
        // into the popup.
        val size = adapter?.data?.size ?: 0
        loadPage(size)
    }

    /**
     * 设置搜索条件
     */
    fun applySearchCondition(keyword: String?
                             , banKuai: CommonSelectBean?
                             , selectedIndustry: CommonSelectBean?
                             , selectedBroker: CommonSelectBean?
                             , selectedStock: CommonSelectBean?
                             , hyperSearchField: String?
                             , pageNum: String?
                             , investRating: String?
                             , industryRating: String?
                             , sortByTime: Boolean
                             , sortByPageNum: Boolean
                             , sortByHot: Boolean
                             , dateOff: String?
                             , startTime: String?
                             , endTime: String?) {
        // 设置搜索词
        this.setSearchText(keyword, false)
        // 设置搜索条件
        columnId = ""
        // Both ids are cleared first, so a block chosen earlier does not carry over. A null
        // banKuai leaves both empty.
        docId = ""
        banKuai?.let {
            if (it.isTab) {
                columnId = ExStringUtils.getString(it.id)
            } else {
                docId = ExStringUtils.getString(it.id)
            }
        }
        industryId = ExStringUtils.getString(selectedIndustry?.id)
        brokerId = ExStringUtils.getString(selectedBroker?.id)
        stkCode = ExStringUtils.getString(selectedStock?.id)
        // The "title" fallback applies only when ExStringUtils.getString returns null.
        this.hyperSearchField = ExStringUtils.getString(hyperSearchField) ?: "title"
        pageNumStart = ExStringUtils.getString(pageNum)
        this.investRank = ExStringUtils.getString(investRating)
        this.industryRank = ExStringUtils.getString(industryRating)
        setEndDateEnabled(sortByTime)
        this.sortByPageNum = sortByPageNum
        this.sortByHot = sortByHot
        this.dateOff = ExStringUtils.getString(dateOff)
        this.startTime = ExStringUtils.getString(startTime)
        this.endTime = ExStringUtils.getString(endTime)
        // Before the first load, no refresh is started here. The stored fields are read by
        // whichever later requestData call runs.
        if (!mFirstLoad) refresh()
    }

}
