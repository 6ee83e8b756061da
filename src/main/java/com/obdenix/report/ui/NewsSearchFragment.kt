/*
 * Runs a filtered news search through SearchPresenter and shows the results in a paged refresh
 * list. Filter fields are seeded in onInitExtra from saved state or from the arguments built by
 * newInstance, and setSearchConditions can replace them later. Each load goes through requestData,
 * which turns the fields into request parameters. Results come back through appendJudgeList, which
 * fills the adapter, tracks paging and opens or closes the code input. A code that has been
 * entered is sent with later requests as j_captcha_response.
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
import com.obdenix.report.adapter.SearchNewsAdapter
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import java.util.ArrayList
import java.util.HashMap

/**
 * Serves as the list view, the attach-download callback and the judge-list view for its own
 * SearchPresenter, which initPresenter creates.
 */
class NewsSearchFragment : BaseListFragment<SearchPresenter, RefreshListBinding>(), AttachDownloadCallback, JudgeListView {
    private var adapter: SearchNewsAdapter? = null
    /**
     * These two flags go out on every request as sortByPagenum and sortByHot. Only
     * setSearchConditions changes them.
     */
    private var sortByPageNum = false
    private var sortByHot = false
    /**
     * A type bean fills only one of columnId and docId: a tab bean fills columnId, and any other
     * bean fills docId.
     */
    private var columnId: String = ""
    private var docId: String = ""
    private var industryId: String = ""
    private var brokerId: String = ""
    private var stkCode: String = ""
    private var analystId: String = ""
    /**
     * Defaults to "title". It is restored from the "source" key, which both onSaveInstanceState
     * and newInstance write.
     */
    private var hyperSearchField = "title"
    private var pageNumStart: String = ""
    private var investRating: String = ""
    private var industryRating: String = ""
    /**
     * Period key handed to DateFilterHelper on each request. While it is non-empty, it overrides
     * startTime and endTime.
     */
    private var dateOff = "y1"
    /**
     * Explicit dates from setSearchConditions only take effect when dateOff is empty, because
     * resolveDateRange rewrites both dates otherwise.
     */
    private var startTime: String = ""
    private var endTime: String = ""


    // Derives the date range from the selected period; "all" leaves the end date open.
    private fun resolveDateRange() {
        if (!StringUtils.isEmpty(dateOff)) {
            val param = DateFilterHelper.getInstance().dateForPeriod(dateOff)
            startTime = param
            // For "all", only starttime is sent. For any other period, endtime is today, formatted
            // as yyyy-MM-dd.
            endTime = if ("all" == dateOff) "" else DateUtils.millis2String(DateUtils.getNowMills(), "yyyy-MM-dd")
        }
    }

    override fun showJudgeList(list: ArrayList<*>?, param: ListJudgeParam?, reload: Boolean) {

    }

    /**
     * Ignores its arguments and reloads, passing the number of items already in the adapter, or 0
     * before initView has created it.
     */
    override fun downloadWithCode(url: String?, fileName: String?, info: DownloadInfo?) {
        loadPage(adapter?.data?.size ?: 0)
    }

    override fun prepareLoadMore() {
        // Passes null as the data when initView has not yet created the adapter.
        updateEndDate(adapter?.data, isEndDateEnabled())
    }

    override fun isDismissOnConfirm(): Boolean = false

    override fun requestData(isRefresh: Boolean, isLoadMore: Boolean, params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        // Dates are recomputed first, so a non-empty period always wins over explicit dates.
        resolveDateRange()
        if (!StringUtils.isEmpty(startTime)) {
            params["starttime"] = ExStringUtils.getString(startTime)
        }
        if (!StringUtils.isEmpty(endTime)) {
            params["endtime"] = ExStringUtils.getString(endTime)
        }
        // When no date is left at all, for example with dateOff empty and no explicit dates,
        // NOLIMIT is sent instead of any bound.
        if (StringUtils.isEmpty(startTime) && StringUtils.isEmpty(endTime)) {
            params["dateLimit"] = "NOLIMIT"
        }
        val searchText3 = getSearchText()
        if (!StringUtils.isEmpty(searchText3)) {
            params["search"] = searchText3
        }
        if (!StringUtils.isEmpty(columnId)) {
            params["doccolumns"] = ExStringUtils.getString(columnId)
        }
        if (!StringUtils.isEmpty(docId)) {
            params["doctypes"] = ExStringUtils.getString(docId)
        }
        if (!StringUtils.isEmpty(industryId)) {
            params["industrycodes"] = ExStringUtils.getString(industryId)
        }
        if (!StringUtils.isEmpty(brokerId)) {
            params["brokers"] = ExStringUtils.getString(brokerId)
        }
        if (!StringUtils.isEmpty(stkCode)) {
            params["stkcodes"] = ExStringUtils.getString(stkCode)
        }
        if (!StringUtils.isEmpty(analystId)) {
            params["analystIds"] = ExStringUtils.getString(analystId)
        }
        // Sort flags are sent even when false. Time sorting follows the end-date flag.
        params["sortByPagenum"] = sortByPageNum
        params["sortByHot"] = sortByHot
        params["sortByTime"] = isEndDateEnabled()
        if (!StringUtils.isEmpty(investRating)) {
            params["investrank"] = ExStringUtils.getString(investRating)
        }
        if (!StringUtils.isEmpty(industryRating)) {
            params["industryrank"] = ExStringUtils.getString(industryRating)
        }
        // These fixed values are sent with every request, whatever the filters.
        params["marketOC"] = false
        params["clickFrom"] = "0"
        params["filterQuery"] = true
        if (!StringUtils.isEmpty(hyperSearchField)) {
            params["hyperSearchField"] = ExStringUtils.getString(hyperSearchField)
        }
        params["extraType"] = "INVESTOR"
        if (!StringUtils.isEmpty(pageNumStart)) {
            params["pageNumStart"] = ExStringUtils.getString(pageNumStart)
        }
        // A non-empty inputCode is attached as the code answer.
        if (!StringUtils.isEmpty(inputCode)) {
            params["j_captcha_response"] = ExStringUtils.getString(inputCode)
        }
        // Every filter reaches the presenter only through params. notMap is passed on untouched.
        mPresenter?.search(params, notMap, isLoadMore, "NEWS", isEndDateEnabled())
    }

    override fun showJudgeError(path: String) {
        // Handles a judge error by opening the image code dialog for the given path.
        showGraphCodeDialog(path)
    }

    override fun getViewBinding(group: ViewGroup?): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater, group, false)
    }

    override fun initPresenter(): SearchPresenter = SearchPresenter(this)

    companion object {
        fun newInstance(
                keyword: String?,
                typeBean: CommonSelectBean?,
                industryBean: CommonSelectBean?,
                brokerBean: CommonSelectBean?,
                stockBean: CommonSelectBean?,
                analystId: String?,
                source: String?
        ): NewsSearchFragment {
            // Filters travel in the arguments. onInitExtra reads them back with "" as the default,
            // so a null bean id ends up as an empty filter.
            return NewsSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("keyword", keyword)
                    var cid = ""
                    var did = ""
                    if (typeBean != null) {
                        // A tab bean fills columnId and leaves docId empty, and any other bean
                        // does the reverse. With no bean, both stay empty.
                        if (typeBean.isTab) cid = typeBean.id else did = typeBean.id
                    }
                    putString("columnId", cid)
                    putString("docId", did)
                    putString("industryId", industryBean?.id)
                    putString("brokerId", brokerBean?.id)
                    putString("stkCode", stockBean?.id)
                    putString("analystId", analystId)
                    putString("source", source)
                }
            }
        }
    }

    fun setSearchConditions(
            keyword: String?,
            typeBean: CommonSelectBean?,
            industryBean: CommonSelectBean?,
            brokerBean: CommonSelectBean?,
            stockBean: CommonSelectBean?,
            hyperSearchField: String?,
            pageNum: String?,
            investRating: String?,
            industryRating: String?,
            endDateEnabled: Boolean,
            sortByPageNum: Boolean,
            sortByHot: Boolean,
            dateOff: String?,
            startTime: String?,
            endTime: String?
    ) {
        setSearchText(keyword, false)
        // Both are cleared first, so a type from an earlier call does not linger when typeBean is
        // null or changes kind.
        columnId = ""
        docId = ""
        if (typeBean != null) {
            if (typeBean.isTab) {
                columnId = ExStringUtils.getString(typeBean.id)
            } else {
                docId = ExStringUtils.getString(typeBean.id)
            }
        }
        this.industryId = ExStringUtils.getString(industryBean?.id)
        this.brokerId = ExStringUtils.getString(brokerBean?.id)
        this.stkCode = ExStringUtils.getString(stockBean?.id)
        // The elvis falls back to "title" only when getString returns null.
        this.hyperSearchField = ExStringUtils.getString(hyperSearchField) ?: "title"
        this.pageNumStart = ExStringUtils.getString(pageNum)
        this.investRating = ExStringUtils.getString(investRating)
        this.industryRating = ExStringUtils.getString(industryRating)
        setEndDateEnabled(endDateEnabled)
        this.sortByPageNum = sortByPageNum
        this.sortByHot = sortByHot
        this.dateOff = ExStringUtils.getString(dateOff)
        this.startTime = ExStringUtils.getString(startTime)
        this.endTime = ExStringUtils.getString(endTime)
        // Before the first load, nothing is requested here. After it, the list refreshes at once
        // with the new fields.
        if (!mFirstLoad) {
            refresh()
        }
    }

    override fun refreshGraphCode(keyword: String?) {
        // Fetches a new code image. The keyword is not used.
        mPresenter?.downloadCaptcha()
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_refresh_list
    }

    override fun initView(view: View) {
        mBinding?.refreshListView?.run {
            // The adapter starts with no data. This fragment also receives the list's refresh and
            // load callbacks.
            this@NewsSearchFragment.adapter = SearchNewsAdapter(null)
            setAdapter(this@NewsSearchFragment.adapter!!)
            setOnRefreshOrLoadListener(this@NewsSearchFragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("keyword", getSearchText())
        outState.putString("columnId", columnId)
        outState.putString("docId", docId)
        outState.putString("industryId", industryId)
        outState.putString("brokerId", brokerId)
        outState.putString("stkCode", stkCode)
        outState.putString("analystId", analystId)
        // hyperSearchField is saved under the "source" key, which onInitExtra reads back into the
        // same field.
        outState.putString("source", hyperSearchField)
    }

    override fun getListView(): RefreshListView? = mBinding?.refreshListView

    override fun appendJudgeList(list: ArrayList<*>?, param: ListJudgeParam?, reload: Boolean) {
        // Returning here also skips the page revert and the code dialog handling below.
        if (!checkAvailable()) return
        mBinding?.run {
            refreshListView?.run {
                val isFirst = isFirstPage()
                finish(isFirst)
                val mAdapter: SearchNewsAdapter? = this@NewsSearchFragment.adapter
                if (mAdapter != null) {
                    // The first page replaces the contents and scrolls to the top. Later pages are
                    // appended, and a null list on a later page adds nothing.
                    if (isFirst) {
                        mAdapter.setNewInstance(list as ArrayList<CommonEsBean>?)
                        scrollToPosition(0)
                    } else {
                        list?.let { mAdapter.addData(it as ArrayList<CommonEsBean>) }
                    }
                    if (mAdapter.data.isEmpty()) {
                        mAdapter.showEmptyView()
                    }
                }
                // A missing param counts as not being the last page, so loading more stays
                // possible.
                val isLastPage = param?.isLastPage ?: false
                setNoMoreData(isLastPage)
                setNoMoreFooter(this@NewsSearchFragment.adapter, isLastPage)
            }
        }
        // When reload is false, the page advance is reverted, so the next load asks for the same page
        // again.
        if (!reload) revertPage()
        // A non-empty searchLimit opens the code input dialog with this fragment as the callback.
        // Otherwise, any open input popup is dismissed.
        if (!StringUtils.isEmpty(param?.searchLimit)) {
            showInputCodeDialog(param?.searchLimit, null, null, this)
        } else {
            dismissInputPopup()
        }
    }

    override fun onInitExtra(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitExtra(savedInstanceState, arguments)
        // Saved state is applied, and the end date switched on, only when no search has run yet.
        if (!isSearched()) {
            setEndDateEnabled(true)
            savedInstanceState?.let {
                columnId = it.getString("columnId", "")
                docId = it.getString("docId", "")
                industryId = it.getString("industryId", "")
                brokerId = it.getString("brokerId", "")
                stkCode = it.getString("stkCode", "")
                analystId = it.getString("analystId", "")
                hyperSearchField = it.getString("source", "title")
            }
        }
        // Arguments fill only the fields that are still empty after saved state, so restored
        // values take priority. hyperSearchField takes the argument's source only while it still
        // holds "title", so any other saved value is kept.
        if (arguments != null) {
            if (StringUtils.isEmpty(columnId)) columnId = arguments.getString("columnId", "")
            if (StringUtils.isEmpty(docId)) docId = arguments.getString("docId", "")
            if (StringUtils.isEmpty(industryId)) industryId = arguments.getString("industryId", "")
            if (StringUtils.isEmpty(brokerId)) brokerId = arguments.getString("brokerId", "")
            if (StringUtils.isEmpty(stkCode)) stkCode = arguments.getString("stkCode", "")
            if (StringUtils.isEmpty(analystId)) analystId = arguments.getString("analystId", "")
            if ("title" == hyperSearchField) {
                hyperSearchField = arguments.getString("source", "title")
            }
        }
    }
}
