/*
 * Runs a search filter panel that holds a set of content-type ids, a disclosure-time preset key
 * and an explicit start/end date pair, shown in two tab lists and two date text views. Either
 * setFilterParams or initView pushes this state into the tabs. Choosing a time tab recomputes the
 * dates through initDateRange, while picking a date in the picker clears the time tab selection
 * and writes that date directly. Confirm sends the chosen tag, the time tab id and both shown
 * dates to the WholeSearchListener, clean restores the defaults, and cancel closes the drawers.
 */
package com.obdenix.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.obdenix.home.R
import com.obdenix.home.presenter.ReportListView
import com.obdenix.home.presenter.SearchResultPresenter
import listener.WholeSearchListener
import app.home.binding.SearchFilterFragmentBinding
import app.ui.CodeInputFragment
import app.common.AttachmentUtils
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SearchFilterFragment : CodeInputFragment<SearchResultPresenter, SearchFilterFragmentBinding>(),
    ReportListView, TabRecyclerView.OnItemClickListener {
    private var listener: WholeSearchListener? = null

    /**
     * Comma-separated type ids used as the initial type tab selection. The same default string is
     * repeated in onCleanClick and setFilterParams.
     */
    private var typeList: String =
        "NEWS,CJAUTONEWS,CJCAST,EVENT,REPORT,CONF,BULLETIN,THIRDMARKETGG,HKMARKETGG,RATINGREPORT,BONDGG,BONDGG_2,REPORTCHART,INTERACTION,INVESTOR,CUSTOMERDOC,AUTONEWS_GG,ROADSHOW,IMPNEWS"// 报告类型
    /**
     * Preset key for the date range. An empty value means the explicit startTime and endTime are
     * in force instead of a preset.
     */
    private var dateLimit: String = "DATE_LIMIT_YEAR" // 披露时间
    /**
     * Dates are kept as "yyyy-MM-dd" text, with empty meaning unset; showDatePicker parses them
     * for the initial date and the bounds.
     */
    private var startTime: String = ""
    private var endTime: String = ""

    // 清除
    private fun onCleanClick(tvClean: View) {
        // The dates are passed empty, but because the preset is non-empty, setFilterParams
        // recomputes them from the preset.
        setFilterParams(
            "NEWS,CJAUTONEWS,CJCAST,EVENT,REPORT,CONF,BULLETIN,THIRDMARKETGG,HKMARKETGG,RATINGREPORT,BONDGG,BONDGG_2,REPORTCHART,INTERACTION,INVESTOR,CUSTOMERDOC,AUTONEWS_GG,ROADSHOW,IMPNEWS",
            "DATE_LIMIT_YEAR",
            "",
            ""
        )
    }

    // 确认
    private fun onConfirmClick(tvConfirm: View) {
        // The dates are read from the text views, not the fields. The tag is null when no type tab
        // is selected.
        listener?.onFilterConfirmed(
            buildSelectedTag(),
            selectedTypeId,
            mBinding?.tvStartTime?.text?.toString(),
            mBinding?.tvEndTime?.text?.toString()
        )
    }

    private fun onStartTimeClick(tvStartTime: View?) {
        // The title also tells showDatePicker which date is being picked, because it compares the
        // title against this same resource.
        val title = getString(com.obdenix.xnframework.app.R.string.hint_select_start_time)
        showDatePicker(title)
    }

    private fun onEndTimeClick(tvEndTime: View?) {
        val title = getString(com.obdenix.xnframework.app.R.string.hint_select_end_time)
        showDatePicker(title)
    }

    private fun setDateRange(startTime: String?, endTime: String?) {
        // Fields and text views are updated together; the views are only touched once the binding
        // exists.
        this.startTime = ExStringUtils.getString(startTime)
        this.endTime = ExStringUtils.getString(endTime)
        mBinding?.let {
            it.tvStartTime.text = this.startTime
            it.tvEndTime.text = this.endTime
        }
    }

    private fun initDateRange() {
        // The start date comes from AttachmentUtils for the preset. The end is today, or empty for
        // "TYPE_TIME_ALL". When the preset is empty, the current dates stay unchanged.
        if (!StringUtils.isEmpty(dateLimit)) {
            setDateRange(
                AttachmentUtils.getInstance().getDateLimit(dateLimit),
                if ("TYPE_TIME_ALL" == dateLimit) ""
                else
                    DateUtils.millis2String(DateUtils.getNowMills(), "yyyy-MM-dd")
            )
        }
    }

    /**
     * 当前选中的披露时间
     */
    private val selectedTypeId: String
        get() = mBinding?.tabStatusRv?.getDefaultSingleSelectedId() ?: ""

    /**
     * 构造类型列表
     */
    private fun buildSelectedTag(): CommonEsBean.TagBean? {
        val list = mBinding?.tabTypeRv?.getDefaultAdapterSelectedList()
        if (!list.isNullOrEmpty()) {
            var title: String = ""
            val buffer = StringBuilder()
            val tagBean = CommonEsBean.TagBean()
            for (bean in list) {
                val beanId = bean.id
                // Wrapping in commas matches whole ids only: with buffer "A,AB", the id "B" tests
                // ",A,AB," for ",B,", finds nothing and is appended.
                if (!("," + buffer + ",").contains("," + beanId + ",")) {
                    if (!TextUtils.isEmpty(buffer)) {
                        buffer.append(",")
                    }
                    buffer.append(beanId)
                }
                // The first name becomes the title. A later item wraps it once in
                // title_report_filter, unless the title equals title_all or already contains
                // title_report_more.
                if (StringUtils.isEmpty(title)) {
                    title = bean.name
                } else {
                    if (getString(com.obdenix.xnframework.app.R.string.title_all) != title) {
                        if (!title.contains(getString(R.string.title_report_more))) {
                            title = String.format(getString(R.string.title_report_filter), title)
                        }
                    }
                }
            }
            tagBean.id = buffer.toString()
            tagBean.name = title
            return tagBean
        } else {
            // Reached for a null or empty selection, so confirming with no types sends no tag.
            return null
        }
    }

    private fun onCancelClick(tvCancel: View) {
        listener?.closeDrawers()
    }

    override fun initLayoutInflater(): Int {
        return R.layout.search_filter_fragment
    }

    override fun onDestroy() {
        // Drops the listener reference so no callback fires after destruction.
        this.listener = null
        super.onDestroy()
    }

    fun setOnWholeSearchListener(listener: WholeSearchListener?) {
        this.listener = listener
    }

    fun setFilterParams(
        typeList: String?,
        dateLimit: String?,
        startTime: String? = null,
        endTime: String? = null
    ) {
        this.typeList =
            typeList
                ?: "NEWS,CJAUTONEWS,CJCAST,EVENT,REPORT,CONF,BULLETIN,THIRDMARKETGG,HKMARKETGG,RATINGREPORT,BONDGG,BONDGG_2,REPORTCHART,INTERACTION,INVESTOR,CUSTOMERDOC,AUTONEWS_GG,ROADSHOW,IMPNEWS"
        // With no preset given, the year preset is used only when both dates are empty. A start
        // date alone gives an empty preset, so that date is applied as is.
        this.dateLimit =
            dateLimit ?: ((if (StringUtils.isEmpty(startTime) && StringUtils.isEmpty(endTime)) "DATE_LIMIT_YEAR" else ""))

        // Before the view exists the binding is null; the fields are still stored and initView
        // reads typeList and dateLimit.
        mBinding?.let {
            it.tabTypeRv.setDefaultSingleSelectedIds(this.typeList)
            it.tabStatusRv.setDefaultSingleSelectedId(this.dateLimit)
        }

        // An empty preset means explicit dates; otherwise the dates are derived from the preset.
        if (StringUtils.isEmpty(this.dateLimit))
            setDateRange(startTime = startTime, endTime = endTime)
        else
            initDateRange()
    }

    override fun getViewBinding(container: ViewGroup?): SearchFilterFragmentBinding {
        return SearchFilterFragmentBinding.inflate(layoutInflater, container, false)
    }

    companion object {

    }

    override fun initPresenter(): SearchResultPresenter {
        // The presenter supplies the option lists for both tab rows in initView.
        return SearchResultPresenter(this)
    }

    override fun onItemClick(position: Int) {
        // Copies the tapped time tab id into the preset and recomputes the dates. An empty id
        // leaves the dates as they were.
        this.dateLimit = this.selectedTypeId
        initDateRange()
    }

    /**
     * Empty: this panel renders no report results.
     */
    override fun showReportPage(
        pushList: ArrayList<*>,
        itemList: ArrayList<*>,
        yanbaoList: ArrayList<*>,
        audioList: ArrayList<*>,
        audioSrc: String,
        fileList: ArrayList<*>,
        param: ListJudgeParam,
        isSerach: Boolean
    ) {
    }

    override fun initData(savedInstanceState: Bundle?, arguments: Bundle?) {

    }

    override fun initView(view: View) {
        mBinding?.let { binding ->
            val typeOptions = mPresenter?.getTypeOptions()
            // If the presenter is null, the tabs receive null options.
            binding.tabTypeRv.setTabData(typeOptions, typeList, false, 1)
            val timeOptions = mPresenter?.getTimeOptions()
            binding.tabStatusRv.setTabData(timeOptions, dateLimit, true, 1)
            // Only the time tabs get this listener, so type tab clicks never change the dates.
            binding.tabStatusRv.setOnItemClickListener(this)

            // Runs after the tabs are filled so the date views match the initial preset.
            initDateRange()

            ViewUtils.setOnClickListener(binding.tvCancel) { onCancelClick(it) }
            ViewUtils.setOnClickListener(binding.tvClean) { onCleanClick(it) }
            ViewUtils.setOnClickListener(binding.tvConfirm) { onConfirmClick(it) }
            ViewUtils.setOnClickListener(binding.tvStartTime) { onStartTimeClick(it) }
            ViewUtils.setOnClickListener(binding.tvEndTime) { onEndTimeClick(it) }
        }
    }

    /**
     * 显示指定日期对话框
     */
    private fun showDatePicker(title: String) {
        if (!checkAvailable()) {
            return
        }
        // Start or end is decided by the title, as set in onStartTimeClick or onEndTimeClick.
        val isStart = getString(com.obdenix.xnframework.app.R.string.hint_select_start_time) == title
        // Defaults to today at the start of the day (via format and reparse), replaced by the
        // existing start or end date if set.
        var selectedTime = DateUtils.string2Millis(DateUtils.date2String(DateUtils.getNowDate(), "yyyy-MM-dd"), "yyyy-MM-dd")
        if (isStart) {
            if (!TextUtils.isEmpty(startTime)) {
                selectedTime = DateUtils.string2Millis(startTime, "yyyy-MM-dd")
            }
        } else {
            if (!TextUtils.isEmpty(endTime)) {
                selectedTime = DateUtils.string2Millis(endTime, "yyyy-MM-dd")
            }
        }
        val selectedDate: Calendar = Calendar.getInstance()
        selectedDate.timeInMillis = selectedTime

        val startDate: Calendar = Calendar.getInstance()
        // The lower bound is the first day of the month 20 years back, except for the end picker
        // when a start exists, where it is the start date. This keeps the end from preceding the
        // start.
        if (isStart || StringUtils.isEmpty(startTime)) {
            //过去20年
            startDate.add(Calendar.YEAR, -20)
            startDate.set(Calendar.DAY_OF_MONTH, 1)
        } else {
            selectedTime = DateUtils.string2Millis(startTime, "yyyy-MM-dd")
            startDate.timeInMillis = selectedTime
        }

        val endDate: Calendar = Calendar.getInstance()
        // The upper bound is 10 years ahead, except for the start picker when an end exists, where
        // it is the end date.
        if (!isStart || StringUtils.isEmpty(endTime)) {
            endDate.add(Calendar.YEAR, 10)
        } else {
            selectedTime = DateUtils.string2Millis(endTime, "yyyy-MM-dd")
            endDate.timeInMillis = selectedTime
        }

        val pvTime = NewsContentHelper.instance.createTimePicker(
            mContext,
            startDate,
            endDate,
            selectedDate,
            title,
            null
        ) { date, v -> onDateSelected(isStart, date, v) }
        // Availability is checked again before showing the picker.
        if (pvTime != null && checkAvailable()) {
            pvTime.show()
        }
    }

    /**
     * Clears the time tab highlight without changing dateLimit, and updates only the chosen side.
     * Nothing happens once the binding is gone.
     */
    private fun onDateSelected(isStart: Boolean, date: Date, v: View) {
        mBinding?.let {
            it.tabStatusRv.clearSelection()
            if (isStart) {
                startTime = DateUtils.date2String(date, "yyyy-MM-dd")
                it.tvStartTime.text = startTime
            } else {
                endTime = DateUtils.date2String(date, "yyyy-MM-dd")
                it.tvEndTime.text = endTime
            }
        }
    }

}
