/*
 * Shows a list of meetings as a Fragment, filtered by a week strip, a month calendar and a filter
 * popup. The filter state lives in fields: selectedDate, selectedEndDate, meetingTypeId,
 * signedUpOnly, searchKey and the popup's edit fields. loadMeetings reads that state and sends one
 * query through MeetingListPresenter. The presenter answers through the MeetingListView callbacks:
 * onConfsListLoaded fills the list and onMeetingDatesLoaded marks meeting days on both calendars.
 * initViews must create the presenter before initData or searchMeeting call it, and resetFilters
 * is called before each new date is assigned so that the date is not overwritten.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.pelroto.weekcalendar.view.WeekCalendar;
import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingCalendar;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingDate;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingResearchResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchMeetingRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.MyGridView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.MeetingListPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.BuildMeetingPublishActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MapSelectAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.ConfsTypeAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MeetingListAdapter;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.GlobalCache;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.SortListUtil;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Takes calendar clicks, date-picker results, week changes, presenter callbacks and edit/delete
 * actions from the list items, all in this one class.
 */
public class MeetFragment extends StockBaseFragment implements View.OnClickListener, OnDateSetListener, WeekCalendar.ChangeWeekListener, MeetingListPresenter.MeetingListView, MeetingListAdapter.MeetingItemActionListener {

    @BindView(R.id.week_date)
    TextView tvWeekDate;
    @BindView(R.id.mainList_meeting)
    RefreshListView mainListMeeting;
    @BindView(R.id.filter_meeting_icon)
    TextView filterMeetingIcon;
    @BindView(R.id.filter_meeting_edit)
    EditText filterMeetingEdit;
    @BindView(R.id.filter_meeting_search)
    TextView filterMeetingSearch;
    @BindView(R.id.filter_layout)
    RelativeLayout filterLayout;
    @BindView(R.id.filter_relative)
    RelativeLayout filterRelative;
    @BindView(R.id.no_data_view)
    View noDataView;
    @BindView(R.id.no_data_view_gray)
    View noDataViewGray;
    @BindView(R.id.open_calendar)
    TextView openCalendar;
    @BindView(R.id.week_calendar_relative)
    RelativeLayout weekCalendarRelative;
    @BindView(R.id.compactcalendar_view_layout)
    RelativeLayout compactCalendarViewLayout;
    @BindView(R.id.close_month_botton)
    TextView closeMonthButton;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactcalendarView;
    @BindView(R.id.week_calendar)
    WeekCalendar weekCalendar;
    private ConfsTypeAdapter typeAdapter;
    private ConfsTypeAdapter statusAdapter;
    private MapSelectAdapter openIdTypeAdapter;
    private PopupWindow filterPopup;
    private EditText keywordEdit;
    private EditText stockCodeEdit;
    private MeetingBuildTextView startTimeView;
    private MeetingBuildTextView endTimeView;
        /**
         * Distinct meeting dates, in the order the server returned them, handed to the week strip
         * so it can mark days that have meetings.
         */
        private List<String> selectedDates;
    /**
     * Which date field the open picker writes to: 1 for the start time, 2 for the end time;
     * onClick sets it before the dialog is built.
     */
    private int pickerType;
    private TimePickerDialog timePicker;
    private MeetingListAdapter meetingListAdapter;
    /**
     * Meeting type sent with each query; an empty string means no type filter.
     */
    private String meetingTypeId;
    /**
     * Page number sent with each query; the pull-to-refresh handler sets it back to 1.
     */
    private int page = 1;
    /**
     * Key sent as the last query argument in mode "1" and to loadMeetingDates; it is read from the
     * arguments or passed to searchMeeting.
     */
    private String searchKey;
    /**
     * Sent as "true" or "false" in mode "1" queries; the status grid sets it to true when its
     * entry with typeid 2 is chosen.
     */
    private boolean signedUpOnly;
    /**
     * Start date of the query in yyyy-MM-dd form, the same pattern that buildDatePicker parses and
     * that the month-calendar click writes.
     */
    private String selectedDate = "";
    /**
     * End date of the query; an empty string means no end, and the date pickers then fall back to
     * selectedDate.
     */
    private String selectedEndDate = "";
    /**
     * Mode argument that pull-to-refresh and a returning activity pass to loadMeetingDates; the
     * search paths pass "2" together with searchKey.
     */
    private String refreshMode = "1";
    /**
     * Rows shown in the list; it is replaced on each load and sorted in place by
     * sortAndMarkMonths.
     */
    private List<ConfsResult> meetingList;
    private List<ConfsResult> typeList;
    /**
     * Picks which presenter query loadMeetings sends ("1", "2" or "3") and whether the popup shows
     * the status grid.
     */
    private String meetingMode;
    private MeetingListPresenter meetingPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar_v2;
    }

    @Override
    protected void onRefreshRequested(String className, String classUId) {
       // Refresh broadcasts aimed at other classes are ignored, so only a refresh naming this
       // fragment reloads it.
       if (!isCurrentClass(className)){
            return;
        }
        searchMeeting(classUId);

    }



    /**
     * Resets all filters, then searches using the given key. An empty key, or a key that is not
     * greater than zero, shows the empty view and sends no request. A key that is not a number
     * makes Integer.parseInt throw NumberFormatException.
     */
    public void searchMeeting(String classUId) {
        // Reset runs first because it sets selectedDate back to today, and the query that follows
        // uses that date.
        resetFilters();

        if (!TextUtils.isEmpty(classUId)) {
            searchKey = classUId;

            if (Integer.parseInt(searchKey) > 0) {
                showLoading();
                // The list query goes out first and the request for the calendar's meeting dates
                // goes out second; the two callbacks arrive on their own and in either order.
                loadMeetings(selectedDate);
                meetingPresenter.loadMeetingDates("",
                        "",
                        "",
                        "2", searchKey);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {

            noDataView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData(LayoutInflater inflater) {

        // Views are bound before setupViews, which touches the bound TextViews and calendars right
        // away.
        ButterKnife.bind(this, rootView);

        setupViews();
        // Mode must be set before anything calls resetFilters or loadMeetings, because both call
        // meetingMode.equals and would fail while it is null.
        meetingMode = "1";

        // The default start date is today; the current time in milliseconds is passed as a decimal
        // string.
        selectedDate = MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis());
        Bundle bu = getArguments();
        if (null != bu) {
            // The same key rules as searchMeeting apply here, but the filters are not reset,
            // because nothing has been set yet.
            searchKey = bu.getString("key_search");


            if (!TextUtils.isEmpty(searchKey)) {
                if (Integer.parseInt(searchKey) > 0) {
                    showLoading();
                    loadMeetings(selectedDate);

                    meetingPresenter.loadMeetingDates("",
                            "",
                            "",
                            "2", searchKey);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }

            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Creates the presenter that initData, searchMeeting and the listeners rely on, so this
        // must run before any of them.
        meetingPresenter = new MeetingListPresenter(appSession, appConfig, this, new ResearchMeetingRepositoryImpl());
    }



    /**
     * 日历初始化
     */
    private void setupViews() {
        // The header starts with the current year and month; the week strip's showMonthYear and
        // the month calendar's onMonthScroll update it later.
        tvWeekDate.setText(MyDateUtils.getInstance().formatYearMonthChinese("" + System.currentTimeMillis()));
        TypefaceHelper.getInstance().setIconFont(filterMeetingIcon, "iconfont.ttf");
        filterMeetingIcon.setText(getResources().getString(R.string.filter_meeting));
        TypefaceHelper.getInstance().setIconFont(filterMeetingSearch, "iconfont.ttf");
        filterMeetingSearch.setText(getResources().getString(R.string.search01));

        // Day column names start on Sunday, to match the order the month calendar uses.
        compactcalendarView.setDayColumnNames(new String[]{"日", "一", "二", "三", "四", "五", "六"});

        weekCalendar.setChangeListener(this);

        // Created here so onMeetingDatesLoaded can clear and refill it without a null check.
        selectedDates = new ArrayList<>();

        setListeners();
    }

    /**
     * 监听事件
     */
    private void setListeners() {
        openCalendar.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        filterMeetingSearch.setOnClickListener(this);


        closeMonthButton.setOnClickListener(this);


        // Pull-to-refresh goes back to page 1 and reloads both the list and the calendar dates,
        // using refreshMode and no search key.
        mainListMeeting.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (meetingPresenter != null) {
                    page = 1;
                    loadMeetings(selectedDate);
                    meetingPresenter.loadMeetingDates("",
                            "",
                            "",
                            refreshMode);
                }
            }

            @Override
            public void onAutoRefresh() {
            }

            @Override
            public void OnScrollToEnd() {
            }
        });

        weekCalendar.setOnDateClickListener(new WeekCalendar.OnDateClickListener() {
            @Override
            public void onDateClick(String date) {
                // Reset comes before the assignment, because resetFilters sets selectedDate to
                // today and would overwrite the date that was clicked.
                resetFilters();
                selectedDate = date;
                // A single clicked day is used as both the start and the end date, so the query
                // covers just that day.
                selectedEndDate = date;
                if (startTimeView != null) {
                    startTimeView.setRighttvStr(selectedDate);
                }
                if (endTimeView != null) {
                    endTimeView.setRighttvStr(selectedEndDate);
                }
                loadMeetings(selectedDate);
                // Moves the hidden month calendar to the same day, so it opens on that day the
                // next time it is shown.
                compactcalendarView.setCurrentDate(new Date(MyDateUtils.getInstance().parseDate(selectedDate)));
            }
        });

        compactcalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Moves the week strip to the clicked day before the month view closes, so the two
                // calendars stay in step.
                weekCalendar.setSelectDateShow(dateClicked);

                resetFilters();
                selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(dateClicked);
                selectedEndDate = new SimpleDateFormat("yyyy-MM-dd").format(dateClicked);
                if (startTimeView != null) {
                    startTimeView.setRighttvStr(selectedDate);
                }
                if (endTimeView != null) {
                    endTimeView.setRighttvStr(selectedEndDate);
                }
                loadMeetings(selectedDate);
                // The filter bar is shown again, then the month calendar gives way to the week
                // strip.
                filterRelative.setVisibility(View.VISIBLE);
                showWeekView();

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                try {
                    // The header for the new month is written as four-digit year, then 年, then
                    // two-digit month, then 月.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
                    String str = simpleDateFormat.format(firstDayOfNewMonth);
                    tvWeekDate.setText(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mainListMeeting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != meetingList) {
                    // List positions are one ahead of meetingList indices, so position 1 opens
                    // element 0; position 0 and any index past the end are ignored.
                    int index = position - 1;
                    if (index >= 0 && index < meetingList.size()) {
                        ConfsResult item = meetingList.get(index);
                        if (null != item) {
                            openMeetingDetail(Tool.instance().getString(item.id), item.subject);
                        }
                    }
                }
            }
        });
    }

    /**
     * Puts every filter back to its default: no type, start today, no end, empty text fields,
     * first type and status chosen, no open types. signedUpOnly is set back to false.
     */
    private void resetFilters() {
        meetingTypeId = "";
        signedUpOnly = false;
        selectedDate = MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis());
        selectedEndDate = "";
        if (null != filterMeetingEdit) {
            filterMeetingEdit.setText("");
        }
        if (null != stockCodeEdit) {
            stockCodeEdit.setText("");
        }
        if (null != keywordEdit) {
            keywordEdit.setText("");
        }
        if (null != typeAdapter) {
            typeAdapter.setSelectedPosition(0);
            typeAdapter.notifyDataSetChanged();
        }
        // The status grid exists only in mode "1", so its selection is reset only in that mode.
        if (meetingMode.equals("1")) {
            if (null != statusAdapter) {
                statusAdapter.setSelectedPosition(0);
                statusAdapter.notifyDataSetChanged();
            }
        }
        if (null != openIdTypeAdapter) {
            // Clears the open-type selection in place, so the next getSelectedIds call returns an
            // empty string.
            openIdTypeAdapter.getSelectedItems().clear();
            openIdTypeAdapter.notifyDataSetChanged();
        }

        if (null != startTimeView) {
            startTimeView.setRighttvStr(selectedDate);
        }
        if (null != endTimeView) {
            endTimeView.setRighttvStr(selectedEndDate);
        }
    }

    @Override
    public void showMonthYear(String monthYear, String weekDate) {
        tvWeekDate.setText(monthYear);
    }


    /**
     * 日期选择回调
     *
     * @param millseconds 选择的时间
     */
    @Override
    public void onDateSet(com.jzxiang.pickerview.TimePickerDialog timePickerView, long millseconds) {
        // 按选择器类型写入开始时间或结束时间
        String selectedStr = MyDateUtils.getInstance().formatDate("" + millseconds);
        if (pickerType == 1) {
            selectedDate = selectedStr;
            startTimeView.setRighttvStr(selectedStr);
        } else if (pickerType == 2) {
            selectedEndDate = selectedStr;
            endTimeView.setRighttvStr(selectedEndDate);
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onConfsListLoaded(ConfsListResult result) {
        // Results that arrive after the fragment is detached or its activity is finishing are
        // dropped, so no view is touched.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null result returns here, before hideLoading and onRefreshComplete, so a
        // pull-to-refresh in progress is not completed.
        if (null == result) {
            return;
        }
        hideLoading();
        if (null != mainListMeeting) {
            mainListMeeting.onRefreshComplete();
            // When confs is null the earlier meetingList is kept, and the checks below still use
            // it.
            if (null != result.confs) {
                meetingList = result.confs;
                sortAndMarkMonths();

                // The adapter is created on the first load; later loads pass the new list to the
                // same adapter.
                if (meetingListAdapter == null) {
                    meetingListAdapter = new MeetingListAdapter(getActivity(), meetingList, this, false);
                    mainListMeeting.setAdapter(meetingListAdapter);
                } else {
                    meetingListAdapter.setData(meetingList);
                }
            }
            // Two empty views are used: noDataView means no valid search key, and noDataViewGray
            // means the query ran but found nothing.
            noDataView.setVisibility(View.GONE);
            if (null == meetingList || meetingList.size() == 0) {
                noDataViewGray.setVisibility(View.VISIBLE);
            } else {
                noDataViewGray.setVisibility(View.GONE);
            }
            // Hands the server's dTime and the time elapsed since handlePreTime (from
            // System.nanoTime) to a dialog helper that shows request timing.
            com.obdenix.brokermarkclientv2.utils.Tool.showRequestTimeDialog(context, result.dTime, System.nanoTime() - result.handlePreTime);
        }

    }

    /**
     * Sorts meetingList by begin, then sets showMonth on the first meeting of each new month, so
     * the adapter can draw a month header there.
     */
    private void sortAndMarkMonths() {
        String lastMonth = "";
        ConfsResult t;
        String curMonth;
        SortListUtil.sortByField(meetingList, "begin", null);
        for (int i = 0; i < meetingList.size(); i++) {
            // Takes characters 5 to 7 of the formatted begin date; in yyyy-MM-dd form these are
            // the two month digits and the hyphen after them, so the year is not part of the
            // compare.
            curMonth = MyDateUtils.getInstance().formatDate("" + meetingList.get(i).begin).substring(5, 8);

            // Only a change from the previous row starts a new group; rows that do not start one
            // keep whatever showMonth value they already had.
            if (!curMonth.equals(lastMonth)) {
                t = meetingList.get(i);
                t.showMonth = true;
                lastMonth = curMonth;
            }
        }
    }

    @Override
    public void onOperationResult(HttpResult result) {
        hideLoading();
        if (null != result) {
            // Only a ret greater than zero reloads the list; a null or failed result just hides
            // loading.
            if (null != result.ret && result.ret > 0) {
                loadMeetings(selectedDate);
            }
        }

    }

    @Override
    public void onItemAction(int type, int position) {
        // Type 1 opens the edit screen for the meeting with request code 209, so onActivityResult
        // reloads when it returns OK; type 2 asks the presenter to delete it.
        if (type == 1) {

            Intent intent = new Intent(context, BuildMeetingPublishActivity.class);
            // Here position is used as a direct index into meetingList, with no offset, unlike the
            // row-click handler.
            intent.putExtra("meetingId", "" + meetingList.get(position).id);
            startActivityForResult(intent, 209);

            meetingListAdapter.notifyDataSetChanged();


        } else if (type == 2) {
            showLoading();
            meetingPresenter.deleteMeeting("" + meetingList.get(position).id);
        }

    }

    @Override
    public void onMeetingDatesLoaded(List<MeetingDate> dates) {
        hideLoading();
        // Old markers are cleared first, so a null or empty answer leaves the month view with no
        // markers while the week strip keeps its earlier dates.
        compactcalendarView.removeAllEvents();


        if (dates != null && dates.size() > 0) {
            selectedDates.clear();
            String lastDate = "";
            for (int i = 0; i < dates.size(); i++) {
                String curDate = dates.get(i).CONFDATE;
                // Only repeats that sit next to each other are skipped; for example, CONFDATE
                // values A, A, B add A and B.
                if (!curDate.equals(lastDate)) {
                    selectedDates.add(curDate);
                    lastDate = curDate;
                }

                // Each date gets an event marker; only the last call passes true, so the month
                // view redraws once after all markers are added.
                if (i == dates.size() - 1) {
                    compactcalendarView.addEvent(new Event(MyApplication.getAppContext().getResources().getColor(R.color.red_backgroud_v2),
                            MyDateUtils.getInstance().parseDate(dates.get(i).CONFDATE), null), true);
                } else {
                    compactcalendarView.addEvent(new Event(MyApplication.getAppContext().getResources().getColor(R.color.red_backgroud_v2),
                            MyDateUtils.getInstance().parseDate(dates.get(i).CONFDATE), null));
                }
            }
            weekCalendar.setSelectDates(selectedDates);
        }

    }

    @Override
    public void onTimeDatesLoaded(long timeStart, long timeEnd, List<MeetingResearchResult.TimeDateMapBean> meetingTimeMapReslts) {

    }

    @Override
    public void onCalendarLoaded(ArrayList<MeetingCalendar> results) {

    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.filter_layout:
                // Opens the filter popup showing the current start and end dates.
                showFilterPopup(selectedDate, selectedEndDate);
                break;

            case R.id.filter_layouts:
                dismissFilterPopup();
                break;
            case R.id.filter_meeting_search:
                // The search control works as a reset after a filter is confirmed: if the filter
                // bar is hidden, the filters are cleared and the bar and search icon come back.
                if (filterLayout.getVisibility() == View.GONE) {
                    resetFilters();
                    filterLayout.setVisibility(View.VISIBLE);
                    TypefaceHelper.getInstance().setIconFont(filterMeetingSearch, "iconfont.ttf");
                    filterMeetingSearch.setText(getResources().getString(R.string.search01));

                }

                // This query always uses today's date, not selectedDate, whichever branch ran
                // above.
                loadMeetings(MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis()));

                break;
            case R.id.filter_meetings_search:
            case R.id.filter_meeting_sure:
                // Confirming hides the filter bar and changes the search control's text to the
                // reset string, then runs the query with the popup's settings.
                filterLayout.setVisibility(View.GONE);
                filterMeetingSearch.setText(getResources().getString(R.string.resets));
                loadMeetings(selectedDate);
                dismissFilterPopup();
                break;
            case R.id.filter_meeting_cancel:
                // Cancel clears the filters and closes the popup but does not send a new query.
                meetingTypeId = "";
                resetFilters();
                dismissFilterPopup();
                break;
            case R.id.open_calendar:

                if (null != selectedDate) {
                    // Moves the month calendar to the chosen date before showing it.
                    compactcalendarView.setCurrentDate(new Date(MyDateUtils.getInstance().parseDate(selectedDate)));
                }

                showCalendarView();
                break;

            case R.id.close_month_botton:
                filterRelative.setVisibility(View.VISIBLE);
                showWeekView();
                break;

            case R.id.start_time_filter:
                pickerType = 1;
                // The dialog is rebuilt each time it opens, so its bounds follow the current
                // selectedDate and selectedEndDate.
                buildDatePicker(pickerType);
                timePicker.show(getActivity().getSupportFragmentManager(), "all");

                break;

            case R.id.end_time_filter:

                pickerType = 2;
                buildDatePicker(pickerType);
                timePicker.show(getActivity().getSupportFragmentManager(), "all");
                break;
            default:
                break;
        }
    }


    /**
     * Builds one query from the filter fields and the popup views, then sends it to the presenter
     * method that matches meetingMode. Popup values are read only after the popup has been built
     * once; before that each one stays an empty string.
     */
    private void loadMeetings(String date) {
        showLoading();

        String idStr = "";

        if (null != openIdTypeAdapter) {
            // Open-type ids are sent joined by commas, for example "3,7".
            idStr = getSelectedIds();
        }
        String keyStr = "";

        if (null != keywordEdit) {
            // The popup keyword is copied into the filter bar's edit field before it is read, so
            // both fields show the same text.
            filterMeetingEdit.setText(keywordEdit.getText().toString());
            keyStr = filterMeetingEdit.getText().toString();
        }


        String codeStr = "";

        if (null != stockCodeEdit) {
            codeStr = stockCodeEdit.getText().toString();
        }


        String endTimeStr = "";
        if (null != endTimeView) {
            // The end date is read from the end-time view's label, not from selectedEndDate.
            endTimeStr = endTimeView.getRighttv().getText().toString();
        }

        if (meetingMode.equals("1")) {
            // Mode "1" also sends the signed-up flag as text and searchKey; mode "2" leaves both
            // out; mode "3" calls the enrolled-meetings query. The page size is 20 in every mode.
            meetingPresenter.queryMeetings(page + "",
                    "20",
                    date,
                    endTimeStr,
                    keyStr,
                    meetingTypeId,
                    codeStr,
                    idStr,
                    signedUpOnly + "",
                    searchKey);
        } else if (meetingMode.equals("2")) {
            meetingPresenter.queryMeetings(page + "",
                    "20",
                    date,
                    endTimeStr,
                    keyStr,
                    meetingTypeId,
                    codeStr,
                    idStr);
        } else if (meetingMode.equals("3")) {
            meetingPresenter.queryEnrolledMeetings(page + "",
                    "20",
                    date,
                    endTimeStr,
                    keyStr,
                    meetingTypeId,
                    codeStr,
                    idStr);
        }

    }


    /**
     * Joins the "id" value of each selected open-type entry with commas, with no comma at the end;
     * one entry gives just its id, and no entries give an empty string.
     */
    private String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        Map<String, Object> item;

        for (int i = 0; i < openIdTypeAdapter.getSelectedItems().size(); i++) {
            item = openIdTypeAdapter.getSelectedItems().get(i);
            sb.append(item.get("id"));
            if (i != openIdTypeAdapter.getSelectedItems().size() - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    private void showFilterPopup(String date, String endTimeStr) {
        // The popup is built and wired only once; later calls show the same instance, so its
        // filter state carries over between openings.
        if (null == filterPopup) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_meeting_filter_view, null, false);
            filterPopup = new PopupWindow(view);
            filterPopup.setFocusable(true);

            filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.update();

            initFilterView(view);
            // A negative y offset equal to the header height lines the popup's top up with the top
            // of the header instead of placing it below.
            filterPopup.showAsDropDown(tvWeekDate, 0, -tvWeekDate.getHeight());
        } else {
            filterPopup.showAsDropDown(tvWeekDate, 0, -tvWeekDate.getHeight());
        }
        // These run after initFilterView, so the start time set there is replaced by the date
        // passed in.
        if (null != startTimeView) {
            startTimeView.setRighttvStr(date);
        }
        if (null != endTimeView) {
            endTimeView.setRighttvStr(endTimeStr);
        }
    }


    /**
     * Finds the popup's controls, keeps the edit fields and time views in fields for loadMeetings
     * and resetFilters, sends clicks to onClick, and builds the adapters for the type, status and
     * open-type grids.
     */
    private void initFilterView(View view) {
        RelativeLayout relativeLayout = view.findViewById(R.id.filter_relatives);
        RelativeLayout showFilter = view.findViewById(R.id.filter_layouts);
        LinearLayout linearLayout = view.findViewById(R.id.filter_statu_linear);
        LinearLayout linearLayouts = view.findViewById(R.id.meeting_open_linear);
        TextView searchTextView = view.findViewById(R.id.filter_meetings_search);
        TextView iconTextView = view.findViewById(R.id.filter_meetings_icon);
        TextView sureView = view.findViewById(R.id.filter_meeting_sure);
        TextView cancelView = view.findViewById(R.id.filter_meeting_cancel);
        MyGridView filterTypeGrid = view.findViewById(R.id.filter_meetingtype_grid);
        MyGridView openTypeGrid = view.findViewById(R.id.filter_meeting_openidtype);
        MyGridView statusGrid = view.findViewById(R.id.filter_meeting_status);

        stockCodeEdit = view.findViewById(R.id.filter_stkcode_edit);
        keywordEdit = view.findViewById(R.id.filter_meeting_edits);
        startTimeView = view.findViewById(R.id.start_time_filter);
        endTimeView = view.findViewById(R.id.end_time_filter);
        keywordEdit.setHint(R.string.stock_meeting_search_hint);

        TypefaceHelper.getInstance().setIconFont(iconTextView, "iconfont.ttf");
        iconTextView.setText(getResources().getString(R.string.filter_meeting));
        TypefaceHelper.getInstance().setIconFont(searchTextView, "iconfont.ttf");
        searchTextView.setText(getResources().getString(R.string.search01));
        // The open-type section is hidden, so open-type ids stay empty unless something else
        // selects entries.
        linearLayouts.setVisibility(View.GONE);

        startTimeView.setLeftStarGone();

        startTimeView.setLefttvStr("开始时间");
        startTimeView.setRighttvStr(MyDateUtils.getInstance().formatDateMinute("" + System.currentTimeMillis()));
        startTimeView.getLefttv().setTextSize(16);
        endTimeView.setLeftStarGone();
        endTimeView.setLefttvStr("结束时间");
        endTimeView.getLefttv().setTextSize(16);
        endTimeView.setRighttvHint("未填写");

        cancelView.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        showFilter.setOnClickListener(this);

        typeList = getTypeList();


        typeAdapter = new ConfsTypeAdapter(getActivity(), typeList);
        filterTypeGrid.setAdapter(typeAdapter);

        if (meetingMode.equals("1")) {
            statusAdapter = new ConfsTypeAdapter(getActivity(), getStatusList());
            statusGrid.setAdapter(statusAdapter);
            linearLayout.setVisibility(View.VISIBLE);
        }

        // The open-type grid reads its entries from GlobalCache.openIdEntries, and its click
        // handler indexes the same list.
        openIdTypeAdapter = new MapSelectAdapter(getActivity(), GlobalCache.openIdEntries);
        openTypeGrid.setAdapter(openIdTypeAdapter);

        filterTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first type entry has typeid -1, which becomes an empty meetingTypeId,
                // meaning all types.
                meetingTypeId = "" + typeList.get(position).typeid;
                if (meetingTypeId.equals("-1")) {
                    meetingTypeId = "";
                }
                typeAdapter.setSelectedPosition(position);
            }
        });

        openTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openIdTypeAdapter.toggleItem(GlobalCache.openIdEntries.get(position));
            }
        });

        statusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new status list is built on each click; its order matches the adapter's list,
                // so position points to the same entry in both.
                int statusType = getStatusList().get(position).typeid;
                if (statusType == 2) {
                    signedUpOnly = true;
                } else if (statusType == 1) {
                    signedUpOnly = false;
                }

                statusAdapter.setSelectedPosition(position);
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.penSizeView_Width));
        // The popup body is pushed down by the week calendar's height as measured when the popup
        // is first built; later size changes do not update it.
        layoutParams.setMargins(0, weekCalendar.getHeight(), 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Status choices are two entries: typeid 1 (all meetings) and typeid 2 (signed-up meetings
     * only), which the status grid turns into signedUpOnly.
     */
    private List<ConfsResult> getStatusList() {
        List<ConfsResult> data = new ArrayList<>();
        ConfsResult item = new ConfsResult();
        item.typeid = 1;
        item.meetingName = "全部";
        data.add(item);

        ConfsResult item2 = new ConfsResult();
        item2.typeid = 2;
        item2.meetingName = "已经报名的会议";
        data.add(item2);

        return data;
    }

    private void dismissFilterPopup() {
        if (null != filterPopup && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Meeting type choices in display order; grid positions index this list, and each typeid is
     * sent as meetingTypeId, except -1, which means all.
     */
    private List<ConfsResult> getTypeList() {
        List<ConfsResult> data = new ArrayList<>();
        ConfsResult item = new ConfsResult();
        item.typeid = -1;
        item.meetingName = "全部";
        data.add(item);

        item = new ConfsResult();
        item.typeid = 2;
        item.meetingName = "联合调研";
        data.add(item);

        item = new ConfsResult();
        item.typeid = 5;
        item.meetingName = "策略会议";
        data.add(item);

        item = new ConfsResult();
        item.typeid = 9;
        item.meetingName = "其它会议";
        data.add(item);

        item = new ConfsResult();
        item.typeid = 11;
        item.meetingName = "电话会议";
        data.add(item);

        item = new ConfsResult();
        item.typeid = 7;
        item.meetingName = "上门路演";
        data.add(item);

        return data;
    }

    private void buildDatePicker(int pickerType) {

        // 315360000000L 毫秒为 3650 天
        if (pickerType == 1) {
            // Start picker: the latest day it allows is the end date, or the start date when there
            // is no end, and it opens on the current start date.
            timePicker = new TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("时间选择")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setCyclic(false)
                    .setMinMillseconds(DateUtils.parseToMillis(!TextUtils.isEmpty(selectedEndDate) ? selectedEndDate : selectedDate, "yyyy-MM-dd") - 315360000000L)
                    .setMaxMillseconds(DateUtils.parseToMillis(!TextUtils.isEmpty(selectedEndDate) ? selectedEndDate : selectedDate, "yyyy-MM-dd"))
                    .setCurrentMillseconds(DateUtils.parseToMillis(selectedDate, "yyyy-MM-dd"))
                    .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();
        } else if (pickerType == 2) {
            // End picker: the earliest day it allows is the start date, and it opens on the end
            // date, or on the start date when there is no end.
            timePicker = new TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("时间选择")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setCyclic(false)
                    .setMinMillseconds(DateUtils.parseToMillis(selectedDate, "yyyy-MM-dd"))
                    .setMaxMillseconds(DateUtils.parseToMillis(selectedDate, "yyyy-MM-dd") + 315360000000L)
                    .setCurrentMillseconds(DateUtils.parseToMillis(!TextUtils.isEmpty(selectedEndDate) ? selectedEndDate : selectedDate, "yyyy-MM-dd"))
                    .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from request code 209 or 211 sets the range back to today with no end, then
        // reloads the list and the calendar dates.
        if (requestCode == 209 && resultCode == Activity.RESULT_OK ||
                requestCode == 211 && resultCode == Activity.RESULT_OK) {

            // Other filters such as type and keyword are left as they were; only the date range is
            // reset.
            selectedDate = MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis());
            selectedEndDate = "";

            if (null != endTimeView) {
                endTimeView.setRighttvStr(selectedEndDate);
            }
            loadMeetings(selectedDate);
            meetingPresenter.loadMeetingDates("",
                    "",
                    "",
                    refreshMode);
        }
    }

    /**
     * 打开日历的动画
     */
    private void showCalendarView() {
        // The week strip is hidden and faded out over 300 ms, while the month calendar grows
        // vertically from zero to full height over 200 ms.
        weekCalendarRelative.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        weekCalendarRelative.startAnimation(animation);

        compactCalendarViewLayout.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation
                (1.0f,1.0f, 0.0f, 1.0f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        compactCalendarViewLayout.startAnimation(scaleAnimation);
    }

    /**
     * 关闭日历的动画
     */
    private void showWeekView() {
        // This reverses showCalendarView: the week strip fades in over 200 ms and the month layout
        // is hidden; its shrink animation uses the default duration.
        weekCalendarRelative.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1);
        animation.setDuration(200);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        weekCalendarRelative.startAnimation(animation);
        compactCalendarViewLayout.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation
                (1.0f,1.0f, 1.0f, 0.0f);
        compactCalendarViewLayout.startAnimation(scaleAnimation);

    }




}
