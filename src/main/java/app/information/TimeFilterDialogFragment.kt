/*
 * Full-screen dialog for choosing a time filter: either a preset tab (one year or no limit) or a
 * custom start and end date in yyyy-MM-dd. The two modes exclude each other. Picking a tab clears
 * both dates, and picking a date clears dateLimit and the tab selection. The three string fields
 * hold all state: they are saved in onSaveInstanceState, restored in initData and read by initView
 * to build the tabs and labels. Reset and confirm pass the triple to OnCustomTimeSelectListener
 * and dismiss the dialog.
 */
package app.information

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bigkoo.pickerview.view.BasePickerView
import com.obdenix.information.R.layout
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.TabRecyclerView
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.mobile.baseui.base.BaseDialogFragment
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.string
import app.information.binding.SelectTimeRangeBinding
import java.util.Calendar

class TimeFilterDialogFragment : BaseDialogFragment(), TabRecyclerView.OnItemClickListener {
    /**
     * dateLimit is a preset id, "" after a custom date was picked, or null if never set; the dates
     * are yyyy-MM-dd strings, "" or null.
     */
    interface OnCustomTimeSelectListener {
        fun onTimeSelected(dateLimit: String?, startTime: String?, endTime: String?)
    }

    private var startTime: String? = null
    private var endTime: String? = null
    private var dateLimit: String? = null
    /**
     * Kept so a second picker is not opened while one shows, and so back presses and outside taps
     * close it first.
     */
    private var pickerView: BasePickerView? = null
    private var binding: SelectTimeRangeBinding? = null
    private var listener: OnCustomTimeSelectListener? = null

    /**
     * The title decides which end is edited; it is compared against the start-time hint string.
     */
    private fun showDatePicker(title: String) {
        if (!checkAvailable()) {
            return
        }
        if (pickerView == null || !pickerView!!.isShowing) {
            val isStartTime =
                getString(string.hint_select_start_time) == title
            val binding = binding
            // Formatting to yyyy-MM-dd and parsing back keeps only today's date, which is the
            // initial selection for an end that has no value yet.
            val now = DateUtils
                .stringToMillis(DateUtils.formatDate(DateUtils.getNowDate(), "yyyy-MM-dd"), "yyyy-MM-dd")
            val timestamp: Long
            if (isStartTime) {
                timestamp =
                    if (TextUtils.isEmpty(startTime)) now else DateUtils.stringToMillis(
                        startTime,
                        "yyyy-MM-dd"
                    )
            } else {
                timestamp = if (TextUtils.isEmpty(endTime)) now else DateUtils.stringToMillis(
                    endTime,
                    "yyyy-MM-dd"
                )
            }
            val selectCalendar = Calendar.getInstance()
            selectCalendar.timeInMillis = timestamp
            val startCalendar = Calendar.getInstance()
            // Each end is bounded by the other. The start picker runs from 20 years back (first of
            // that month) to endTime, or to 10 years ahead if endTime is empty. The end picker
            // runs from startTime, or 20 years back, to 10 years ahead.
            if (isStartTime || StringUtils.isEmpty(startTime)) {
                //20年前
                startCalendar.add(Calendar.YEAR, -20)
                startCalendar.set(Calendar.DAY_OF_MONTH, 1)
            } else {
                startCalendar.timeInMillis = DateUtils.stringToMillis(
                    startTime,
                    "yyyy-MM-dd"
                )
            }
            val endCalendar = Calendar.getInstance()
            if (!isStartTime || StringUtils.isEmpty(endTime)) {
                //10年后
                endCalendar.add(Calendar.YEAR, 10)
            } else {
                endCalendar.timeInMillis = DateUtils.stringToMillis(
                    endTime,
                    "yyyy-MM-dd"
                )
            }
            if (binding != null) {
                // The callback stores the chosen date in the matching field and label, then
                // switches to custom mode.
                pickerView = NewsContentHelper.getOpen()
                    .createTimePicker(
                        context,
                        startCalendar,
                        endCalendar,
                        selectCalendar,
                        title,
                        binding.selectTimeContainer
                    ) { date, v ->
                        if (isStartTime) {
                            startTime = DateUtils.formatDate(date, "yyyy-MM-dd")
                            binding.tvStartTime.text = startTime
                        } else {
                            endTime = DateUtils.formatDate(date, "yyyy-MM-dd")
                            binding.tvEndTime.text = endTime
                        }
                        // A custom date clears the preset, both in state and in the tab selection.
                        dateLimit = ""
                        binding.tabRv.setDefaultSingleSelectedId("")
                    }
                // Checked again before showing, since the fragment may have been detached while
                // the picker was built.
                if (checkAvailable()) {
                    pickerView?.show()
                }
            }
        }
    }

    /**
     * True only while an activity is attached, the fragment is added and the activity is not
     * finishing.
     */
    private fun checkAvailable(): Boolean {
        val activity: Activity? = activity
        return activity != null && isAdded && !activity.isFinishing
    }

    /**
     * Builds a new list on each access and marks as selected the option whose id equals the
     * current dateLimit; these ids are the values dateLimit holds.
     */
    private val dateLimitOptions: ArrayList<CommonSelectBean>
        get() {
            val list =
                ArrayList<CommonSelectBean>()
            list.add(
                CommonSelectBean(
                    "DATE_LIMIT_YEAR",
                    getString(com.obdenix.information.R.string.title_time_year),
                    "DATE_LIMIT_YEAR" == dateLimit
                )
            )
            list.add(
                CommonSelectBean(
                    "NOLIMIT",
                    getString(string.title_time_all),
                    "NOLIMIT" == dateLimit
                )
            )
            return list
        }

    /**
     * Returns true when it consumed the back press: the first press closes an open picker, the
     * next dismisses the dialog; returns false while not visible.
     */
    fun onBackPressed(): Boolean {
        if (isVisible) {
            if (pickerView != null && pickerView!!.isShowing) {
                pickerView!!.dismiss()
                return true
            }
            dialogDismiss()
            return true
        }
        return false
    }

    /**
     * Only restores after recreation; a new instance starts with all three fields null.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            dateLimit =
                savedInstanceState.getString(FRAGMENT_KEY_DATE_LIMIT)
            startTime =
                savedInstanceState.getString(FRAGMENT_KEY_START_TIME)
            endTime = savedInstanceState.getString(FRAGMENT_KEY_END_TIME)
        }
    }

    override fun initLayoutInflater(): Int {
        return layout.information_time_filter_layout
    }

    override fun initView(view: View) {
        binding = SelectTimeRangeBinding.bind(view)
        val binding = binding ?: return
        val tabRv = binding.tabRv
        // The tabs are built from the current dateLimit, so it must be restored before this runs.
        tabRv.setTabData(dateLimitOptions, dateLimit, true, 1)
        tabRv.setOnItemClickListener(this)
        val tvStartTime = binding.tvStartTime
        val tvEndTime = binding.tvEndTime
        tvStartTime.text = ExStringUtils.getString(startTime)
        tvEndTime.text = ExStringUtils.getString(endTime)
        ViewUtils.setThrottledClickListener(
            tvStartTime, 500L
        ) { v: View? ->
            val title =
                getString(string.hint_select_start_time)
            showDatePicker(title)
        }
        ViewUtils.setThrottledClickListener(
            tvEndTime, 500L
        ) { v: View? ->
            val title =
                getString(string.hint_select_end_time)
            showDatePicker(title)
        }
        // Reset selects the one-year preset with empty dates, reports it at once and closes
        // without waiting for confirm.
        ViewUtils.setThrottledClickListener(binding.tvReset, 500L) { v: View? ->
            dateLimit = "DATE_LIMIT_YEAR"
            startTime = ""
            endTime = ""
            tabRv.setDefaultSingleSelectedId("DATE_LIMIT_YEAR")
            tvStartTime.text = startTime
            tvEndTime.text = endTime
            if (listener != null) {
                listener!!.onTimeSelected(dateLimit, startTime, endTime)
            }
            dialogDismiss()
        }
        // Reports the current triple as is, even if the user changed nothing.
        ViewUtils.setThrottledClickListener(
            binding.tvConfirm, 500L
        ) { v: View? ->
            if (listener != null) {
                listener!!.onTimeSelected(dateLimit, startTime, endTime)
            }
            dialogDismiss()
        }
        // A tap on the layout closes an open picker first; only a tap with no picker open
        // dismisses the dialog.
        ViewUtils.setClickListener(binding.layout) {
            if (pickerView != null && pickerView!!.isShowing) {
                pickerView!!.dismiss()
            } else {
                dialogDismiss()
            }
            Unit
        }
    }

    /**
     * Drops the listener and view binding so the destroyed fragment holds neither the callback
     * target nor its views.
     */
    override fun onDestroy() {
        listener = null
        binding = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(FRAGMENT_KEY_DATE_LIMIT, dateLimit)
        outState.putString(FRAGMENT_KEY_START_TIME, startTime)
        outState.putString(FRAGMENT_KEY_END_TIME, endTime)
    }

    /**
     * Stretches the dialog window to the full screen width and to MATCH_PARENT height; the
     * attributes are written back to take effect.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window =
            dialog?.window
        val layoutParams = window?.attributes
        if (layoutParams != null) {
            val context = context
            if (context != null) {
                layoutParams.width = DensityUtils.getScreenWidth(context)
            }
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (window != null) {
            window.attributes = layoutParams
        }
    }

    fun setOnCustomTimeSelectListener(listener: OnCustomTimeSelectListener?) {
        this.listener = listener
    }

    /**
     * A tab pick always clears both custom dates; dateLimit takes the clicked bean's id only if
     * the position is within the adapter data, otherwise it keeps its old value.
     */
    override fun onItemClick(position: Int) {
        startTime = ""
        endTime = ""
        binding?.run {
            val data = tabRv.defaultAdapter?.data
            if (data != null && position in 0..data.lastIndex) {
                (data[position] as CommonSelectBean).run {
                    dateLimit = id
                }
            }
            tvStartTime.text = startTime
            tvEndTime.text = endTime
        }
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and initData; changing one breaks restoring
         * the state.
         */
        private const val FRAGMENT_KEY_DATE_LIMIT = "dateLimit"
        private const val FRAGMENT_KEY_START_TIME = "startTime"
        private const val FRAGMENT_KEY_END_TIME = "endTime"
    }
}
