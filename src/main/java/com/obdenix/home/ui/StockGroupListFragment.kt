/*
 * Shows a paged list of reports for one stock group. requestData builds query parameters from the
 * group id, type and newsType and passes them to MyStockPresenter, which calls back into
 * showSearchResult or showSearchError. showSearchResult replaces the adapter's rows on the first
 * page and appends them on later pages, sets the no-more-data footer, and opens or dismisses the
 * input-code dialog based on searchLimit. onInitExtra reads the three values from saved state or
 * arguments and attaches the adapter, and setStockGroup switches the group afterwards.
 */
package com.obdenix.home.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.layout.RefreshListBinding
import app.ui.BaseListFragment
import com.obdenix.home.adapter.MyStockCommonAdapter
import com.obdenix.home.model.MyStockEsResult
import com.obdenix.home.presenter.MyStockPresenter
import com.obdenix.home.presenter.SearchResultView
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R
import java.util.ArrayList
import java.util.HashMap

class StockGroupListFragment : BaseListFragment<MyStockPresenter, RefreshListBinding>(), SearchResultView, AttachDownloadCallback {

    private var stockGroupId: String? = null
    private var adapter: MyStockCommonAdapter? = null
    private var type: String? = null
    private var newsType: String? = null

    companion object Factory {

        /**
         * Uses the keys "id", "type" and "newsType", which onInitExtra and onSaveInstanceState
         * also read and write.
         */
        fun newInstance(id: String?, type: String?, newsType: String?): StockGroupListFragment {
            val fragment = StockGroupListFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("type", type)
            bundle.putString("newsType", newsType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun downloadWithCode(key: String?, code: String?, downloadInfo: DownloadInfo?) {
        // Reloads from the number of rows already loaded, or 0 when the adapter is null.
        val size = adapter?.data?.size ?: 0
        loadPage(size)
    }

    override fun prepareLoadMore() {
        updateEndDate(adapter?.data, true)
    }

    override fun isDismissOnConfirm(): Boolean = true

    fun isAutoRefreshEnabled(): Boolean {
        return false
    }

    override fun requestData(
            isRefresh: Boolean,
            isLoadMore: Boolean,
            params: HashMap<String, Any>,
            notMap: HashMap<String, StringBuilder>
    ) {

        // With no group id, no request is sent; the result path runs with null data and loadMore
        // true, so revertPage is skipped.
        if (StringUtils.isEmpty(stockGroupId)) {
            showSearchResult(null, null, true)
            return
        }
        params["mystock"] = ExStringUtils.getString(stockGroupId)
        params["type"] = ExStringUtils.getString(type)
        params["dayOff"] = 90
        params["sortByTime"] = true
        params["mystocksEntityBool"] = true

        if (!StringUtils.isEmpty(newsType)) {
            params["notWebsiteType"] = ExStringUtils.getString(newsType)
        }

        // A code typed into the input dialog is sent with the next request only when it is
        // non-empty.
        if (!StringUtils.isEmpty(inputCode)) {
            params["j_captcha_response"] = ExStringUtils.getString(inputCode)
        }

        mPresenter?.loadMyStockReports(params, notMap, isLoadMore)
    }

    override fun showSearchResult(
            contentList: ArrayList<Any>?,
            listJudgeParam: ListJudgeParam?,
            loadMore: Boolean
    ) {

        //因为是复用,这样判断可能调用到其他页面,增加标志(视情况而定)
        if (!checkAvailable() || !StringUtils.isEmpty(stockGroupId) && !StringUtils.isEmpty(listJudgeParam?.searchText) && stockGroupId != listJudgeParam?.searchText) {
            // Because && binds tighter than ||, results are dropped when the view is unavailable,
            // or when both the group id and searchText are set and differ, as when the group
            // changed while a request was pending.
            return
        }

        mBinding?.refreshListView?.let {
            // Whether this is the first page decides if rows are replaced or appended.
            val isFirst = isFirstPage()
            it.finish(isFirst)

            adapter?.let { adapter ->
                if (isFirst) {
                    // First page: the rows are replaced, with an unchecked cast to report beans,
                    // and the list scrolls back to the top.
                    @Suppress("UNCHECKED_CAST")
                    adapter.setNewInstance(contentList as ArrayList<MyStockEsResult.ReportsBean>?)
                    it.scrollToPosition(0)
                } else @Suppress("UNCHECKED_CAST")
                contentList?.let { newList -> adapter.addData(newList as ArrayList<MyStockEsResult.ReportsBean>) }
                // The empty view appears whenever the adapter has no rows after the update, on
                // either path.
                if (adapter.data.isEmpty()) {
                    adapter.showEmptyView()
                }
            }

            // A missing listJudgeParam counts as not the last page, so loading more stays enabled.
            val isEnd = listJudgeParam?.isLastPage ?: false
            it.setNoMoreData(isEnd)
            setNoMoreFooter(adapter, isEnd, resources.getColor(R.color.textColorHint, null))
        }

        // revertPage runs only for refresh results, not for load-more results.
        if (!loadMore) {
            //刷新获取到数据
            revertPage()
        }

        val searchLimit = listJudgeParam?.searchLimit
        // A non-empty searchLimit opens the input-code dialog with this fragment as the callback;
        // otherwise any open input popup is closed.
        if (!StringUtils.isEmpty(searchLimit)) {
            showInputCodeDialog(searchLimit, null, null, this)
        } else {
            dismissInputPopup()
        }
    }

    override fun showSearchError(path: String) {
        showGraphCodeDialog(path)
    }

    override fun initPresenter(): MyStockPresenter? {
        return MyStockPresenter(this)
    }

    override fun getViewBinding(container: ViewGroup?): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater, container, false)
    }

    //修改分组，并且根据需要是否刷新
    fun setStockGroup(stockGroupId: String?, needRefresh: Boolean) {
        // Marking the fragment as searched stops onInitExtra from replacing this id with the saved
        // one.
        setSearched(true)
        this.stockGroupId = stockGroupId
        // Before the first load no refresh is started; the new id is used when that load runs.
        if (needRefresh && !this.mFirstLoad) {
            refresh()
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_refresh_list
    }

    override fun initView(view: View) {

    }

    override fun refreshGraphCode(isRefresh: String?) {
        mPresenter?.downloadCaptcha()
    }

    override fun onDestroy() {
        // The adapter is released and dropped here, so onInitExtra creates a new one if it runs
        // again.
        adapter?.release()
        adapter = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("id", stockGroupId)
        outState.putString("type", type)
        outState.putString("newsType", newsType)
    }

    override fun getListView() = mBinding?.refreshListView

    override fun onInitExtra(savedInstanceState: Bundle?, argument: Bundle?) {
        super.onInitExtra(savedInstanceState, argument)
        savedInstanceState?.let {
            // The saved group id is used only if setStockGroup has not already set one.
            if (!isSearched()) {
                stockGroupId = it.getString("id")
            }
            type = it.getString("type")
            newsType = it.getString("newsType")
        }
        argument?.let {
            // Arguments only fill values that are still empty, so saved state wins over arguments.
            if (StringUtils.isEmpty(stockGroupId)) {
                stockGroupId = it.getString("id")
            }
            if (StringUtils.isEmpty(type)) {
                type = it.getString("type")
            }
            if (StringUtils.isEmpty(newsType)) {
                newsType = it.getString("newsType")
            }
        }

        mBinding?.refreshListView?.let {

            // An existing adapter is reused, so its rows survive a re-init.
            if (adapter == null) {
                adapter = MyStockCommonAdapter(null)
            }
            adapter?.let { adap ->
                it.setAdapter(adap)
            }
            it.setOnRefreshOrLoadListener(this)
        }
    }
}
