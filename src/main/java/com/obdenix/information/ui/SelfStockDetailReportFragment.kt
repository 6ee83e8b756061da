/*
 * Shows a paged, sortable list of report rows for one stock, with a time-range filter picked from
 * a popup. initView wires the sort buttons and the range label, and each pick stores orderBy,
 * ascending or mDateLimit and then calls refresh(). requestData turns those fields and any typed
 * captcha into request params for the presenter. The presenter answers through showStockList,
 * which replaces the rows on the first page and appends them on later pages. The stock name and
 * code come from saved state first and then from the arguments, and the range falls back to
 * DATE_LIMIT_YEAR.
 */
package com.obdenix.information.ui

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.BaseListFragment
import com.obdenix.information.R
import com.obdenix.information.adapter.SelfStockDetailReportAdapter
import com.obdenix.information.model.SelfStockDetailResult
import com.obdenix.information.presenter.SelfStockDetailPresenter
import com.obdenix.information.presenter.StockDetailView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.ClickUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import app.layout.ValueListBinding
import app.information.binding.SelfStockDetailReportBinding

class SelfStockDetailReportFragment :
    BaseListFragment<SelfStockDetailPresenter, SelfStockDetailReportBinding>(),
    AttachDownloadCallback, StockDetailView {
    private var mStockName: String? = null
    private var mStockCode: String? = null
    private var mDateLimit: String? = null
    private var adapter: SelfStockDetailReportAdapter? = null
    /**
     * Sort view currently marked selected; it is unselected when a different sort view is picked.
     */
    private var mOldCheckView: View? = null

    /**
     * order
     */
    private var orderBy: String? = null

    /**
     * ASC or DESC
     */
    private var ascending = false
    /**
     * Built on the first tap of the range label, then reused; set to null on configuration change
     * and on destroy so the next tap builds it again.
     */
    private var mPopDate: PopupWindow? = null
    /**
     * Index of the selected range entry, kept in step by buildFilterItems and by the popup's item
     * clicks.
     */
    private var mDateIndex = 0
    override fun initLayoutInflater(): Int {
        return R.layout.self_stock_detail_report_fragment
    }

    override fun getViewBinding(container: ViewGroup?): SelfStockDetailReportBinding {
        return SelfStockDetailReportBinding.inflate(layoutInflater, container, false)
    }

    override fun initView(rootView: View) {
        mBinding?.run {
            sortContainer.visibility = View.VISIBLE
            val tvInstitutionUp = tvInstitutionUp
            val tvInstitutionDown = tvInstitutionDown
            val tvOrderDateUp = tvOrderDateUp
            val tvOrderDateDown = tvOrderDateDown
            val tvDateLimit = tvDateLimit
            // The label joins the range title and the down-arrow glyph; the glyph only renders
            // once the icon font is applied below.
            tvDateLimit.text = String.format(
                getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                getString(com.obdenix.xnframework.app.R.string.title_date_off_year),
                getString(com.obdenix.xnframework.app.R.string.icon_arrow_down)
            )
            applyIconFont(tvDateLimit)
            applyIconFont(tvInstitutionUp)
            applyIconFont(tvInstitutionDown)
            applyIconFont(tvOrderDateUp)
            applyIconFont(tvOrderDateDown)
            val refreshListView = this.refreshListView
            // Starts with no rows; rows arrive only through showStockList.
            val adapter = SelfStockDetailReportAdapter(null)
            this@SelfStockDetailReportFragment.adapter = adapter
            refreshListView.setAdapter(adapter)
            refreshListView.setOnRefreshOrLoadListener(this@SelfStockDetailReportFragment)
            // Each debounced sort button passes its own column name and direction to
            // selectFilterView.
            ClickUtils.applySingleDebouncing(tvInstitutionUp) { v: View -> onInstitutionUpClick(tvInstitutionUp, v) }
            ClickUtils.applySingleDebouncing(tvInstitutionDown) { v: View -> onInstitutionDownClick(tvInstitutionDown, v) }
            ClickUtils.applySingleDebouncing(tvOrderDateUp) { v: View -> onOrderDateUpClick(tvOrderDateUp, v) }
            ClickUtils.applySingleDebouncing(tvOrderDateDown) { v: View -> onOrderDateDownClick(tvOrderDateDown, v) }
            ClickUtils.applySingleDebouncing(tvDateLimit) { v: View -> onDateLimitClick(tvDateLimit, v) }
        }
    }

    /**
     * Marks checkView selected, stores the sort and reloads from the first page. The end date is
     * enabled only for a date sort in descending order: tvOrderDateDown gives DOCTIME with asc
     * false, so true, while tvOrderDateUp or either broker button gives false.
     */
    private fun selectFilterView(checkView: View?, order: String?, asc: Boolean) {
        if (checkView == null) {
            return
        }
        // Tapping the view that is already selected keeps it selected and still triggers a
        // refresh.
        if (mOldCheckView != checkView) {
            mOldCheckView?.isSelected = false
        }
        checkView.isSelected = true
        mOldCheckView = checkView
        orderBy = order
        ascending = asc
        setEndDateEnabled("DOCTIME" == order && !asc)
        refresh()
    }

    private fun onInstitutionUpClick(tvInstitutionUp: View, v: View) {
        selectFilterView(tvInstitutionUp, "BROKERNAME", true)
    }

    private fun onInstitutionDownClick(tvInstitutionDown: View, v: View) {
        selectFilterView(tvInstitutionDown, "BROKERNAME", false)
    }

    private fun onOrderDateUpClick(tvOrderDateUp: View, v: View) {
        selectFilterView(tvOrderDateUp, "DOCTIME", true)
    }

    private fun onOrderDateDownClick(tvOrderDateDown: View, v: View) {
        selectFilterView(tvOrderDateDown, "DOCTIME", false)
    }

    private fun onDateLimitClick(
        tvDateLimit: View?,
        v: View
    ) {
        showFilterPopup(tvDateLimit)
    }

    /**
     * Each entry is split on commas into a label and a value: for an entry "A,B" the bean is built
     * from value B and label A, and it is marked selected when B equals selectValue. Entries with
     * fewer than two parts are skipped, and parts after the second are ignored.
     */
    private fun buildFilterItems(
        filterData: Array<String>?,
        selectValue: String?
    ): ArrayList<CommonSelectBean> {
        val data = ArrayList<CommonSelectBean>()
        if (filterData != null) {
            for (i in filterData.indices) {
                val split = filterData[i].split(",")
                if (split.size < 2) {
                    continue
                }
                val value = split[1]
                if (value == selectValue) {
                    mDateIndex = i
                }
                data.add(CommonSelectBean(value, split[0], value == selectValue))
            }
        }
        return data
    }

    private fun showFilterPopup(anchor: View?) {
        if (!checkAvailable()) {
            return
        }
        if (anchor == null) {
            return
        }
        // Popup width follows the anchor but is capped at 100dp, and the x offset then centres the
        // popup under the anchor. For example, with a 400px anchor and a 300px cap, the popup is
        // shifted (400 - 300) / 2 = 50px to the right.
        val anchorWidth = anchor.measuredWidth
        var popWidth = anchorWidth
        if (popWidth > DensityUtils.dpToPx(100f)) {
            popWidth = DensityUtils.dpToPx(100f)
        }
        // Built only once, so its width and initial selection come from the anchor and mDateLimit
        // at the first tap.
        if (mPopDate == null) {
            val bind = ValueListBinding.bind(
                LayoutInflater.from(mContext)
                    .inflate(com.obdenix.xnframework.app.R.layout.common_pop_list, null)
            )
            val popupWindow = PopupWindow(bind.root, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            mPopDate = popupWindow
            // A transparent background, together with outside touch and focus, lets a tap outside
            // the popup or the back key close it.
            popupWindow.setBackgroundDrawable(
                ColorDrawable(resources.getColor(android.R.color.transparent, null))
            )
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            val valueList = bind.valueList
            val layoutRes: Int = com.obdenix.xnframework.app.R.layout.common_choice_item
            val filterData = buildFilterItems(
                resources.getStringArray(R.array.filter_time_range),
                mDateLimit
            )
            valueList.setAdapter(object : BaseRvQuickAdapter<CommonSelectBean>(
                layoutRes,
                filterData
            ) {
                protected override fun convert(
                    holder: BaseRvViewHolder,
                    item: CommonSelectBean
                ) {
                    holder.run {
                        val textView = itemView.findViewById<TextView>(R.id.tvLabel)
                        textView?.apply {
                            text = item.name
                            isSelected = item.isSelected
                        }
                    }
                }

                protected override fun itemClick(
                    holder: BaseRvViewHolder,
                    position: Int
                ) {
                    // Clears the flag on the previously selected entry only when it differs from
                    // the tapped one and is a valid index. It then selects the tapped entry,
                    // updates the label, stores the entry's id as the new range and reloads.
                    if (mDateIndex != position && mDateIndex >= 0 && mDateIndex < data.size) {
                        data[mDateIndex].isSelected = false
                    }
                    if (position >= 0 && position < data.size) {
                        val value = data[position]
                        value.isSelected = true
                        notifyDataSetChanged()
                        mDateIndex = position
                        mBinding?.tvDateLimit?.text = String.format(
                            getString(com.obdenix.xnframework.app.R.string.format_two_content_with_space),
                            ExStringUtils.getString(value.name),
                            getString(com.obdenix.xnframework.app.R.string.icon_arrow_down)
                        )
                        mDateLimit = value.id
                        refresh()
                    }
                    // Closes the popup after any tap, even one at an out-of-range position.
                    if (popupWindow.isShowing) {
                        popupWindow.dismiss()
                    }
                }
            })
        }
        // A tap while the popup is open closes it; otherwise the popup opens below the anchor.
        if (mPopDate != null) {
            if (mPopDate!!.isShowing) {
                mPopDate!!.dismiss()
            } else {
                mPopDate!!.showAsDropDown(anchor, (anchorWidth - popWidth) / 2, 0)
            }
        }
    }

    override fun initPresenter(): SelfStockDetailPresenter {
        return SelfStockDetailPresenter(this)
    }

    /**
     * Handles each page the presenter returns. isFirstPage() decides between replacing the rows
     * and scrolling to the top, or appending them; a null page is ignored when appending. The cast
     * assumes the presenter delivers report beans.
     */
    override fun showStockList(
        data: ArrayList<Any>?,
        paramInfo: ListJudgeParam?,
        clickSearch: Boolean
    ) {
        if (!checkAvailable()) {
            return
        }
        mBinding?.run {
            val refreshListView = refreshListView
            val refresh = isFirstPage()
            refreshListView.finish(refresh)
            val adapter: SelfStockDetailReportAdapter? = adapter
            if (adapter != null) {
                if (refresh) {
                    adapter.setNewInstance(data as List<com.obdenix.information.model.SelfStockDetailReportResult.ReportBean>?)
                    refreshListView.scrollToPosition(0)
                } else {
                    if (data != null) {
                        adapter.addData(data as List<com.obdenix.information.model.SelfStockDetailReportResult.ReportBean>)
                    }
                }
                // An empty list after the update shows the no-data layout.
                if (adapter.data.isEmpty()) {
                    adapter.setNoDataTopLayout()
                }
            }
            // A missing paramInfo counts as not the last page, so loading more stays possible.
            val lastPage: Boolean = paramInfo?.isLastPage ?: false
            refreshListView.setNoMoreData(lastPage)
            setNoMoreFooter(adapter, lastPage)
        }
        if (!clickSearch) {
            revertPage()
        }
        // A non-empty searchLimit opens the code input dialog with that text; otherwise any open
        // input popup is closed.
        val searchLimit = paramInfo?.searchLimit
        if (!StringUtils.isEmpty(searchLimit)) {
            showInputCodeDialog(searchLimit, null, null, this)
        } else {
            dismissInputPopup()
        }
        // Both header containers hide whenever the adapter is missing or holds no rows.
        mBinding?.brokerContainer?.run {
            visibility = if (adapter?.data.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        mBinding?.dateContainer?.run {
            visibility = if (adapter?.data.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun downloadWithCode(
        path: String?,
        md5: String?,
        tag: DownloadInfo?
    ) {
        // 更新UI
        val size = adapter?.data?.size ?: 0
        // Uses the current row count as the page argument, for example loadPage(40) when 40 rows
        // are shown.
        loadPage(size)
    }

    override fun prepareLoadMore() {
        // Hands the rows already shown to updateEndDate before the next page is requested.
        updateEndDate(adapter?.data, true)
    }

    override fun isDismissOnConfirm(): Boolean {
        return false
    }

    /**
     * Builds the request from the current filter state. dateLimit is sent only when set, and
     * yearOff "1" is added just for DATE_LIMIT_YEAR. sort is sent only once a sort button has been
     * picked, while stkcode and asc are always sent, with asc false until a button sets it. The
     * typed code goes into j_captcha_response only when present.
     */
    override fun requestData(
        bRefresh: Boolean,
        clickSearch: Boolean,
        params: HashMap<String, Any>,
        notMap: HashMap<String, StringBuilder>
    ) {
        // 时间限制
        if (!StringUtils.isEmpty(mDateLimit)) {
            params["dateLimit"] = ExStringUtils.getString(mDateLimit)
            if ("DATE_LIMIT_YEAR" == mDateLimit) {
                params["yearOff"] = "1"
            }
        }
        // 股票代码
        params["stkcode"] = ExStringUtils.getString(mStockCode)
        // 排序
        if (!StringUtils.isEmpty(orderBy)) {
            params["sort"] = ExStringUtils.getString(orderBy)
        }
        params["asc"] = ascending
        if (!StringUtils.isEmpty(inputCode)) {
            params["j_captcha_response"] = ExStringUtils.getString(inputCode)
        }
        mPresenter?.loadReports(params, notMap, clickSearch, isEndDateEnabled())
    }

    override fun getListView(): RefreshListView? = mBinding?.refreshListView

    override fun showDetail(
        stockDetail: SelfStockDetailResult.StockDetailBean?,
        params: HashMap<Any?, Any?>?,
        total: SelfStockDetailResult.RecommBean?,
        clickSearch: Boolean
    ) {
        // ignore
    }

    override fun showGraphCode(path: String) {
        showGraphCodeDialog(path)
    }

    /**
     * Ignores the given data and asks the presenter for a new captcha.
     */
    override fun refreshGraphCode(data: String?) {
        mPresenter?.downloadCaptcha()
    }

    /**
     * Dropping the instance makes the next tap rebuild the popup with a width taken from the
     * anchor's new size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 弹窗在下次显示时重建
        mPopDate = null
    }

    /**
     * Dismisses a showing popup before dropping it, so its window is not left attached to a
     * destroyed screen.
     */
    override fun onDestroy() {
        if (mPopDate != null && mPopDate!!.isShowing) {
            mPopDate?.dismiss()
        }
        mPopDate = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("stkName", mStockName)
        outState.putString("stkCode", mStockCode)
        outState.putString("dateLimit", mDateLimit)
    }

    /**
     * Saved state wins for name and code, and the arguments fill only fields that are still empty.
     * The range defaults to DATE_LIMIT_YEAR; newInstance passes no dateLimit, so a fresh fragment
     * starts on the year range.
     */
    override fun onInitExtra(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitExtra(savedInstanceState, arguments)
        if (savedInstanceState != null) {
            mStockName =
                savedInstanceState.getString("stkName")
            mStockCode =
                savedInstanceState.getString("stkCode")
        }
        if (arguments != null) {
            if (StringUtils.isEmpty(mStockName)) {
                mStockName = arguments.getString("stkName")
            }
            if (StringUtils.isEmpty(mStockCode)) {
                mStockCode = arguments.getString("stkCode")
            }
            if (StringUtils.isEmpty(mDateLimit)) {
                mDateLimit = arguments.getString("dateLimit")
            }
        }
        if (StringUtils.isEmpty(mDateLimit)) {
            mDateLimit = "DATE_LIMIT_YEAR"
        }
    }

    companion object {
        /**
         * Puts only the stock name and code into the arguments.
         */
        fun newInstance(
            stockName: String?,
            stockCode: String?
        ): SelfStockDetailReportFragment {
            val args = Bundle()
            args.putString("stkName", stockName)
            args.putString("stkCode", stockCode)
            val fragment = SelfStockDetailReportFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
