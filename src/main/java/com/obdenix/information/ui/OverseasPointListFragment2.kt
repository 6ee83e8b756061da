/*
 * Shows a paged, pull-to-refresh list of overseas point reports, filtered by values held in this
 * fragment's fields. onInitExtra fills the filters from the arguments that newInstance builds,
 * then from saved state, and the public setters change them later and call refresh(). requestData
 * turns the fields into request params and calls loadMorePoints. The presenter answers through
 * showListData, which replaces or appends adapter data and updates the no-more-data footer. When
 * the answer carries a searchLimit, a captcha input dialog opens with this fragment as callback;
 * downloadWithCode reloads with the entered inputCode, and refreshGraphCode fetches a new captcha
 * image.
 */
package com.obdenix.information.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layout.RefreshListBinding
import app.ui.BaseListFragment
import com.obdenix.information.adapter.OverseasPointAdapter
import com.obdenix.information.presenter.MessageListView
import com.obdenix.information.presenter.OverseasPointPresenter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.R

class OverseasPointListFragment2 : BaseListFragment<OverseasPointPresenter, RefreshListBinding>(), MessageListView, AttachDownloadCallback {

    // 筛选参数
    private var searchField: String? = null
    private var dateLimit: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var sort: String? = null
    private var industryId: String? = null
    private var type: String? = null
    private var entity: String? = null
    private var stockGroupId: String? = null
    /**
     * Sent on every request as subscribeData, even when false.
     */
    private var attention = false

    private var adapter: OverseasPointAdapter? = null

    /**
     * 设置日期相关的筛选参数
     */
    fun setDateFilter(dateLimit: String?, startTime: String?, endTime: String?) {
        this.dateLimit = dateLimit
        this.startTime = startTime
        this.endTime = endTime
        refresh()
    }

    /**
     * 设置行业/类型/主体/股票组/关注筛选参数
     */
    fun setFilterParams(industryId: String?, type: String?, entity: String?, stockGroupId: String?, attention: Boolean) {
        this.industryId = industryId
        this.type = type
        this.entity = entity
        this.stockGroupId = stockGroupId
        this.attention = attention
        refresh()
    }

    /**
     * 设置搜索范围字段
     */
    fun setSearchField(range: String?) {
        this.searchField = range
        refresh()
    }

    /**
     * 设置排序方式
     */
    fun setTimeSort(timeSort: String?, refreshNow: Boolean) {
        this.sort = timeSort
        // Only the "WRITETIME" sort enables the end-date control; any other value, including null,
        // disables it.
        val hasEndDate = timeSort == "WRITETIME"
        setEndDateEnabled(hasEndDate)
        // Passing false lets a caller change the sort without an immediate reload; the new value
        // is used by the next requestData.
        if (refreshNow) {
            refresh()
        }
    }

    override fun initLayoutInflater(): Int {
        return R.layout.common_refresh_list
    }

    override fun getViewBinding(container: ViewGroup?): RefreshListBinding? {
        return RefreshListBinding.inflate(layoutInflater, container, false)
    }

    override fun initView(view: View) {
        mBinding?.let { binding ->
            val listView = binding.refreshListView
            run {
                listView.setItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Adds a 10dp gap above every item, the first one included.
                        outRect.top = DensityUtils.dp2px(context, 10.0f)
                    }
                }, -1)
                // The adapter is kept in a field because later calls read and update its data.
                listView.setAdapter(OverseasPointAdapter(null).also { adapter = it })
                listView.setOnRefreshOrLoadListener(this)
            }
        }
    }

    override fun initPresenter(): OverseasPointPresenter {
        return OverseasPointPresenter(this)
    }

    override fun refreshGraphCode(text: String?) {
        mPresenter?.downloadCaptchaImage()
    }

    override fun onDestroy() {
        // The adapter is released before the field is cleared, so the release reaches the live
        // instance.
        adapter?.release()
        adapter = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each value goes through ExStringUtils.getString before saving. The stock group is saved
        // under "stkCode", the same key newInstance uses, so onInitExtra reads both with one key.
        outState.putString("dateLimit", ExStringUtils.getString(dateLimit))
        outState.putString("startTime", ExStringUtils.getString(startTime))
        outState.putString("endTime", ExStringUtils.getString(endTime))
        outState.putString("searchField", ExStringUtils.getString(searchField))
        outState.putString("sort", ExStringUtils.getString(sort))
        outState.putString("industryId", ExStringUtils.getString(industryId))
        outState.putString("type", ExStringUtils.getString(type))
        outState.putString("entity", ExStringUtils.getString(entity))
        outState.putString("stkCode", ExStringUtils.getString(stockGroupId))
        outState.putBoolean("attention", attention)
    }

    override fun getListView(): RefreshListView? {
        return mBinding?.refreshListView
    }

    override fun prepareLoadMore() {
        // Always passes true, whatever setTimeSort last chose for the end-date control.
        updateEndDate(adapter?.data, true)
    }

    override fun showListData(list: ArrayList<*>?, param: ListJudgeParam?, keepPage: Boolean) {
        if (!checkAvailable()) return
        mBinding?.refreshListView?.let { listView ->
            val isFirst = isFirstPage()
            listView.finish(isFirst)
            adapter?.let { mAdapter ->
                if (isFirst) {
                    // The first page replaces the data and scrolls to the top. Later pages append,
                    // and a null list on a later page appends nothing.
                    mAdapter.setNewInstance(list as ArrayList<com.obdenix.information.model.OverseasPointResult.ReportBean>?)
                    listView.scrollToPosition(0)
                } else {
                    list?.let { mAdapter.addData(it as ArrayList<com.obdenix.information.model.OverseasPointResult.ReportBean>) }
                }
                // Checked after the update, so an empty first page shows the empty view, while an
                // empty later page leaves the data already shown.
                if (mAdapter.data.isEmpty()) {
                    mAdapter.showEmptyView()
                }
            }
            // param.isLastPage, or false when param is null, goes as the no-more-data flag to both
            // the list view and the footer.
            val hasMore = param?.isLastPage ?: false
            listView.setNoMoreData(hasMore)
            setNoMoreFooter(adapter, hasMore)
        }
        if (!keepPage) {
            revertPage()
        }
        // A non-empty searchLimit opens the captcha input dialog with this fragment as its
        // callback. Otherwise any open input popup is dismissed.
        val captchaUrl = param?.searchLimit
        if (!StringUtils.isEmpty(captchaUrl)) {
            showInputCodeDialog(captchaUrl, null, null, this)
        } else {
            dismissInputPopup()
        }
    }

    override fun downloadWithCode(key: String?, tag: String?, info: DownloadInfo?) {
        // Reloads with the count of items already loaded, or 0 when there is no adapter or data,
        // so the next requestData sends the freshly entered inputCode.
        loadPage(adapter?.data?.size ?: 0)
    }

    override fun showError(path: String) {
        showGraphCodeDialog(path)
    }

    /**
     * Keeps the code dialog open after confirm; showListData dismisses it once a result arrives
     * without a searchLimit.
     */
    override fun isDismissOnConfirm(): Boolean = false

    override fun requestData(refresh: Boolean, loadMore: Boolean, params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        // search, dateLimit, the two time bounds and hyperSearchField are sent on every request;
        // the remaining filters are added only when non-empty.
        params["search"] = ExStringUtils.getString(getSearchText())
        params["dateLimit"] = ExStringUtils.getString(dateLimit)
        params["starttime"] = ExStringUtils.getString(startTime)
        params["endtime"] = ExStringUtils.getString(endTime)
        params["hyperSearchField"] = ExStringUtils.getString(searchField)
        if (!StringUtils.isEmpty(sort)) {
            // A sort is always sent paired with asc=false.
            params["sort"] = ExStringUtils.getString(sort)
            params["asc"] = false
        }
        if (!StringUtils.isEmpty(industryId)) {
            params["subject"] = ExStringUtils.getString(industryId)
        }
        if (!StringUtils.isEmpty(type)) {
            params["remark"] = ExStringUtils.getString(type)
        }
        if (!StringUtils.isEmpty(entity)) {
            params["entity"] = ExStringUtils.getString(entity)
        }
        if (!StringUtils.isEmpty(stockGroupId)) {
            params["mystock"] = ExStringUtils.getString(stockGroupId)
        }
        params["subscribeData"] = attention
        // The captcha answer is attached only when one has been entered.
        if (!StringUtils.isEmpty(inputCode)) {
            params["j_captcha_response"] = ExStringUtils.getString(inputCode)
        }
        // Only the load-more flag reaches the presenter; the refresh flag is not used here.
        mPresenter?.loadMorePoints(params, notMap, loadMore)
    }

    override fun onInitExtra(argumentBundle: Bundle?, savedInstanceState: Bundle?) {
        super.onInitExtra(argumentBundle, savedInstanceState)
        // Arguments are read first. Saved state then fills only the fields still null or empty.
        if (argumentBundle != null) {
            searchField = argumentBundle.getString("searchField")
            dateLimit = argumentBundle.getString("dateLimit")
            startTime = argumentBundle.getString("startTime")
            endTime = argumentBundle.getString("endTime")
            sort = argumentBundle.getString("sort")
            industryId = argumentBundle.getString("industryId")
            type = argumentBundle.getString("type")
            entity = argumentBundle.getString("entity")
            stockGroupId = argumentBundle.getString("stkCode")
            attention = argumentBundle.getBoolean("attention")
        }
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(searchField)) searchField = savedInstanceState.getString("searchField")
            if (StringUtils.isEmpty(dateLimit)) dateLimit = savedInstanceState.getString("dateLimit")
            if (StringUtils.isEmpty(startTime)) startTime = savedInstanceState.getString("startTime")
            if (StringUtils.isEmpty(endTime)) endTime = savedInstanceState.getString("endTime")
            if (StringUtils.isEmpty(sort)) sort = savedInstanceState.getString("sort")
            if (StringUtils.isEmpty(industryId)) industryId = savedInstanceState.getString("industryId")
            if (StringUtils.isEmpty(type)) type = savedInstanceState.getString("type")
            if (StringUtils.isEmpty(entity)) entity = savedInstanceState.getString("entity")
            if (StringUtils.isEmpty(stockGroupId)) stockGroupId = savedInstanceState.getString("stkCode")
            // attention is taken from saved state only while it is still false, so a true from the
            // arguments is never turned off.
            if (!attention) attention = savedInstanceState.getBoolean("attention")
        }
        // Defaults are applied last. For example, arguments with an empty sort and no saved state
        // give sort "WRITETIME" and searchField "title".
        if (StringUtils.isEmpty(searchField)) searchField = "title"
        if (StringUtils.isEmpty(sort)) sort = "WRITETIME"
    }

    companion object {

        /**
         * stkCode is stored under "stkCode", which onInitExtra reads into stockGroupId.
         */
        fun newInstance(keyword: String?, dateLimit: String?, startTime: String?, endTime: String?, searchField: String?,
                        sort: String?, industryId: String?, type: String?, entity: String?,
                        stkCode: String?, attention: Boolean): OverseasPointListFragment2 {
            val args = Bundle()
            args.putString("keyword", ExStringUtils.getString(keyword))
            args.putString("dateLimit", ExStringUtils.getString(dateLimit))
            args.putString("startTime", ExStringUtils.getString(startTime))
            args.putString("endTime", ExStringUtils.getString(endTime))
            args.putString("searchField", ExStringUtils.getString(searchField))
            args.putString("sort", ExStringUtils.getString(sort))
            args.putString("industryId", ExStringUtils.getString(industryId))
            args.putString("type", ExStringUtils.getString(type))
            args.putString("entity", ExStringUtils.getString(entity))
            args.putString("stkCode", ExStringUtils.getString(stkCode))
            args.putBoolean("attention", attention)
            val fragment = OverseasPointListFragment2()
            fragment.arguments = args
            return fragment
        }
    }
}
