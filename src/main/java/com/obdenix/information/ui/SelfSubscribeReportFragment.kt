/*
 * Shows a paged list of report search results narrowed by stock code, analyst, industry, doc
 * column, saved-search id and date limit. The filters arrive as arguments from newInstance, with
 * saved state filling any that are empty. requestData adds each non-empty filter plus fixed type
 * and extraType values, then calls the presenter with "REPORT". Responses flow into
 * appendJudgeList, which replaces or extends the adapter's list. A non-empty searchLimit opens a
 * verification code dialog whose input is attached to the next request. setDateLimit swaps the
 * date filter and refreshes.
 */
package com.obdenix.information.ui

import com.obdenix.ktframework.data.model.CommonEsBean
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.layout.RefreshListBinding
import app.ui.BaseListFragment
import com.obdenix.information.adapter.SelfSubscribeCommonReportAdapter
import com.obdenix.ktframework.app.base.JudgeListView
import com.obdenix.ktframework.app.base.SearchPresenter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class SelfSubscribeReportFragment : BaseListFragment<SearchPresenter, RefreshListBinding>(), JudgeListView, AttachDownloadCallback {

    private var stockCode: String? = null
    private var analystId: String? = null
    private var industryId: String? = null
    private var docId: String? = null
    /**
     * Saved-search id, stored in both bundles under the key "id" rather than its field name, and
     * sent to the server as searchSaveId.
     */
    private var searchSaveId: String? = null
    private var dateLimit: String? = null

    private var reportAdapter: SelfSubscribeCommonReportAdapter? = null

    companion object Factory {
        /**
         * Keys written here must match those read in onInitExtra and written in
         * onSaveInstanceState; note that searchSaveId uses "id".
         */
        fun newInstance(stockCode: String?, analystId: String?, industryId: String?, docId: String?, searchSaveId: String?, dateLimit: String?): SelfSubscribeReportFragment {
            val fragment = SelfSubscribeReportFragment()
            val args = Bundle()
            args.putString("stkCode", stockCode)
            args.putString("analystId", analystId)
            args.putString("industryId", industryId)
            args.putString("docId", docId)
            args.putString("id", searchSaveId)
            args.putString("dateLimit", dateLimit)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_refresh_list
    }

    override fun initPresenter(): SearchPresenter? {
        return SearchPresenter(this)
    }

    override fun getViewBinding(container: ViewGroup?): RefreshListBinding? {
        return RefreshListBinding.inflate(layoutInflater, container, false)
    }

    override fun initView(v: View) {
        mBinding?.refreshListView?.let {
            reportAdapter = SelfSubscribeCommonReportAdapter(null)
            it.setAdapter(reportAdapter!!)
            it.setOnRefreshOrLoadListener(this)
        }
    }

    override fun requestData(refresh: Boolean, loadMore: Boolean, params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        // Filters are added only when StringUtils.isEmpty says they are not empty. Each goes out
        // under the server's name, which differs from the field name; for example, industryId is
        // sent as industrycodes.
        if (!StringUtils.isEmpty(dateLimit)) {
            params["dateLimit"] = ExStringUtils.getString(dateLimit)
        }

        if (!StringUtils.isEmpty(stockCode)) {
            params["stkcodes"] = ExStringUtils.getString(stockCode)
        }
        if (!StringUtils.isEmpty(analystId)) {
            params["analystIds"] = ExStringUtils.getString(analystId)
        }
        if (!StringUtils.isEmpty(industryId)) {
            params["industrycodes"] = ExStringUtils.getString(industryId)
        }
        if (!StringUtils.isEmpty(docId)) {
            params["doccolumns"] = ExStringUtils.getString(docId)
        }
        if (!StringUtils.isEmpty(searchSaveId)) {
            params["searchSaveId"] = ExStringUtils.getString(searchSaveId)
        }

        // These three values are sent on every request regardless of filters. "REPORT" is also the
        // category passed to the presenter's search.
        params["sortByTime"] = true
        params["type"] = "REPORT"
        params["extraType"] = "INVESTOR"

        // A code typed into the verification dialog is attached here, so a search blocked by
        // searchLimit is retried with it.
        if (!StringUtils.isEmpty(inputCode)) {
            params["j_captcha_response"] = ExStringUtils.getString(inputCode)
        }

        mPresenter?.search(params, notMap, loadMore, "REPORT")
    }

    /**
     * Ignores url and always asks the presenter for a new captcha.
     */
    override fun refreshGraphCode(url: String?) {
        mPresenter?.downloadCaptcha()
    }

    /**
     * The popup is closed by dismissInputPopup in appendJudgeList, once a response arrives without
     * searchLimit.
     */
    override fun isDismissOnConfirm(): Boolean {
        return false
    }

    override fun showJudgeList(list: ArrayList<Any?>?, param: ListJudgeParam?, loadMore: Boolean) {

    }

    override fun appendJudgeList(list: ArrayList<Any?>?, param: ListJudgeParam?, loadMore: Boolean) {
        if (!checkAvailable()) {
            return
        }
        mBinding?.refreshListView?.let {
            // The first page replaces the adapter's items and scrolls to the top. Later pages
            // append their items, and a null list on a later page leaves the adapter unchanged.
            val isFirstPage = isFirstPage()
            it.finish(isFirstPage)
            reportAdapter?.let { adapter ->
                if (isFirstPage) {
                    adapter.setNewInstance(list as ArrayList<CommonEsBean>?)
                    it.scrollToPosition(0)
                } else {
                    list?.let { l ->
                        adapter.addData(l as ArrayList<CommonEsBean>)
                    }
                }
                // Evaluated after the merge, so the empty view shows only when nothing has been
                // loaded at all.
                if (adapter.data.isEmpty()) {
                    adapter.showEmptyView()
                }
            }
            // When isLastPage is missing, the list is treated as having more pages.
            val isLastPage = param?.isLastPage ?: false
            it.setNoMoreData(isLastPage)
            setNoMoreFooter(reportAdapter, isLastPage)
        }
        if (!loadMore) {
            revertPage()
        }
        // A search limit means the server asks for a verification code
        val searchLimit = param?.searchLimit
        if (!StringUtils.isEmpty(searchLimit)) {
            showInputCodeDialog(searchLimit, null, null, this)
        } else {
            dismissInputPopup()
        }
    }


    override fun showJudgeError(path: String) {
        showGraphCodeDialog(path)
    }

    fun setDateLimit(dateLimit: String?, autoResearch: Boolean) {
        // setSearched(true) keeps onInitExtra from replacing this value with the argument's
        // dateLimit. If the first load has not run yet, the value waits for requestData. Otherwise
        // listRefresh runs immediately, and progress is shown only when autoResearch is true.
        setSearched(true)
        this.dateLimit = dateLimit
        if (!mFirstLoad) {
            if (autoResearch) {
                showProgress()
            }
            listRefresh()
        }
    }

    override fun onInitExtra(bundle: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(bundle, savedInstanceState)
        if (bundle != null) {
            stockCode = bundle.getString("stkCode")
            analystId = bundle.getString("analystId")
            industryId = bundle.getString("industryId")
            docId = bundle.getString("docId")
            searchSaveId = bundle.getString("id")
            if (!isSearched()) {
                dateLimit = bundle.getString("dateLimit")
            }
        }

        // Arguments take precedence, and saved state only fills fields still empty. For example,
        // if "id" is absent from the arguments but saved as "S1", searchSaveId becomes "S1".
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(stockCode)) {
                stockCode = savedInstanceState.getString("stkCode")
            }
            if (StringUtils.isEmpty(analystId)) {
                analystId = savedInstanceState.getString("analystId")
            }
            if (StringUtils.isEmpty(industryId)) {
                industryId = savedInstanceState.getString("industryId")
            }
            if (StringUtils.isEmpty(docId)) {
                docId = savedInstanceState.getString("docId")
            }
            if (StringUtils.isEmpty(searchSaveId)) {
                searchSaveId = savedInstanceState.getString("id")
            }
            if (StringUtils.isEmpty(dateLimit)) {
                dateLimit = savedInstanceState.getString("dateLimit")
            }
        }
    }

    override fun prepareLoadMore() {
        // Hands the currently loaded reports, or null when no adapter exists, and
        // isEndDateEnabled() to updateEndDate.
        updateEndDate(reportAdapter?.data, isEndDateEnabled())
    }

    override fun getListView(): RefreshListView? {
        return mBinding?.refreshListView
    }

    override fun downloadWithCode(url: String?, fileName: String?, downloadInfo: DownloadInfo?) {
        // loadPage receives the count of items already loaded, or 0 without an adapter; for
        // example, 25 loaded reports give loadPage(25).
        var pageSize = reportAdapter?.data?.size
        if (pageSize == null) {
            pageSize = 0
        }
        loadPage(pageSize)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys as the arguments, including "id" for searchSaveId, so onInitExtra
        // reads both bundles the same way.
        outState.putString("stkCode", stockCode)
        outState.putString("analystId", analystId)
        outState.putString("industryId", industryId)
        outState.putString("docId", docId)
        outState.putString("id", searchSaveId)
        outState.putString("dateLimit", dateLimit)
    }

}
