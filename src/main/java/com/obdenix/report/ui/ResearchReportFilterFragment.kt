/*
 * Runs a filter drawer for research report search and holds its state: four picked beans (report
 * column, industry, broker, stock) and string codes for search range, page count, rating, sort,
 * period and a start/end date pair. The four beans come back from other pages through
 * activity-result launchers set up in registerLauncher. Each result handler stores the bean,
 * updates its label and, except for the broker, calls clearInvalidSelections to drop picks that
 * DateFilterHelper rejects and to recompute the rating row. The string values are set by in-place
 * option pickers fed by the presenter, or by the date pickers, which switch the period to a custom
 * range. applyFilters pushes a whole state in, reset calls it with defaults, and confirm hands all
 * eleven values to the listener.
 */
package com.obdenix.report.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.ui.CodeInputFragment
import callback.FilterPickerListener
import listener.ResearchReportSearchListener
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobile.baseui.contract.OpenPageContract
import com.obdenix.mobile.baseui.contract.SelectResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.R
import com.obdenix.report.presenter.ResearchReportSearchPresenter
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import app.report.binding.ResearchReportFilterBinding
import app.filter2.DateFilterHelper
import java.util.Calendar

class ResearchReportFilterFragment :
    CodeInputFragment<ResearchReportSearchPresenter, ResearchReportFilterBinding>(),
    FormItemView.OnFormItemListener {
    /**
     * Null means nothing is picked. initData restores this bean from saved state or arguments
     * under the key "columnId". isTab decides whether its id is treated as a column id or a sheet
     * id.
     */
    private var selectedColumn: CommonSelectBean? = null
    /**
     * Restored under "industryId". It is cleared together with the stock when a new report column
     * is rejected by DateFilterHelper.isUnsupportedSelection.
     */
    private var selectedIndustry: CommonSelectBean? = null
    /**
     * Restored under "brokerId". It is never checked against the other picks.
     */
    private var selectedBroker: CommonSelectBean? = null
    /**
     * Restored under "stkCode". Its label is built by updateStockLabel, not taken straight from
     * the name.
     */
    private var selectedStock: CommonSelectBean? = null
    // 0 when the rating filter is hidden, otherwise 1 or 2 depending on hasDateFilter
    private var ratingStatus = 0
    /**
     * Receives cancel and confirm. While it is null, both buttons do nothing. onDestroy clears it.
     */
    private var listener: ResearchReportSearchListener? = null
    /**
     * The four launchers are created in registerLauncher and unregistered in onDestroy. Each one
     * sends its result to a single on...Result handler.
     */
    private var reportLauncher: ActivityResultLauncher<Intent>? = null
    private var industryLauncher: ActivityResultLauncher<Intent>? = null
    private var brokerLauncher: ActivityResultLauncher<Intent>? = null
    private var stockLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * "title" shows the title label. Any other value shows the content label, as
     * updateSearchRangeLabel decides.
     */
    private var searchRange = "title"
    /**
     * The title helpers treat an empty string as "no choice" and show the no-limit or default
     * label.
     */
    private var pageNum = ""
    private var rating = ""
    private var sort = ""
    /**
     * The period code is matched as "all", "y1", "w1" or "m6". An empty value means a custom
     * start/end range picked in showDatePicker, and applyDefaultDate then leaves the dates alone.
     */
    private var dateOff = "y1"
    /**
     * These stay empty until applyDefaultDate or setDateRange fills them. The date pickers read
     * and write them as yyyy-MM-dd strings.
     */
    private var startTime = ""
    private var endTime = ""

    companion object {
        /**
         * Stores the four beans as serializable arguments, using the same keys that
         * onSaveInstanceState writes. initData reads them only for fields still null after saved
         * state has been restored.
         */
        fun newInstance(
            column: CommonSelectBean?,
            industry: CommonSelectBean?,
            broker: CommonSelectBean?,
            stock: CommonSelectBean?
        ):ResearchReportFilterFragment {
            val fragment = ResearchReportFilterFragment()
            val bundle = Bundle()
            bundle.putSerializable("columnId", column)
            bundle.putSerializable("industryId", industry)
            bundle.putSerializable("brokerId", broker)
            bundle.putSerializable("stkCode", stock)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * When a period is set, takes the start from DateFilterHelper.dateForPeriod and the end from
     * today's date. For example, "w1" gives the helper's start and today; "all" gives the helper's
     * start and an empty end. An empty period (custom range) keeps the current dates.
     */
    private fun applyDefaultDate() {
        if (!StringUtils.isEmpty(dateOff)) {
            setDateRange(
                DateFilterHelper.getInstance().dateForPeriod(dateOff),
                if ("all" == dateOff) "" else DateUtils.format(
                    DateUtils.today(),
                    "yyyy-MM-dd"
                )
            )
        }
    }

    /**
     * Splits the column id by isTab. A tab column with id "12" gives columnId "12" and sheetId "",
     * a non-tab column gives the reverse, and no column gives both empty. It then sets
     * ratingStatus to 0 when there is no extended filter, 1 when there is one with a date filter,
     * and 2 when there is one without.
     */
    private fun updateRatingField() {
        val columnId =
            if (selectedColumn != null) (if (selectedColumn!!.isTab) selectedColumn!!.id else "") else ""
        val sheetId =
            if (selectedColumn != null) (if (!selectedColumn!!.isTab) selectedColumn!!.id else "") else ""
        val hasExtended = DateFilterHelper.getInstance().hasExtendedFilter(columnId, sheetId)
        ratingStatus = if (hasExtended) {
            if (DateFilterHelper.getInstance().hasDateFilter(
                    columnId,
                    sheetId
                )
            ) 1 else 2
        } else 0
        // ratingStatus is already updated before this check, so callers that run before the view
        // exists still get the new status.
        val viewBinding = mBinding
        if (viewBinding == null || viewBinding.fivRating == null) {
            return
        }
        viewBinding.fivRating.setRightText(getRatingTitle(rating))
        viewBinding.fivRating.visibility = if (hasExtended) View.VISIBLE else View.GONE
    }

    /**
     * Only the exact strings "5", "10", "15" and "30" have their own titles. Anything else,
     * including null or an empty reset value, shows the no-limit title.
     */
    private fun getPageNumTitle(i: String?): String {
        return if ("5" == i) {
            getString(R.string.title_page_5)
        } else if ("10" == i) {
            getString(R.string.title_page_10)
        } else if ("15" == i) {
            getString(R.string.title_page_15)
        } else if ("30" == i) {
            getString(R.string.title_page_30)
        } else getString(R.string.title_filter_no_limit)
    }

    /**
     * Matches the normalized code against five rating codes. An empty rating, as after a reset or
     * after clearInvalidSelections, falls to the no-limit title.
     */
    private fun getRatingTitle(i: String?): String {
        return when (ExStringUtils.getString(i)) {
            "BUY" -> {
                getString(R.string.title_rank_buy)
            }
            "HOLD" -> {
                getString(R.string.title_rank_hold)
            }
            "OVER" -> {
                getString(R.string.title_rank_over)
            }
            "SELL" -> {
                getString(R.string.title_rank_sell)
            }
            "UPGRADE" -> {
                getString(R.string.title_rank_upgrade)
            }
            else -> {
                getString(R.string.title_filter_no_limit)
            }
        }
    }

    /**
     * Only "readcount" and "pagenum" are named. Every other value shows the default sort title.
     */
    private fun getSortTitle(i: String?): String {
        return when (ExStringUtils.getString(i)) {
            "readcount" -> {
                getString(R.string.title_sort_hot)
            }
            "pagenum" -> {
                getString(R.string.title_sort_page)
            }
            else -> {
                getString(R.string.title_filter_default)
            }
        }
    }

    /**
     * Unknown or empty codes return an empty title, so a custom date range leaves the time row
     * blank. The date picker callback clears it the same way.
     */
    private fun getDateOffTitle(i: String?): String {
        return when (ExStringUtils.getString(i)) {
            "all" -> {
                getString(com.obdenix.xnframework.app.R.string.title_all)
            }
            "y1" -> {
                getString(com.obdenix.xnframework.app.R.string.title_date_off_year)
            }
            "w1" -> {
                getString(R.string.title_date_off_week)
            }
            "m6" -> {
                getString(R.string.title_date_off_month)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Only closes the drawer. Changed values stay in the fields and are not rolled back.
     */
    private fun onCancelClick(view: View?) {
        listener?.closeFilterDrawer()
    }

    /**
     * Resets to defaults: no beans, "title" range, empty page, rating and sort, and period "y1".
     * Because "y1" is not empty, applyFilters recomputes the dates from the period and ignores the
     * null dates. The listener is not told until confirm.
     */
    private fun onResetClick(view: View?) {
        applyFilters(null, null, null, null, "title", "", "", "", "y1", null, null)
    }

    /**
     * Sends the current values in the order that the listener's onSearch expects. Nothing is
     * checked here, and closing the drawer is left to the listener.
     */
    private fun onConfirmClick(view: View?) {
        listener?.onSearch(
            selectedColumn,
            selectedIndustry,
            selectedBroker,
            selectedStock,
            searchRange,
            pageNum,
            rating,
            sort,
            dateOff,
            startTime,
            endTime
        )
    }

    /**
     * showDatePicker compares the title text with this resource to decide which bound it edits, so
     * both callers must pass exactly these strings.
     */
    private fun onStartTimeClick(view: View?) {
        showDatePicker(getString(com.obdenix.xnframework.app.R.string.hint_select_start_time))
    }

    private fun onEndTimeClick(view: View?) {
        showDatePicker(getString(com.obdenix.xnframework.app.R.string.hint_select_end_time))
    }

    /**
     * The first flag comes from industry and stock results: the column is dropped if
     * DateFilterHelper.hasUnsupportedSelection rejects the column/industry/stock mix. The second
     * flag comes from report results: industry and stock are dropped if isUnsupportedSelection
     * rejects the new column. Then the rating is rechecked and the rating row refreshed.
     */
    private fun clearInvalidSelections(columnsChanged: Boolean, industryChanged: Boolean) {
        if (columnsChanged && DateFilterHelper.getInstance()
                .hasUnsupportedSelection(selectedColumn, selectedIndustry, selectedStock)
        ) {
            selectedColumn = null
            val viewBinding = mBinding
            if (viewBinding?.fivReport != null) {
                viewBinding.fivReport.setRightText("")
            }
        }
        if (industryChanged && DateFilterHelper.getInstance().isUnsupportedSelection(
                selectedColumn
            )
        ) {
            selectedIndustry = null
            selectedStock = null
            val viewBinding = mBinding
            if (viewBinding?.fivIndustry != null) {
                viewBinding.fivIndustry.setRightText("")
            }
            if (viewBinding?.fivStock != null) {
                viewBinding.fivStock.setRightText("")
            }
        }
        // This compares the ratingStatus left by the previous updateRatingField, because the
        // recompute runs only after this check. On a match the rating is cleared, and the row will
        // show the no-limit title.
        if (ratingStatus == DateFilterHelper.getInstance().classifySelection(selectedColumn)) {
            rating = ""
        }
        updateRatingField()
    }

    /**
     * Acts only on RESULT_OK. A null intent clears the column. On API 33 and above the typed
     * getSerializableExtra is used. Below that, the result is cast with as?, so an extra of
     * another type also yields null.
     */
    private fun onReportResult(selectResult: SelectResult) {
        if (selectResult.resultCode != null && Activity.RESULT_OK == selectResult.resultCode) {
            NewsContentHelper.getInstance()
            val intent = selectResult.intent
            selectedColumn = if (intent != null && !StringUtils.isEmpty("id")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("id", CommonSelectBean::class.java)
                } else {
                    intent.getSerializableExtra("id") as? CommonSelectBean
                }
            } else null
            val viewBinding = mBinding
            if (viewBinding?.fivReport != null) {
                viewBinding.fivReport.setRightText(selectedColumn?.name)
            }
            // A new column can make the current industry and stock unsupported, so only the second
            // flag is passed.
            clearInvalidSelections(false, true)
        }
    }

    /**
     * Decodes the "id" extra in the same way as onReportResult. A new industry can then invalidate
     * the current column, so the first flag is passed.
     */
    private fun onIndustryResult(selectResult: SelectResult) {
        if (selectResult.resultCode != null && Activity.RESULT_OK == selectResult.resultCode) {
            NewsContentHelper.getInstance()
            val intent = selectResult.intent
            selectedIndustry = if (intent != null && !StringUtils.isEmpty("id")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("id", CommonSelectBean::class.java)
                } else {
                    intent.getSerializableExtra("id") as? CommonSelectBean
                }
            } else null
            val viewBinding = mBinding
            if (viewBinding?.fivIndustry != null) {
                viewBinding.fivIndustry.setRightText(selectedIndustry?.name)
            }
            clearInvalidSelections(true, false)
        }
    }

    /**
     * Decodes the bean in the same way, but the broker takes part in no DateFilterHelper check, so
     * no selections are revalidated.
     */
    private fun onBrokerResult(selectResult: SelectResult) {
        if (selectResult.resultCode != null && Activity.RESULT_OK == selectResult.resultCode) {
            NewsContentHelper.getInstance()
            val intent = selectResult.intent
            selectedBroker = if (intent != null && !StringUtils.isEmpty("id")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("id", CommonSelectBean::class.java)
                } else {
                    intent.getSerializableExtra("id") as? CommonSelectBean
                }
            } else null
            val viewBinding = mBinding
            if (viewBinding?.fivBroker != null) {
                viewBinding.fivBroker.setRightText(selectedBroker?.name)
            }
        }
    }

    /**
     * The label goes through updateStockLabel for its code-prefixed form. Like an industry change,
     * a new stock can drop the column.
     */
    private fun onStockResult(selectResult: SelectResult) {
        if (selectResult.resultCode != null && Activity.RESULT_OK == selectResult.resultCode) {
            NewsContentHelper.getInstance()
            val intent = selectResult.intent
            selectedStock = if (intent != null && !StringUtils.isEmpty("id")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("id", CommonSelectBean::class.java)
                } else {
                    intent.getSerializableExtra("id") as? CommonSelectBean
                }
            } else null
            updateStockLabel()
            clearInvalidSelections(true, false)
        }
    }

    /**
     * Takes the values as parameters, so applyFilters can pass its raw arguments. It returns
     * quietly before the view exists, and initView calls it again once the view is built.
     */
    private fun refreshFilterLabels(
        pageNumValue: String?,
        sortValue: String?,
        dateValue: String?
    ) {
        val viewBinding = mBinding ?: return
        viewBinding.fivPageNum.setRightText(getPageNumTitle(pageNumValue))
        viewBinding.fivSort.setRightText(getSortTitle(sortValue))
        viewBinding.fivTime.setRightText(getDateOffTitle(dateValue))
    }

    /**
     * Stores the normalized strings before the binding check, so the dates are kept even when
     * there is no view yet to show them.
     */
    private fun setDateRange(start: String?, end: String?) {
        startTime = ExStringUtils.getString(start)
        endTime = ExStringUtils.getString(end)
        val viewBinding = mBinding ?: return
        viewBinding.tvStartTime.setText(startTime)
        viewBinding.tvEndTime.setText(endTime)
    }

    private fun updateSearchRangeLabel() {
        val viewBinding = mBinding ?: return
        if (viewBinding.fivSearchRange == null) {
            return
        }
        if ("title" == searchRange) {
            viewBinding.fivSearchRange.setRightText(getString(com.obdenix.xnframework.app.R.string.title_search_title))
        } else {
            viewBinding.fivSearchRange.setRightText(getString(com.obdenix.xnframework.app.R.string.title_search_content))
        }
    }

    /**
     * Builds "code.name" with every copy of the code removed from the name. For example, id
     * "600000" with name "Foo600000" gives "600000.Foo". If the code or name is empty, the name is
     * shown as it is, and no stock shows an empty label.
     */
    private fun updateStockLabel() {
        var label = ""
        if (selectedStock != null) {
            label = selectedStock!!.name
            val code = selectedStock!!.id
            if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(label)) {
                label =
                    code + "." + label.replace(code, "")
            }
        }
        val viewBinding = mBinding
        if (viewBinding?.fivStock != null) {
            viewBinding.fivStock.setRightText(label)
        }
    }

    /**
     * Shows a single-choice picker over the bean names. The initial position is the last item with
     * isSelected, or -1 if there is none. A null list, for example when there is no presenter,
     * shows nothing. The callback checks the position before passing the bean back.
     */
    private fun showPicker(
        title: String,
        list: java.util.ArrayList<CommonSelectBean>?,
        valueListener: FilterPickerListener?
    ) {
        var selectedIndex = -1
        val names = java.util.ArrayList<String?>()
        if (list != null) {
            for (i in list.indices) {
                val item = list[i]
                if (item.isSelected) {
                    selectedIndex = i
                }
                names.add(ExStringUtils.getString(item.name))
            }
            val pickerView = NewsContentHelper.getInstance()
                .createOptionPicker(
                    mContext,
                    names,
                    ExStringUtils.getString(title),
                    selectedIndex
                ) { pos, _, _, _ ->
                    if (pos in list.indices) {
                        valueListener?.onItemSelected(list[pos])
                    }
                }
            if (pickerView != null && checkAvailable()) {
                pickerView.show()
            }
        }
    }

    /**
     * Returns before building anything when checkAvailable fails. The second checkAvailable before
     * show guards the same case again.
     */
    private fun showDatePicker(title: String) {
        if (!checkAvailable()) {
            return
        }
        val isStartTime =
            getString(com.obdenix.xnframework.app.R.string.hint_select_start_time) == title
        // Formats now and parses it back, so today's default carries no time of day. A stored
        // bound for the edited side replaces it.
        var dateTime =
            DateUtils.string2Millis(DateUtils.date2String(DateUtils.now(), "yyyy-MM-dd"), "yyyy-MM-dd")
        if (isStartTime) {
            if (!TextUtils.isEmpty(startTime)) {
                dateTime = DateUtils.string2Millis(startTime, "yyyy-MM-dd")
            }
        } else {
            if (!TextUtils.isEmpty(endTime)) {
                dateTime = DateUtils.string2Millis(endTime, "yyyy-MM-dd")
            }
        }
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(dateTime)
        val calendarStart = Calendar.getInstance()
        // While the end is being edited and a start is set, the earliest date is the start.
        // Otherwise the lower bound is 20 years back.
        if (!isStartTime && !StringUtils.isEmpty(startTime)) {
            calendarStart.setTimeInMillis(DateUtils.string2Millis(startTime, "yyyy-MM-dd"))
        } else {
            calendarStart.add(Calendar.YEAR, -20)
            calendarStart[5] = 1
        }
        val calendarEnd = Calendar.getInstance()
        // While the start is being edited and an end is set, the latest date is the end. Otherwise
        // it is ten years ahead, so the two bounds cannot be picked crossed through this dialog.
        if (!isStartTime || StringUtils.isEmpty(endTime)) {
            calendarEnd.add(Calendar.YEAR, 10)
        } else {
            calendarEnd.setTimeInMillis(DateUtils.string2Millis(endTime, "yyyy-MM-dd"))
        }
        val datePicker = NewsContentHelper.getInstance()
            .createTimePicker(
                mContext,
                calendarStart,
                calendarEnd,
                calendar,
                title,
                null
            ) { date, _ ->
                dateOff = ""
                // The period is cleared before this return, so without a view the mode still
                // becomes custom while the picked date is dropped.
                val viewBinding = mBinding ?: return@createTimePicker
                viewBinding.fivTime.setRightText("")
                if (isStartTime) {
                    startTime = DateUtils.date2String(date, "yyyy-MM-dd")
                    viewBinding.tvStartTime.setText(startTime)
                } else {
                    endTime = DateUtils.date2String(date, "yyyy-MM-dd")
                    viewBinding.tvEndTime.setText(endTime)
                }
            }
        if (datePicker != null && checkAvailable()) {
            datePicker.show()
        }
    }

    /**
     * Public way to load a full filter state. It sets every field without calling
     * clearInvalidSelections, so the given combination is kept as passed. A non-empty period makes
     * applyDefaultDate replace the passed start and end dates.
     */
    fun applyFilters(
        column: CommonSelectBean?,
        industry: CommonSelectBean?,
        broker: CommonSelectBean?,
        stock: CommonSelectBean?,
        searchRange: String?,
        pageNum: String?,
        rating: String?,
        sort: String?,
        dateOff: String?,
        startTime: String?,
        endTime: String?
    ) {
        selectedColumn = column
        selectedIndustry = industry
        selectedBroker = broker
        selectedStock = stock
        this.pageNum = ExStringUtils.getString(pageNum)
        this.rating = ExStringUtils.getString(rating)
        this.sort = ExStringUtils.getString(sort)
        this.dateOff = ExStringUtils.getString(dateOff)
        this.startTime = ExStringUtils.getString(startTime)
        this.endTime = ExStringUtils.getString(endTime)
        applySearchRange(ExStringUtils.getString(searchRange))
        if (StringUtils.isEmpty(this.dateOff)) {
            setDateRange(startTime, endTime)
        } else {
            applyDefaultDate()
        }
        // pageNum, sort and dateOff here are the raw parameters, which shadow the fields. The
        // title helpers handle null, so unnormalized values still map to titles.
        refreshFilterLabels(pageNum, sort, dateOff)
        updateRatingField()
        // The fields and ratingStatus are already set, so calling this before the view exists
        // still keeps the state for later display.
        val viewBinding = mBinding ?: return
        viewBinding.fivReport.setRightText(column?.name)
        viewBinding.fivIndustry.setRightText(industry?.name)
        viewBinding.fivBroker.setRightText(broker?.name)
        updateStockLabel()
    }

    private fun applySearchRange(i: String) {
        this.searchRange = i
        updateSearchRangeLabel()
    }

    /**
     * Uses attachToRoot false, so the container attaches the view itself.
     */
    override fun getViewBinding(viewGroup: ViewGroup?): ResearchReportFilterBinding {
        return ResearchReportFilterBinding.inflate(
            layoutInflater,
            viewGroup,
            false
        )
    }

    /**
     * The presenter supplies the option lists for the range, page, rating, sort and time pickers.
     */
    override fun initPresenter(): ResearchReportSearchPresenter {
        return ResearchReportSearchPresenter(this)
    }

    /**
     * Saved state is read first. The arguments then fill only the fields still null, so a bean
     * saved as null falls back to its argument value. After that the labels, the form-item
     * listeners and the rating row are set up, and all of these need the binding.
     */
    override fun initData(savedInstanceState: Bundle?, bundle: Bundle?) {
        if (savedInstanceState != null) {
            NewsContentHelper.getInstance()
            selectedColumn = if (!StringUtils.isEmpty("columnId")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    savedInstanceState.getSerializable("columnId", CommonSelectBean::class.java)
                } else {
                    savedInstanceState.getSerializable("columnId") as? CommonSelectBean
                }
            } else null
            NewsContentHelper.getInstance()
            selectedIndustry = if (!StringUtils.isEmpty("industryId")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    savedInstanceState.getSerializable("industryId", CommonSelectBean::class.java)
                } else {
                    savedInstanceState.getSerializable("industryId") as? CommonSelectBean
                }
            } else null
            NewsContentHelper.getInstance()
            selectedBroker = if (!StringUtils.isEmpty("brokerId")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    savedInstanceState.getSerializable("brokerId", CommonSelectBean::class.java)
                } else {
                    savedInstanceState.getSerializable("brokerId") as? CommonSelectBean
                }
            } else null
            NewsContentHelper.getInstance()
            selectedStock = if (!StringUtils.isEmpty("stkCode")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    savedInstanceState.getSerializable("stkCode", CommonSelectBean::class.java)
                } else {
                    savedInstanceState.getSerializable("stkCode") as? CommonSelectBean
                }
            } else null
        }
        if (bundle != null) {
            if (selectedColumn == null) {
                NewsContentHelper.getInstance()
                selectedColumn = if (!StringUtils.isEmpty("columnId")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getSerializable("columnId", CommonSelectBean::class.java)
                    } else {
                        bundle.getSerializable("columnId") as? CommonSelectBean
                    }
                } else null
            }
            if (selectedIndustry == null) {
                NewsContentHelper.getInstance()
                selectedIndustry = if (!StringUtils.isEmpty("industryId")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getSerializable("industryId", CommonSelectBean::class.java)
                    } else {
                        bundle.getSerializable("industryId") as? CommonSelectBean
                    }
                } else null
            }
            if (selectedBroker == null) {
                NewsContentHelper.getInstance()
                selectedBroker = if (!StringUtils.isEmpty("brokerId")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getSerializable("brokerId", CommonSelectBean::class.java)
                    } else {
                        bundle.getSerializable("brokerId") as? CommonSelectBean
                    }
                } else null
            }
            if (selectedStock == null) {
                NewsContentHelper.getInstance()
                selectedStock = if (!StringUtils.isEmpty("stkCode")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getSerializable("stkCode", CommonSelectBean::class.java)
                    } else {
                        bundle.getSerializable("stkCode") as? CommonSelectBean
                    }
                } else null
            }
        }
        val viewBinding = mBinding ?: return
        viewBinding.fivReport.setRightText(selectedColumn?.name)
        viewBinding.fivIndustry.setRightText(selectedIndustry?.name)
        viewBinding.fivBroker.setRightText(selectedBroker?.name)
        updateStockLabel()
        viewBinding.fivReport.setOnFormItemListener(this)
        viewBinding.fivIndustry.setOnFormItemListener(this)
        viewBinding.fivBroker.setOnFormItemListener(this)
        viewBinding.fivStock.setOnFormItemListener(this)
        viewBinding.fivSearchRange.setOnFormItemListener(this)
        viewBinding.fivPageNum.setOnFormItemListener(this)
        viewBinding.fivRating.setOnFormItemListener(this)
        viewBinding.fivSort.setOnFormItemListener(this)
        viewBinding.fivTime.setOnFormItemListener(this)
        updateRatingField()
    }

    override fun initLayoutInflater(): Int {
        return R.layout.research_search_filter_fragment
    }

    /**
     * Shows the default search range, computes the date pair from the current period and fills the
     * labels. The button and date-field clicks are wired here, while the form rows are wired in
     * initData.
     */
    override fun initView(view: View) {
        val viewBinding = mBinding ?: return
        updateSearchRangeLabel()
        applyDefaultDate()
        refreshFilterLabels(pageNum, sort, dateOff)
        ViewUtils.setOnClick(
            viewBinding.btnCancel,
            View.OnClickListener { view: View? -> onCancelClick(view) })
        ViewUtils.setOnClick(
            viewBinding.btnReset,
            View.OnClickListener { view: View? -> onResetClick(view) })
        ViewUtils.setOnClick(
            viewBinding.btnConfirm,
            View.OnClickListener { view: View? -> onConfirmClick(view) })
        ViewUtils.setOnClick(
            viewBinding.tvStartTime,
            View.OnClickListener { view: View? -> onStartTimeClick(view) })
        ViewUtils.setOnClick(
            viewBinding.tvEndTime,
            View.OnClickListener { view: View? -> onEndTimeClick(view) })
    }

    /**
     * The report, industry, broker and stock rows open the shared router page with a type and the
     * current id. The report row also sends ifId, which is true only for a tab column. The other
     * rows open local pickers whose choices write the id and name directly without revalidating.
     */
    override fun onRightTextClick(id: Int, rightText: String) {
        if (id == R.id.fivReport) {
            val bundle = Bundle()
            bundle.putString("type", "report")
            bundle.putString("id", selectedColumn?.id)
            bundle.putBoolean("ifId", selectedColumn?.isTab == true)
            openRouterResult(
                "sirm://router/research_report_type_filter",
                bundle,
                reportLauncher
            )
        } else if (id == R.id.fivIndustry) {
            val bundle = Bundle()
            bundle.putString("type", "industry")
            bundle.putString("id", selectedIndustry?.id)
            openRouterResult(
                "sirm://router/research_report_type_filter",
                bundle,
                industryLauncher
            )
        } else if (id == R.id.fivBroker) {
            val bundle = Bundle()
            bundle.putString("type", "broker")
            bundle.putString("id", selectedBroker?.id)
            openRouterResult(
                "sirm://router/research_report_type_filter",
                bundle,
                brokerLauncher
            )
        } else if (id == R.id.fivStock) {
            val bundle = Bundle()
            bundle.putString("type", "stock")
            bundle.putString("id", selectedStock?.id)
            openRouterResult(
                "sirm://router/research_report_type_filter",
                bundle,
                stockLauncher
            )
        } else if (id == R.id.fivSearchRange) {
            showPicker(
                getString(R.string.title_filter_search_range),
                mPresenter?.rangeFilterItems(searchRange),
                object : FilterPickerListener {
                    override fun onItemSelected(bean: CommonSelectBean?) {
                        if (bean != null) {
                            searchRange = bean.id
                            mBinding?.fivSearchRange?.setRightText(bean.name)
                        }
                    }
                }
            )
        } else if (id == R.id.fivPageNum) {
            showPicker(
                getString(R.string.title_filter_page_num),
                mPresenter?.pageFilterItems(pageNum),
                object : FilterPickerListener {
                    override fun onItemSelected(bean: CommonSelectBean?) {
                        if (bean != null) {
                            pageNum = bean.id
                            mBinding?.fivPageNum?.setRightText(bean.name)
                        }
                    }
                }
            )
        } else if (id == R.id.fivRating) {
            // The same column/sheet split as updateRatingField. hasDateFilter changes which rating
            // items the presenter builds.
            val columnId =
                if (selectedColumn != null) (if (selectedColumn!!.isTab) selectedColumn!!.id else "") else ""
            val sheetId =
                if (selectedColumn != null) (if (!selectedColumn!!.isTab) selectedColumn!!.id else "") else ""
            showPicker(
                getString(R.string.title_filter_rating),
                mPresenter?.ratingFilterItems(
                    rating,
                    DateFilterHelper.getInstance().hasDateFilter(columnId, sheetId)
                ),
                object : FilterPickerListener {
                    override fun onItemSelected(bean: CommonSelectBean?) {
                        if (bean != null) {
                            rating = bean.id
                            mBinding?.fivRating?.setRightText(bean.name)
                        }
                    }
                }
            )
        } else if (id == R.id.fivSort) {
            showPicker(
                getString(R.string.title_filter_sort),
                mPresenter?.sortFilterItems(sort),
                object : FilterPickerListener {
                    override fun onItemSelected(bean: CommonSelectBean?) {
                        if (bean != null) {
                            sort = bean.id
                            mBinding?.fivSort?.setRightText(bean.name)
                        }
                    }
                }
            )
        } else if (id == R.id.fivTime) {
            showPicker(
                getString(R.string.title_filter_time_range),
                mPresenter?.timeFilterItems(dateOff),
                object : FilterPickerListener {
                    override fun onItemSelected(bean: CommonSelectBean?) {
                        if (bean != null) {
                            // A chosen period replaces any custom range: applyDefaultDate
                            // overwrites both dates from the new code.
                            dateOff = bean.id
                            mBinding?.fivTime?.setRightText(bean.name)
                            applyDefaultDate()
                        }
                    }
                }
            )
        }
    }

    /**
     * No form row here acts on toggles, so this is left empty.
     */
    override fun onToggle(id: Int, tag: Any?, toggleState: Boolean) {
    }

    /**
     * The listener is dropped and the four launchers are unregistered before the superclass
     * cleanup, so late results reach no handler.
     */
    override fun onDestroy() {
        listener = null
        if (reportLauncher != null) {
            reportLauncher!!.unregister()
            reportLauncher = null
        }
        if (industryLauncher != null) {
            industryLauncher!!.unregister()
            industryLauncher = null
        }
        if (brokerLauncher != null) {
            brokerLauncher!!.unregister()
            brokerLauncher = null
        }
        if (stockLauncher != null) {
            stockLauncher!!.unregister()
            stockLauncher = null
        }
        super.onDestroy()
    }

    /**
     * Only the four beans are saved. The string filters go back to their field defaults after
     * recreation unless applyFilters is called again.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putSerializable("columnId", selectedColumn)
        bundle.putSerializable("industryId", selectedIndustry)
        bundle.putSerializable("brokerId", selectedBroker)
        bundle.putSerializable("stkCode", selectedStock)
    }

    /**
     * Each launcher sends non-null results to its own handler and ignores null ones. The four
     * handlers differ in which fields they revalidate.
     */
    override fun registerLauncher() {
        super.registerLauncher()
        reportLauncher = registerForActivityResult(
            OpenPageContract()
        ) { selectResult -> selectResult?.let { onReportResult(it) } }
        industryLauncher = registerForActivityResult(
            OpenPageContract()
        ) { selectResult -> selectResult?.let { onIndustryResult(it) } }
        brokerLauncher = registerForActivityResult(
            OpenPageContract()
        ) { selectResult -> selectResult?.let { onBrokerResult(it) } }
        stockLauncher = registerForActivityResult(
            OpenPageContract()
        ) { selectResult -> selectResult?.let { onStockResult(it) } }
    }

    /**
     * Needs to be set before cancel or confirm can reach the host.
     */
    fun setOnResearchReportSearchListener(listener: ResearchReportSearchListener) {
        this.listener = listener
    }
}
