/*
 * Shows a date-driven list of meetings and research items, with a week strip, a month calendar
 * that folds open over it, and a filter panel. initData wires the views, adapter and listeners,
 * then initViews creates the presenter and asks it for both the marked dates and the first list.
 * The presenter answers through onMeetingDatesLoaded, which marks days on both calendars, and
 * onTimeDatesLoaded, which refills the list in place. A date picked in either calendar becomes a
 * one-day start and end range in the filter view, sets isFilter and reloads through loadData.
 * loadData reads most of its criteria from meetingFilterView, so the filter view is the shared
 * store of search state.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.pelroto.weekcalendar.view.WeekCalendar;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingCalendar;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingDate;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingResearchResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchMeetingRepositoryImpl;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.MeetingListPresenter;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.MeetingFilterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click target for both calendars and the list, as the presenter's view and as the
 * filter panel's event listener, so every user action and every result comes back through this one
 * instance.
 */
public class MeetingResearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CompactCalendarView.CompactCalendarViewListener, WeekCalendar.ChangeWeekListener, WeekCalendar.OnDateClickListener, RefreshListView.OnRefreshListener, MeetingListPresenter.MeetingListView, MeetingFilterView.OnMeetingFilterEventListener {

    @BindView(R.id.mainList_meeting)
    RefreshListView mainListMeeting;
    @BindView(R.id.week_calendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.filter_meeting_search)
    TextView meetingSearch;
    @BindView(R.id.filter_meeting)
    TextView meetingFilter;
    @BindView(R.id.filter_meeting_edit)
    TextView filterMeetingEdit;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactcalendarView;
    @BindView(R.id.filter_meeting_icon)
    TextView filterMeetingIcon;
    @BindView(R.id.open_calendar)
    TextView openCalendar;
    @BindView(R.id.tv_current_month)
    TextView currentMonth;
    @BindView(R.id.filter_layout)
    LinearLayout filterLayout;
    @BindView(R.id.meeting_list_container)
    LinearLayout meetingListContainer;
    @BindView(R.id.view_meeting_filter)
    MeetingFilterView meetingFilterView;
    @BindView(R.id.no_data_view_gray)
    View noDataView;

    /**
     * Built over meetingBeans, so it shows whatever that list holds after each refill.
     */
    private com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MeetingResearchAdapter adapter;
    private MeetingListPresenter presenter;
    /**
     * Refilled in place rather than replaced, so the adapter and onItemClick keep indexing the
     * same list.
     */
    private List<MeetingResearchResult.TimeDateMapBean> meetingBeans = new ArrayList<>();
    /**
     * Dates handed to the week calendar as marks; created in initData and rebuilt on each date
     * load.
     */
    private List<String> dateStrings;
    /**
     * True while the month calendar is shown; openCalendar uses it to choose between opening and
     * closing.
     */
    private boolean isHistoryCalendar = false;
    /**
     * Last day picked in either calendar; null until the first pick, and doReset sets it to now.
     */
    private Date selectedDate;
    /**
     * True once a date or filter has been applied; it decides whether tapping filter_layout resets
     * the panel or opens it.
     */
    private boolean isFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because it binds the listeners and sets up the filter view that
        // loadData reads from in initViews.
        this.initData();
        this.initViews();
    }

    @Override
    protected void initData() {
        dateStrings = new ArrayList<>();
        setToolbarHtmlTitle(getResources().getString(R.string.meeting_research_view));
        String[] strings = getResources().getStringArray(R.array.meeting_research_type);
        meetingFilterView.setMeetingType(strings);
        meetingFilterView.setFragmentManager(getSupportFragmentManager());
        // Formats the current time, passed as a millisecond string, with a year-and-month pattern
        // for the month header.
        currentMonth.setText(MyDateUtils.getInstance().formatWithPattern(String.valueOf(System.currentTimeMillis()), "yyyy年M月"));
        setIconFontText(filterMeetingIcon, getString(R.string.filter_meeting));
        setIconFontText(meetingSearch, getString(R.string.search01));
        // Seven weekday labels, starting from Monday.
        compactcalendarView.setDayColumnNames(new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"});
        adapter = new com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MeetingResearchAdapter(context, meetingBeans);
        mainListMeeting.setAdapter(adapter);
        weekCalendar.setChangeListener(this);
        mainListMeeting.setOnRefreshListener(this);
        weekCalendar.setOnDateClickListener(this);
        compactcalendarView.setListener(this);
        mainListMeeting.setOnItemClickListener(this);
        meetingFilterView.setOnMeetingEvenListener(this);
    }

    @Override
    protected void initViews() {
        showLoading();
        // The presenter gets this activity as its view, so its results come back through the
        // MeetingListView callbacks below.
        presenter = new MeetingListPresenter(executor, mainThread, this, new ResearchMeetingRepositoryImpl());
        //加载日历数据
        presenter.loadMeetingDates("","","","2");
        //加载列表数据
        loadData(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_meeting_research_view;
    }


    /**
     * 打开或者关闭日历
     */
    @OnClick(R.id.open_calendar)
    public void openCalendar() {
        // Moves the month calendar to the last picked day before toggling, so opening it shows
        // that day's month.
        if (selectedDate != null) compactcalendarView.setCurrentDate(selectedDate);

        if (isHistoryCalendar) {
            closeMonthCalendar();
        } else {
            openMonthCalendar();
        }
    }

    @OnClick(R.id.filter_layout)
    public void filter() {
        // With a filter active, the tap only resets the panel; otherwise it hides the list and
        // opens the panel with false, where tvFilter passes true.
        if (isFilter) {
            meetingFilterView.reset();
        } else {
            meetingListContainer.setVisibility(View.GONE);
            mainListMeeting.setVisibility(View.GONE);
            meetingFilterView.setVisible(context, false);
        }
    }

    //点击筛选button
    @OnClick(R.id.filter_container)
    public void tvFilter() {
        meetingListContainer.setVisibility(View.GONE);
        mainListMeeting.setVisibility(View.GONE);
        meetingFilterView.setVisible(context, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //打开日历
    private void openMonthCalendar() {
        // The week strip is hidden and given a 300 ms fade-out, while the month calendar grows
        // vertically from zero to full height over 200 ms; fillAfter keeps each animation's final
        // state.
        weekCalendar.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        weekCalendar.startAnimation(animation);

        compactcalendarView.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        compactcalendarView.startAnimation(scaleAnimation);

        // The flag and the button label are updated together so the next tap on open_calendar
        // closes the calendar.
        isHistoryCalendar = true;
        openCalendar.setText(getString(R.string.calendar_close));
    }

    //关闭日历
    private void closeMonthCalendar() {
        weekCalendar.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        weekCalendar.startAnimation(animation);

        compactcalendarView.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        compactcalendarView.startAnimation(scaleAnimation);
        isHistoryCalendar = false;
        openCalendar.setText(getString(R.string.calendar_open));
    }

    @Override
    public void OnScrollToEnd() {
    }

    @Override
    public void onAutoRefresh() {
    }

    @Override
    public void onRefresh() {
        // presenter is null until initViews has run, so a refresh that arrives earlier is ignored.
        if (presenter != null) {
            loadData(false);
        }
    }

    @Override
    public void onDateClick(String date) {
        meetingListContainer.setVisibility(View.VISIBLE);
        mainListMeeting.setVisibility(View.VISIBLE);
        // Converts the week calendar's date string to millis and keeps it so the month calendar
        // stays on the same day.
        selectedDate = new Date(MyDateUtils.getInstance().parseDate(date));
        compactcalendarView.setCurrentDate(selectedDate);
        // The filter button now shows the reset label, which matches isFilter becoming true below.
        meetingFilter.setText(getResources().getString(R.string.resets));
        if (null != meetingFilterView) {
            // Using the same date for start and end limits the query to that single day.
            meetingFilterView.setStartTime(date);
            meetingFilterView.setEndTime(date);
            meetingFilterView.setVisibility(View.GONE);
            meetingFilterView.setFilterReset();
        }
        isFilter = true;
        // The filter view was just hidden, so loadData takes filterCode from filterMeetingEdit's
        // text.
        loadData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one, so position 0 never maps to a bean; with 3 beans,
        // positions 1 to 3 give indexes 0 to 2 and position 4 is ignored.
        if (meetingBeans != null && meetingBeans.size() > 0 && position - 1 >= 0 && position - 1 < meetingBeans.size()) {
            MeetingResearchResult.TimeDateMapBean timeDateMapBean = meetingBeans.get(position - 1);
            // The INVTYPE string chooses the detail screen; any other type falls through the
            // switch and nothing opens.
            String type = com.obdenix.brokermarkclient.tool.Tool.instance().getString(timeDateMapBean.getINVTYPE());
            switch (type) {
                case "CONF"://跳转到CONF会议详情页面
                    openMeetingDetail(com.obdenix.brokermarkclient.tool.Tool.instance().getString(timeDateMapBean.getOBJID()), com.obdenix.brokermarkclient.tool.Tool.instance().getString(timeDateMapBean.getSUBJECT()));
                    break;
                case "REPORT"://跳转到报告详情页面
                    openReport(com.obdenix.brokermarkclient.tool.Tool.instance().getString(timeDateMapBean.getOBJID()));
                    break;
                case "INVESTOR"://打开INVESTOR会议的附件
                    // An INVESTOR row opens nothing unless it has an attachment; the attachment's
                    // file name is passed in two argument positions.
                    MeetingResearchResult.TimeDateMapBean.VATTACHBean vattachBean = timeDateMapBean.getV_ATTACH();
                    if (null != vattachBean) {
                        openInvestorRelation(("")
                                , com.obdenix.brokermarkclient.tool.Tool.instance().getString(vattachBean.getOBJID())
                                , com.obdenix.brokermarkclient.tool.Tool.instance().getString(vattachBean.getFILENAME()),
                                ""
                                , com.obdenix.brokermarkclient.tool.Tool.instance().getString(vattachBean.getFILENAME())
                                , "",
                                "");
                    }
                    break;
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onDayClick(Date date) {
        // Called by the month calendar; it syncs the week strip and then applies the same
        // single-day filter as onDateClick.
        selectedDate = date;

        weekCalendar.setSelectDateShow(date);

        // The yyyy-MM-dd text is what the filter view receives as its start and end time.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        meetingListContainer.setVisibility(View.VISIBLE);
        mainListMeeting.setVisibility(View.VISIBLE);
        // The month calendar folds away after a pick so the list below it is visible again.
        closeMonthCalendar();
        meetingFilter.setText(getResources().getString(R.string.resets));
        if (null != meetingFilterView) {
            meetingFilterView.setStartTime(currentDate);
            meetingFilterView.setEndTime(currentDate);
            meetingFilterView.setVisibility(View.GONE);
            meetingFilterView.setFilterReset();
        }
        isFilter = true;
        loadData(true);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onMonthScroll(Date firstDayOfNewMonth) {
        try {
            // Updates the month header when the month calendar is swiped; any formatting failure
            // is only logged.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月");
            String currentMonth = dateFormat.format(firstDayOfNewMonth);
            this.currentMonth.setText(currentMonth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToast2(errorMessage);
    }

    @Override
    public void showMonthYear(String monthStr, String yearStr) {
        currentMonth.setText(monthStr);
    }

    @Override
    public void onMeetingDatesLoaded(List<MeetingDate> meetingDates) {
        hideLoading();
        // Old markers are cleared on each load so reloading does not stack duplicates; an empty or
        // null result leaves the month calendar blank and keeps the previous week-strip marks.
        compactcalendarView.removeAllEvents();
        if (meetingDates != null && meetingDates.size() > 0) {
            dateStrings.clear();
            String temp = "";
            // Only neighbouring equal dates are merged, so [A, A, B, A] gives dateStrings [A, B,
            // A], yet every entry still adds its own event.
            for (int i = 0; i < meetingDates.size(); i++) {
                String d = meetingDates.get(i).CONFDATE;
                if (!d.equals(temp)) {//合并重复日期
                    dateStrings.add(d);
                    temp = d;
                }
                // In CompactCalendarView, true is passed only for the last event, so the calendar
                // redraws once after the whole batch rather than once per event.
                if (i == meetingDates.size() - 1) {
                    compactcalendarView.addEvent(new com.github.sundeepk.compactcalendarview.domain.Event(getResources().getColor(R.color.red_backgroud_v2), MyDateUtils.getInstance().parseDate(meetingDates.get(i).CONFDATE), null), true);
                } else {
                    compactcalendarView.addEvent(new com.github.sundeepk.compactcalendarview.domain.Event(getResources().getColor(R.color.red_backgroud_v2), MyDateUtils.getInstance().parseDate(meetingDates.get(i).CONFDATE), null));
                }
            }
            weekCalendar.setSelectDates(dateStrings);
        }
    }

    @Override
    public void onConfsListLoaded(ConfsListResult result) {

    }

    @Override
    public void onCalendarLoaded(ArrayList<MeetingCalendar> meetingCalendarArrayList) {

    }

    @Override
    public void onOperationResult(HttpResult result) {

    }

    /**
     * 列表
     * @param time
     * @param nanoTime
     * @param data
     */
    @Override
    public void onTimeDatesLoaded(long time, long nanoTime, List<MeetingResearchResult.TimeDateMapBean> data) {
        // The result can arrive after the activity has begun finishing, and the view updates are
        // skipped then.
        if (isFinishing()) {
            return;
        }

        hideLoading();
        if (null != mainListMeeting) {
            mainListMeeting.onRefreshComplete();
            // Clearing rather than reassigning keeps the adapter's reference valid; a null result
            // leaves an empty list and shows the no-data view.
            if (meetingBeans == null) {
                meetingBeans = new ArrayList<>();
            } else {
                meetingBeans.clear();
            }
            if (null != data) {
                meetingBeans.addAll(data);
            }

            if (meetingBeans == null || meetingBeans.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
            adapter.setData(meetingBeans);
            // Each load scrolls back to the top of the list.
            mainListMeeting.setSelection(0);

            // Receives the time value and the nanoseconds that passed between nanoTime and now.
            Tool.showRequestTimeDialog(context, time, System.nanoTime() - nanoTime);
        }
    }

    /**
     * 列表数据
     * @param isRefresh
     */
    private void loadData(boolean isRefresh) {
        // isRefresh only decides whether the loading indicator is shown; the request is made
        // either way.
        if (isRefresh) {
            showLoading();
        }

        String filterCode;
        // Start, end, search text and type always come from the panel; only the stock code changes
        // source: the summary text when the panel is hidden, or the panel's stocks when it is
        // open.
        if (meetingFilterView.getVisibility() != View.VISIBLE) {
            filterCode = filterMeetingEdit.getText().toString();
        } else {
            filterCode = meetingFilterView.getStocks();
        }
        presenter.loadMeetings(meetingFilterView.getStartTime(), meetingFilterView.getEndTime(), meetingFilterView.getSearchContent(), meetingFilterView.getCheckedInvType(), filterCode);
    }

    @Override
    public void dismiss() {
        // Makes the list visible again; the filter view calls this, as do doSure and doReset.
        mainListMeeting.setVisibility(View.VISIBLE);
        meetingListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void doSure(String startTime, String endTime, String meetingText, String checkedInvType, String stocks, String searchContent) {
        meetingFilter.setText(getResources().getString(R.string.resets));
        // This text is what loadData later uses as filterCode while the panel is hidden.
        filterMeetingEdit.setText(meetingText);
        isFilter = true;
        dismiss();
        if (presenter != null) {
            showLoading();
            presenter.loadMeetings(startTime, endTime, searchContent, checkedInvType, stocks);
        }
    }

    @Override
    public void doReset() {
        // Puts the screen back to its starting state: week strip on today, header on the current
        // month, search text cleared and the button back to the filter label, then reloads with
        // the indicator.
        closeMonthCalendar();
        currentMonth.setText(MyDateUtils.getInstance().formatWithPattern(String.valueOf(System.currentTimeMillis()), "yyyy年M月"));
        weekCalendar.showToday();
        selectedDate = new Date();
        if (null != filterMeetingEdit)
            filterMeetingEdit.setText("");
        meetingFilter.setText(getResources().getString(R.string.filter));
        isFilter = false;
        dismiss();
        //重置一下 日历控件下方列表的数据请求
        loadData(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the filter panel if it is open and shows the list; only with the panel
        // hidden does it finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (meetingFilterView.getVisibility() == View.VISIBLE) {
                meetingFilterView.setVisibility(View.GONE);
                mainListMeeting.setVisibility(View.VISIBLE);
                meetingListContainer.setVisibility(View.VISIBLE);
            } else {
                this.finish();
            }
        }
        return false;
    }
}
