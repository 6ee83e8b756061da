/*
 * Shows the meeting schedule as a week calendar and a month calendar that two buttons switch
 * between, with a meeting list below and a filter fragment in an end-side drawer. Taps on either
 * calendar narrow the date range to one day, keep both calendars on that day, pass the range to
 * the filter fragment, clear the list and refresh it. The date range, keyword, type and stock code
 * are kept in fields, and requestData turns them into request parameters for the presenter's
 * meeting list load. The presenter reports back through showTaggedList, which marks days that have
 * meetings on whichever calendar shows that month, and through showAttachments(list), which fills
 * the list.
 */
package com.obdenix.home.ui

import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.ScaleAnimation
import androidx.drawerlayout.widget.DrawerLayout
import app.home.binding.MeetingCalendarActivityBinding
import app.torvonia.MonthHeaderDecoration
import com.didi.drouter.annotation.Router
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.pelroto.weekcalendar.view.WeekCalendar
import com.obdenix.home.R
import com.obdenix.home.adapter.MeetingCalendarAdapter
import com.obdenix.home.model.MeetingDetailResult
import com.obdenix.home.model.MeetingListBean
import com.obdenix.home.presenter.MeetingDetailView
import com.obdenix.home.presenter.MeetingPresenter
import com.obdenix.ktframework.app.mvp.BaseListActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ClickUtils
import com.obdenix.toolkit.util.FragmentUtils
import com.obdenix.toolkit.util.KeyboardUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.TimeUtils
import com.github.sundeepk.compactcalendarview.domain.Event
import java.util.Date

/**
 * 会议日程页面
 *
 * 展示会议日程的周/月日历和列表
 * - 周日历与月日历可互相切换
 * - 支持日期选择和筛选功能
 */
@Router(scheme = "sirm", host = "router", path = "/meeting_calendar")
class MeetingCalendarActivity : BaseListActivity<MeetingPresenter, MeetingCalendarActivityBinding>(),
    MeetingDetailView, WeekCalendar.ChangeWeekListener, WeekCalendar.OnDateClickListener, CompactCalendarView.CompactCalendarViewListener,
    MeetingCalendarFilterFragment.OnFilterListener {
    /**
     * Both bounds are "yyyy-MM-dd" strings. initView sets them to today and one month ahead, a
     * calendar tap sets both to the same day, and filter confirmation replaces them.
     */
    private var startDate: String? = null
    private var endDate2: String? = null
    private var type: String? = null
    private var stockCode: String? = null
    /**
     * Last tapped day; showMonthCalendar moves the month view to it before reading the displayed
     * month.
     */
    private var selectedDate: Date? = null
    private var adapter: MeetingCalendarAdapter? = null
    /**
     * Receives the same list as the adapter in showAttachments, so its headers match the rows.
     */
    private var itemDecoration: MonthHeaderDecoration? = null
    private var filterFragment: MeetingCalendarFilterFragment? = null
    /**
     * Month ("yyyy-MM") last reported by showTaggedList; showMonthYear compares against it to skip
     * reloading marked dates for a month already loaded.
     */
    private var month: String? = null
    /**
     * Sends first=1 only with the first requestData call and is cleared after each call.
     */
    private var firstRequest = true
    /**
     * Search keyword from the filter, passed through ExStringUtils.getString when confirmed.
     */
    private var mKeyword: String? = null

    /**
     * Label of the menu button; onMenuStartClick opens the filter drawer.
     */
    override fun getMenuText(): String {
        return getString(com.obdenix.information.R.string.title_filter_ttf)
    }

    //region 初始化
    override fun initPresenter(): MeetingPresenter {
        return MeetingPresenter(this)
    }

    /**
     * Registers the calendar, list and drawer listeners, then sets the default range. The range
     * has to be set before setupFilterFragment, because the fragment is created with it.
     */
    override fun initView() {
        mBinding?.apply {
            drawerLayout.addDrawerListener(drawerListener)
            weekCalendar.apply {
                setChangeListener(this@MeetingCalendarActivity)
                setOnDateClickListener(this@MeetingCalendarActivity)
            }
            calendarView.apply {
                // Day column names begin on Monday and end on Sunday.
                setDayColumnNames(arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日"))
                setListener(this@MeetingCalendarActivity)
            }
            // The adapter starts with no data; the non-null assertion just below relies on this
            // assignment.
            adapter = MeetingCalendarAdapter(null)
            listView.apply {
                setAdapter(this@MeetingCalendarActivity.adapter!!)
                setOnRefreshOrLoadListener(this@MeetingCalendarActivity)
            }
            itemDecoration = MonthHeaderDecoration(mContext, null)
            listView.setItemDecoration(itemDecoration, 0)
            // clickNoRepeat suppresses repeated taps that would restart the toggle animations.
            ClickUtils.clickNoRepeat(tvOpenCalendar) {
                onMonthToggleClick(it)
            }
            ClickUtils.clickNoRepeat(tvCloseCalendar) {
                onWeekToggleClick(it)
            }
        }
        // The end bound is one month after today, formatted the same way, so the first list covers
        // the coming month.
        startDate = TimeUtils.millis2String(TimeUtils.nowMillis(), "yyyy-MM-dd")
        endDate2 = NewsContentHelper.instance()
            .addMonthsFormatted(1, TimeUtils.getNowDate(), "yyyy-MM-dd")
        setupFilterFragment()
    }

    override fun getTitleText(): String {
        return getString(com.obdenix.xnframework.app.R.string.meeting_calendar)
    }

    /**
     * Starts as the current year and month; the toggles, calendar scrolls and week changes replace
     * it later.
     */
    override fun getSubtitleText(): String {
        return TimeUtils.millis2String(TimeUtils.nowMillis(), "yyyy年MM月")
    }

    override fun useStatusBarHelper(): Boolean {
        return false
    }

    override fun initLayoutInflater(): Int {
        return R.layout.meeting_calendar_activity
    }

    //endregion

    //region 筛选 Fragment 管理

    private fun setupFilterFragment() {
        // The fragment receives the initial range and this activity as its listener before it is
        // added into filterContainer.
        filterFragment = MeetingCalendarFilterFragment.newInstance(startDate, endDate2)
        filterFragment?.let {
            it.setOnFilterListener(this)
            FragmentUtils.addFragment(supportFragmentManager, it, R.id.filterContainer)
        }
    }

    //endregion

    //region 视图切换（周/月日历）

    private fun showWeekCalendar() {
        // Fades the week container in over 200 ms and collapses the month container vertically.
        // The subtitle and the marked dates then follow the week calendar's current month.
        mBinding?.let { binding ->
            val weekCalendarContainer = binding.weekCalendarContainer
            val calendarContainer = binding.calendarContainer
            weekCalendarContainer.visibility = View.VISIBLE
            weekCalendarContainer.startAnimation(AlphaAnimation(0f, 1f).apply {
                duration = 200
                isFillEnabled = true
                fillAfter = true
            })
            calendarContainer.visibility = View.GONE
            calendarContainer.startAnimation(ScaleAnimation(1f, 1f, 1f, 0f))
            setSubtitleText(binding.weekCalendar.currentMonths)
            mPresenter?.loadConfDates(binding.weekCalendar.currentMonth, false)
        }
    }

    private fun onMonthToggleClick(view: View) {
        showMonthCalendar()
    }

    private fun onWeekToggleClick(view: View) {
        showWeekCalendar()
    }

    /**
     * Moves the month view to selectedDate first, so that firstDayOfCurrentMonth, and with it the
     * subtitle and the "yyyy-MM" request, reflect the selected day's month.
     */
    private fun showMonthCalendar() {
        mBinding?.let { binding ->
            selectedDate?.let {
                binding.calendarView.setCurrentDate(it)
            }
            val weekCalendarContainer = binding.weekCalendarContainer
            val calendarContainer = binding.calendarContainer
            weekCalendarContainer.visibility = View.GONE
            // The week container fades out over 300 ms while the month container grows vertically
            // from zero over 200 ms; fillAfter keeps the end state of each.
            weekCalendarContainer.startAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 300
                isFillEnabled = true
                fillAfter = true
            })
            calendarContainer.visibility = View.VISIBLE
            calendarContainer.startAnimation(ScaleAnimation(1f, 1f, 0f, 1f).apply {
                duration = 200
                isFillEnabled = true
                fillAfter = true
            })
            val firstDayOfCurrentMonth: Date = binding.calendarView.firstDayOfCurrentMonth
            setSubtitleText(TimeUtils.format(firstDayOfCurrentMonth, "yyyy年MM月"))
            mPresenter?.loadConfDates(TimeUtils.format(firstDayOfCurrentMonth, "yyyy-MM"), false)
        }
    }

    //endregion

    //region 日历事件回调

    override fun onDateClick(dateString: String?) {
        // Both calendars stay registered, so the visibility check makes only the visible one act.
        // A non-null "yyyy-MM-dd" string becomes both bounds of the range and is parsed into
        // selectedDate to sync the month view.
        mBinding?.let { binding ->
            // 仅在周日历显示时响应
            if (binding.weekCalendarContainer.visibility == View.VISIBLE) {
                if (dateString != null) {
                    startDate = dateString
                    endDate2 = dateString
                    selectedDate = TimeUtils.parse(dateString, "yyyy-MM-dd")
                    selectedDate?.let {
                        mBinding?.calendarView?.setCurrentDate(it)
                    }
                    filterFragment?.setDateRange(startDate, endDate2)
                    // Clearing the rows and the empty view before the progress shows keeps the
                    // previous results from staying on screen during the reload.
                    adapter?.apply {
                        removeEmptyView()
                        setNewInstance(null)
                    }
                    showProgress()
                    listRefresh()
                }
            }
        }
    }

    /**
     * Month-view counterpart of onDateClick: the Date is formatted to "yyyy-MM-dd" for both
     * bounds, and the week calendar is moved to show it as selected.
     */
    override fun onDayClick(date: Date?) {
        mBinding?.let { binding ->
            // 仅在月日历显示时响应
            if (binding.calendarContainer.visibility == View.VISIBLE) {
                if (date != null) {
                    startDate = TimeUtils.format(date, "yyyy-MM-dd")
                    endDate2 = TimeUtils.format(date, "yyyy-MM-dd")
                    selectedDate = date
                    mBinding?.apply {
                        weekCalendar.setSelectDateShow(date)
                        calendarView.setCurrentDate(date)
                    }
                    filterFragment?.setDateRange(startDate, endDate2)
                    adapter?.apply {
                        removeEmptyView()
                        setNewInstance(null)
                    }
                    showProgress()
                    listRefresh()
                }
            }
        }
    }

    /**
     * Acts only while the month view is visible; it updates the subtitle and requests the scrolled
     * month's marked dates with the flag set to true.
     */
    override fun onMonthScroll(date: Date?) {
        mBinding?.let { binding ->
            if (binding.calendarContainer.visibility == View.VISIBLE) {
                if (date != null) {
                    setSubtitleText(TimeUtils.format(date, "yyyy年MM月"))
                    mPresenter?.loadConfDates(TimeUtils.format(date, "yyyy-MM"), true)
                }
            }
        }
    }

    /**
     * Week-calendar callback. sevenString becomes the subtitle, and marked dates are requested
     * only when the reported month differs from the one last delivered to showTaggedList.
     */
    override fun showMonthYear(sevenString: String?, month: String?) {
        mBinding?.let { binding ->
            if (binding.weekCalendarContainer.visibility == View.VISIBLE) {
                if (sevenString != null) {
                    setSubtitleText(sevenString)
                }
                // 月份变化时才重新加载日程日期
                if (month != null && ExStringUtils.getString(this.month) != month) {
                    mPresenter?.loadConfDates(month, true)
                }
            }
        }
    }

    //endregion

    //region 筛选回调

    override fun onFilterConfirmed(
        key: String?
        , type: String?
        , stkcode: String?
        , startDate: String?
        , endDate: String?
    ) {
        // Replaces all five criteria at once, so this range can span many days, unlike a calendar
        // tap. Closing the drawer through onFilterReset then fires onDrawerClosed, which writes
        // these values back into the fragment.
        mKeyword = ExStringUtils.getString(key)
        this.type = type
        this.stockCode = stkcode
        this.startDate = startDate
        this.endDate2 = endDate
        onFilterReset()
        showProgress()
        listRefresh()
    }

    /**
     * Only closes the drawers; the back button and onDestroy reuse it too.
     */
    override fun onFilterReset() {
        mBinding?.let { binding ->
            binding.drawerLayout.closeDrawers()
        }
    }

    //endregion

    //region 数据加载

    override fun loadPage() {}

    /**
     * Reloads the marked dates for the real current month, not the month on screen, before each
     * refresh.
     */
    override fun onBeforeRefresh() {
        super.onBeforeRefresh()
        mPresenter?.loadConfDates(TimeUtils.millis2String(TimeUtils.nowMillis(), "yyyy-MM"), false)
    }

    /**
     * pageSize -1 is sent on every request. Each date bound is converted from "yyyy-MM-dd" to
     * "yyyyMMdd", and empty criteria are left out of params entirely.
     */
    override fun requestData(
        isPullRefresh: Boolean,
        showLoading: Boolean,
        params: HashMap<String, Any?>,
        notMap: HashMap<String, StringBuilder>
    ) {
        params["pageSize"] = -1
        if (!StringUtils.isEmpty(startDate)) {
            params["start"] =
                TimeUtils.millis2String(TimeUtils.string2Millis(startDate, "yyyy-MM-dd"), "yyyyMMdd")
        }
        if (!StringUtils.isEmpty(endDate2)) {
            params["end"] =
                TimeUtils.millis2String(TimeUtils.string2Millis(endDate2, "yyyy-MM-dd"), "yyyyMMdd")
        }
        if (!StringUtils.isEmpty(mKeyword)) {
            params["search"] = ExStringUtils.getString(mKeyword)
        }
        // A type of "-1" is treated like no type and is not sent.
        if (!StringUtils.isEmpty(type) && "-1" != type) {
            params["type"] = ExStringUtils.getString(type)
        }
        if (!StringUtils.isEmpty(stockCode)) {
            params["stkcode"] = ExStringUtils.getString(stockCode)
        }
        // Results are requested in ascending order of a.begindate.
        params["asc"] = true
        params["sort"] = "a.begindate"
        params["first"] = if (firstRequest) "1" else "0"
        mPresenter?.loadMeetingList(params, showLoading)
        firstRequest = false
    }

    //endregion

    //region MeetingDetailView 实现

    override fun showMeetingList(result: ArrayList<*>?) {
    }

    override fun showMeetingDetail(result: MeetingDetailResult?) {
    }

    override fun showEventDetail(result: EventDetailResult?) {
    }

    override fun showAttachments(md5: String?, result: ArrayList<*>?) {
    }

    /**
     * The checkAvailable guard returns early when it fails. Marks are applied only to a calendar
     * currently showing the reported month, so a late reply for another month is stored in month
     * but drawn nowhere. Each element is cast to String and parsed as "yyyy-MM-dd", so other
     * element types throw.
     */
    override fun showTaggedList(dates: ArrayList<*>?, month: String?) {
        if (!checkAvailable()) {
            return
        }
        this.month = month
        mBinding?.let { binding ->
            val calendarView = binding.calendarView
            if (ExStringUtils.getString(month) == TimeUtils.format(calendarView.firstDayOfCurrentMonth, "yyyy-MM")) {
                // Old marks are removed before the new ones are added. The second addEvent
                // argument is true only for the last element: with 3 dates only i = 2 passes true.
                calendarView.removeAllEvents()
                dates?.let {
                    val size = dates.size
                    for (i in 0 until size) {
                        calendarView.addEvent(
                            Event(
                                resources.getColor(
                                    com.obdenix.xnframework.app.R.color.colorPrimary,
                                    null
                                )
                                , TimeUtils.string2Millis(dates[i] as String, "yyyy-MM-dd")
                                , null
                            )
                            , i == (dates.size) - 1
                        )
                    }
                }
            }
            val weekCalendar = binding.weekCalendar
            if (ExStringUtils.getString(month) == weekCalendar.currentMonth) {
                weekCalendar.setSelectDates(dates?.map { it as String })
            }
        }
    }

    override fun showGroupedList(sort: String?, result: ArrayList<*>?) {
    }

    override fun showAttachments(list: ArrayList<*>?) {
        // Unchecked cast: the presenter must deliver MeetingListBean elements here.
        @Suppress("UNCHECKED_CAST") val attachments = list as ArrayList<MeetingListBean>?
        if (!checkAvailable()) {
            return
        }
        mBinding?.let { binding ->
            val listView = binding.listView
            // Ends the refresh state, then gives the same list to the decoration and the adapter
            // and scrolls to the top. The empty view is shown when the adapter's data is empty.
            listView.finish(true)
            itemDecoration?.setItems(attachments)
            adapter?.apply {
                setNewInstance(attachments)
                listView.scrollToPosition(0)
                if (data.isEmpty()) {
                    showEmptyView()
                }
            }
        }
    }

    //endregion

    //region 生命周期

    override fun showMessage2(message: String?) {
    }

    override fun hideLoading() {
    }

    override fun showJudgeError(path: String) {
    }

    /**
     * Opens the filter drawer from the end side.
     */
    override fun onMenuStartClick() {
        super.onMenuStartClick()
        mBinding?.let { binding ->
            binding.drawerLayout.openDrawer(Gravity.END)
        }
    }

    /**
     * While the filter drawer is open, back closes it instead of leaving the screen.
     */
    override fun backToPreviousActivity() {
        mBinding?.let { binding ->
            if (binding.drawerLayout.isDrawerOpen(Gravity.END)) {
                onFilterReset()
                return
            }
        }
        super.backToPreviousActivity()
    }

    /**
     * Closes the drawers, unregisters the listener and removes all drawer children before the base
     * class is destroyed.
     */
    override fun onDestroy() {
        mBinding?.let { binding ->
            onFilterReset()
            binding.drawerLayout.removeDrawerListener(drawerListener)
            binding.drawerLayout.removeAllViews()
        }
        super.onDestroy()
    }

    /**
     * Closing the drawer, whether by confirm, back or swipe, hides the keyboard and passes the
     * activity's current criteria back to the fragment.
     */
    private val drawerListener = object : DrawerLayout.DrawerListener {

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerClosed(drawerView: View) {
            KeyboardUtils.hideKeyboard(this@MeetingCalendarActivity)
            filterFragment?.setFilterValues(mKeyword, type, stockCode, startDate, endDate2)
        }

        override fun onDrawerOpened(drawerView: View) {

        }

        override fun onDrawerStateChanged(newState: Int) {}
    }

    //endregion

    //region ViewBinding 配置

    override fun getViewBinding(): MeetingCalendarActivityBinding {
        // Inflates the binding that mBinding exposes to the rest of the class.
        return MeetingCalendarActivityBinding.inflate(layoutInflater)
    }

    //endregion
}
