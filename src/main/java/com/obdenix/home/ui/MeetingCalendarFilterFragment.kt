/*
 * A filter panel that gathers a free-text search, a meeting type tab, a stock keyword and a
 * yyyy-MM-dd start and end date, then passes them to an injected OnFilterListener on confirm or
 * reset. newInstance puts the first dates in the arguments, and initData reads them, wires every
 * control and asks the presenter for the type list. The presenter answers through showMeetingList
 * and showGroupedList. Typing in the stock field starts a quick search, and its results fill a
 * drop-down PopupWindow that this class creates, refreshes and dismisses itself. setFilterValues
 * and setDateRange let the host push state back in; ignoreNextTextChange stops those text
 * replacements from starting a new search.
 */
package com.obdenix.home.ui

import android.graphics.drawable.ColorDrawable
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import app.home.binding.MeetingCalendarFilterBinding
import app.layout.ValueListBinding
import app.ui.CodeInputFragment
import com.obdenix.home.R
import com.obdenix.home.adapter.MeetingStockQuickSearchAdapter
import com.obdenix.home.model.MeetingDetailResult
import com.obdenix.home.model.SearchQuickResult
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.home.presenter.MeetingDetailView
import com.obdenix.home.presenter.MeetingPresenter
import com.obdenix.ktframework.app.util.InputLimitWatcher
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.mobile.baseui.utils.EmojiFilter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.RefreshListView
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as AppR
import java.util.Calendar
import java.util.Date

/**
 * 纪要日历筛选面板
 * 通过 setOnFilterListener() 注入回调
 */
class MeetingCalendarFilterFragment :
    CodeInputFragment<MeetingPresenter, MeetingCalendarFilterBinding>(),
    MeetingDetailView,
    InputLimitWatcher.TextChangeListener,
    MeetingStockQuickSearchAdapter.OnStockItemClickListener {

    /**
     * Dates as yyyy-MM-dd strings. They seed and bound the date picker, while onConfirmClick
     * submits the TextView texts instead, so writers keep the two in step.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    private var filterListener: OnFilterListener? = null

    /**
     * Created on the first non-empty stock result and reused after that; set back to null on
     * configuration change and on destroy.
     */
    private var stockPopupWindow: PopupWindow? = null
    private var stockListView: RefreshListView? = null
    private var stockAdapter: MeetingStockQuickSearchAdapter? = null
    /**
     * One-shot flag: the next onTextChange clears it and returns without searching, which swallows
     * the change caused by a setText made in code.
     */
    private var ignoreNextTextChange = false

    interface OnFilterListener {
        fun onFilterConfirmed(searchText: String?, typeId: String?, stockKeyword: String?, startTime: String?, endTime: String?)
        fun onFilterReset()
    }

    fun setOnFilterListener(listener: OnFilterListener?) {
        this.filterListener = listener
    }

    override fun getViewBinding(parent: ViewGroup?): MeetingCalendarFilterBinding {
        return MeetingCalendarFilterBinding.inflate(layoutInflater, parent, false)
    }

    override fun initPresenter(): MeetingPresenter = MeetingPresenter(this)

    /**
     * Presenter callback for the meeting types; "-1" is the selected id passed here, the same id
     * that onTodayClick and the setFilterValues fallback use for the reset type.
     */
    override fun showMeetingList(typeList: ArrayList<Any>?) {
        if (!checkAvailable()) return
        @Suppress("UNCHECKED_CAST")
        mBinding?.tabTypeRv?.setTabData(typeList as ArrayList<CommonSelectBean>?, "-1", true, 1)
    }

    override fun showGroupedList(stockKeyword: String?, groupedList: ArrayList<Any>?) {
        if (!checkAvailable()) return
        val currentKeyword = mBinding?.etStkSearch?.text?.toString()
        // Drops stale results: if "60" was searched and the user has since typed "600", the late
        // "60" response no longer matches the field text and is ignored.
        if (ExStringUtils.getString(stockKeyword) != currentKeyword) return
        @Suppress("UNCHECKED_CAST")
        showStockPopup(groupedList as ArrayList<SearchQuickResult.StockBean>?, stockKeyword)
    }

    /**
     * View callbacks this panel has no use for are left empty.
     */
    override fun showTaggedList(taggedList: ArrayList<Any>?, title: String?) {}
    override fun showAttachments(attachments: ArrayList<Any>?) {}
    override fun showAttachments(fileId: String?, attachments: ArrayList<Any>?) {}
    override fun showMeetingDetail(result: MeetingDetailResult?) {}
    override fun showEventDetail(result: EventDetailResult?) {}
    override fun showJudgeError(message: String?) {}
    override fun showMessage2(path: String) {}
    override fun hideLoading() {}

    override fun initLayoutInflater(): Int = R.layout.meeting_calendar_filter_fragment

    override fun initView(view: View) {
        mBinding?.apply {
            applyIconFont(tvSearchIcon)
            applyIconFont(tvStkSearchIcon)
        }
    }

    /**
     * The argument dates are read before the binding block, so the date TextViews below show them
     * at once.
     */
    override fun initData(args: Bundle?, savedInstanceState: Bundle?) {
        args?.let {
            startTime = it.getString("startTime")
            endTime = it.getString("endTime")
        }

        mBinding?.apply {
            // Any touch on the scroll container closes the stock popup; returning false lets the
            // scroll still handle the touch.
            parentScroll.setOnTouchListener { v, event -> onOutsideTouch(v, event) }
            tvStartTime.text = ExStringUtils.getString(startTime)
            tvEndTime.text = ExStringUtils.getString(endTime)

            val etSearch = this.etSearch
            val tvSearchClean = this.tvSearchClean
            applyIconFont(tvSearchClean)
            etSearch.filters = arrayOf<InputFilter>(EmojiFilter())
            // This watcher has no text-change listener, so the search text is only read when
            // Confirm is pressed.
            etSearch.addTextChangedListener(InputLimitWatcher(tvSearchClean))
            ViewUtils.click(tvSearchClean) { clearSearchText(etSearch, it) }

            val etStkSearch = this.etStkSearch
            val tvStkSearchClean = this.tvStkSearchClean
            applyIconFont(tvStkSearchClean)
            etStkSearch.filters = arrayOf<InputFilter>(EmojiFilter())
            // Only the stock field's watcher reports to onTextChange, which drives the quick
            // search.
            val stkWatcher = InputLimitWatcher(tvStkSearchClean)
            stkWatcher.setOnTextChangeListener(this@MeetingCalendarFilterFragment)
            etStkSearch.addTextChangedListener(stkWatcher)
            ViewUtils.click(tvStkSearchClean) { clearStockSearchText(etStkSearch, it) }

            ViewUtils.click(tvStartTime) { onStartTimeClick(it) }
            ViewUtils.click(tvEndTime) { onEndTimeClick(it) }
            ViewUtils.click(tvCancel) { onResetClick(it) }
            ViewUtils.click(tvClean) { onTodayClick(it) }
            ViewUtils.click(tvConfirm) { onConfirmClick(it) }
        }

        // The types come back through showMeetingList.
        mPresenter?.loadConfTypes()
    }

    // ======================== 对外方法 ========================

    fun setFilterValues(searchKeyword: String?, typeId: String?, stockKeyword: String?, startTime: String?, endTime: String?) {
        // The fields that seed the date picker follow the dates shown below.
        this.startTime = startTime
        this.endTime = endTime
        // Each view is written only when its text differs from the new value, so unchanged fields
        // fire no watcher callbacks.
        mBinding?.apply {
            if (etSearch.text?.toString() != searchKeyword) {
                etSearch.setText(ExStringUtils.getString(searchKeyword))
            }
            // typeId selects the type tab, with "-1" passed as the fallback id.
            tabTypeRv.setDefaultSingleSelectedId(ExStringUtils.getString(typeId, "-1"))
            if (etStkSearch.text?.toString() != stockKeyword) {
                // Set only when the text is replaced, so the one onTextChange it swallows is this
                // replacement's and not the user's next typed change.
                ignoreNextTextChange = true
                etStkSearch.setText(ExStringUtils.getString(stockKeyword))
            }
            if (tvStartTime.text?.toString() != startTime) {
                tvStartTime.setText(ExStringUtils.getString(startTime))
            }
            if (tvEndTime.text?.toString() != endTime) {
                tvEndTime.setText(ExStringUtils.getString(endTime))
            }
        }
    }

    /**
     * Writes both dates into the fields and the TextViews with no comparison; the other filters
     * are left as they are.
     */
    fun setDateRange(startTime: String?, endTime: String?) {
        this.startTime = startTime
        this.endTime = endTime
        mBinding?.apply {
            tvStartTime.text = ExStringUtils.getString(this@MeetingCalendarFilterFragment.startTime)
            tvEndTime.text = ExStringUtils.getString(this@MeetingCalendarFilterFragment.endTime)
        }
    }

    // ======================== 日期选择 ========================

    private fun onStartTimeClick(view: View?) {
        val title = getString(AppR.string.hint_select_start_time)
        showDatePicker(title)
    }

    private fun onEndTimeClick(view: View?) {
        val title = getString(AppR.string.hint_select_end_time)
        showDatePicker(title)
    }

    private fun showDatePicker(title: String) {
        if (!checkAvailable()) return
        // The click handlers differ only in the title, so start versus end is found by comparing
        // the title with the start-time string.
        val isStart = getString(AppR.string.hint_select_start_time) == title
        // Default selection is today: formatting to yyyy-MM-dd and parsing back drops the time of
        // day.
        var selected = DateUtils.parseMillis(DateUtils.formatDate(DateUtils.getNowDate(), "yyyy-MM-dd"), "yyyy-MM-dd")
        val start = this.startTime
        val end = this.endTime
        if (isStart) {
            if (!TextUtils.isEmpty(start)) selected = DateUtils.parseMillis(start!!, "yyyy-MM-dd")
        } else {
            if (!TextUtils.isEmpty(end)) selected = DateUtils.parseMillis(end!!, "yyyy-MM-dd")
        }

        val selectedDate = Calendar.getInstance().apply { timeInMillis = selected }

        // When the end date is picked, the lower bound is the chosen start date, so the end cannot
        // come before it; otherwise it is the first of the month twenty years back.
        val start2 = Calendar.getInstance()
        if (!isStart && !StringUtils.isEmpty(start)) {
            start2.timeInMillis = DateUtils.parseMillis(start!!, "yyyy-MM-dd")
        } else {
            start2.add(Calendar.YEAR, -20)
            start2.set(Calendar.DAY_OF_MONTH, 1)
        }
        // When the start date is picked, the upper bound is the chosen end date; otherwise it is
        // ten years ahead.
        val end2 = Calendar.getInstance()
        if (isStart && !StringUtils.isEmpty(end)) {
            end2.timeInMillis = DateUtils.parseMillis(end!!, "yyyy-MM-dd")
        } else {
            end2.add(Calendar.YEAR, 10)
        }

        // A null picker ends the call; availability is checked again because the fragment may have
        // detached while the picker was built.
        val pvTime = NewsContentHelper.instance.createTimePicker(
            mContext, start2, end2, selectedDate, title, null
        ) { date, v -> onDatePicked(isStart, date, v) } ?: return
        if (!checkAvailable()) return
        pvTime.show()
    }

    /**
     * Updates both the field and the TextView, so the next picker opens on this date and its
     * bounds use it.
     */
    private fun onDatePicked(isStart: Boolean, date: Date, v: View?) {
        mBinding?.apply {
            if (isStart) {
                startTime = DateUtils.formatDate(date, "yyyy-MM-dd")
                tvStartTime.text = startTime
            } else {
                endTime = DateUtils.formatDate(date, "yyyy-MM-dd")
                tvEndTime.text = endTime
            }
        }
    }

    // ======================== 股票弹框（自管理） ========================

    override fun onTextChange(text: Editable?) {
        // The flag is cleared even on a skipped call, so only one change is ever swallowed.
        if (ignoreNextTextChange) {
            ignoreNextTextChange = false
            return
        }
        val input = text?.toString() ?: ""
        // Empty input closes the popup; anything else searches, and the results come back through
        // showGroupedList.
        if (StringUtils.isEmpty(input)) {
            dismissStockPopup()
        } else {
            mPresenter?.searchQuick(input)
        }
    }

    override fun onStockClick(code: String?) {
        // Set before setText, so putting the chosen code into the field does not search for it
        // again.
        ignoreNextTextChange = true
        mBinding?.let {
            val etStkSearch = it.etStkSearch
            etStkSearch.setText(ExStringUtils.getString(code))
            etStkSearch.setSelection(etStkSearch.text.length)
        }
        dismissStockPopup()
    }

    private fun showStockPopup(groupedList: ArrayList<SearchQuickResult.StockBean>?, stockKeyword: String?) {
        // A null or empty result closes the popup instead of showing an empty list.
        if (groupedList == null || groupedList.isEmpty()) {
            dismissStockPopup()
            return
        }

        mBinding?.let { binding ->
            val anchor = binding.stockSearchContainer
            // The first result builds the popup at the anchor's width as measured now; later
            // results only refresh the adapter's keyword and data.
            if (stockPopupWindow == null) {
                val view = LayoutInflater.from(context).inflate(AppR.layout.common_pop_list, null, false)
                val listBinding = ValueListBinding.bind(view)

                stockPopupWindow = PopupWindow(
                    listBinding.root,
                    anchor.measuredWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent, null)))
                    // Outside touches do not close it; it closes on a touch of the scroll
                    // container, empty input, an item click or a configuration change.
                    isOutsideTouchable = false
                }
                stockListView = listBinding.valueList

                stockAdapter = MeetingStockQuickSearchAdapter(stockKeyword, groupedList).apply {
                    setOnStockItemClickListener(this@MeetingCalendarFilterFragment)
                }
                stockListView?.setAdapter(stockAdapter!!)
            } else {
                stockAdapter?.apply {
                    setKeyword(stockKeyword)
                    setNewInstance(groupedList)
                }
            }

            // 动态调整listview高度：<5条自适应，>=5条固定180dp
            stockListView?.layoutParams?.apply {
                height = if (groupedList.size >= 5) DensityUtils.dp2px(180f)
                else ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val popup = stockPopupWindow
            // If the popup is already showing, the adapter update above refreshes it in place.
            if (popup != null && !popup.isShowing) {
                popup.showAsDropDown(anchor, 0, 0)
            }
        }
    }

    private fun dismissStockPopup() {
        // The adapter data is cleared only when the popup is showing.
        stockPopupWindow?.let {
            if (it.isShowing) {
                stockAdapter?.setNewInstance(null)
                it.dismiss()
            }
        }
    }

    // ======================== 点击处理 ========================

    private fun onResetClick(v: View) {
        // Reset is left wholly to the host; this panel clears none of its own fields.
        filterListener?.onFilterReset()
    }

    /**
     * Fills today through one month later, type "-1" and an empty stock keyword through
     * setFilterValues, so the fields, the TextViews and the stock flag stay consistent.
     */
    private fun onTodayClick(v: View) {
        val dateStr = DateUtils.formatTime(DateUtils.getToday(), "yyyy-MM-dd")
        val helper = NewsContentHelper.instance
        val nextMonth = helper.addMonthsFormatted(1, DateUtils.getNowDate(), "yyyy-MM-dd")
        setFilterValues(null, "-1", "", dateStr, nextMonth)
    }

    private fun onConfirmClick(v: View) {
        // Submits the shown texts. When both dates are set, the pair must pass isWithinOneDay, or
        // a message is shown and the listener is not called.
        val startTime = mBinding?.tvStartTime?.text?.toString()
        val endTime = mBinding?.tvEndTime?.text?.toString()
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) &&
            !NewsContentHelper.instance.isWithinOneDay(startTime!!, endTime!!)
        ) {
            showMessage(getString(R.string.error_time_message))
            return
        }

        filterListener?.onFilterConfirmed(
            mBinding?.etSearch?.text?.toString(),
            mBinding?.tabTypeRv?.getDefaultSingleSelectedId(),
            mBinding?.etStkSearch?.text?.toString(),
            startTime,
            endTime
        )
    }

    private fun clearSearchText(etSearch: EditText, v: View) {
        etSearch.setText("")
        KeyboardUtils.hide(etSearch)
    }

    private fun clearStockSearchText(etStkSearch: EditText, v: View) {
        // The empty text reaches onTextChange, which closes the popup unless the flag is pending.
        etStkSearch.setText("")
        KeyboardUtils.hide(etStkSearch)
    }

    private fun onOutsideTouch(v: View, event: MotionEvent): Boolean {
        dismissStockPopup()
        return false
    }

    // ======================== 生命周期 ========================

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The popup is dismissed and dropped so the next result rebuilds it against the anchor's
        // new width; the adapter and list are replaced at that rebuild.
        super.onConfigurationChanged(newConfig)
        dismissStockPopup()
        stockPopupWindow = null
    }

    override fun onDestroy() {
        // Closes any showing popup and drops the listener so no callback reaches the host after
        // destroy.
        stockPopupWindow?.let {
            if (it.isShowing) it.dismiss()
        }
        stockPopupWindow = null
        filterListener = null
        super.onDestroy()
    }

    companion object {
        /**
         * Stores the dates under the keys that initData reads.
         */
        fun newInstance(startTime: String?, endTime: String?): MeetingCalendarFilterFragment {
            val bundle = Bundle().apply {
                putString("startTime", startTime)
                putString("endTime", endTime)
            }
            return MeetingCalendarFilterFragment().apply { arguments = bundle }
        }
    }
}
