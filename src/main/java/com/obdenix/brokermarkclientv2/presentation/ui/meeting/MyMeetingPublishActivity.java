/*
 * Meeting-calendar screen that lists meetings for a chosen day or range, marks the days that have
 * meetings, and lets the user filter, create, edit and delete meetings. A date picked in the week
 * strip, the month calendar or the filter popup is written to the shared fields startDate,
 * endDate, typeFilter and registeredOnly. loadMeetings turns those fields, plus the popup's text
 * fields, into one MeetingListPresenter.loadMeetingList request. The presenter answers through
 * onCalendarLoaded, which refills the list and adapter, and through onMeetingDatesLoaded, which
 * marks days on both calendars. The filter popup's views exist only after it first opens, so every
 * method that reads them checks for null first, and the presenter must exist before any load.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.MeetingListPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.ConfsTypeAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MapSelectAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MeetingAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.listener.MeetingTypeCheckListener;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.GlobalCache;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 会议主页
 */
public class MyMeetingPublishActivity extends BaseActivity implements View.OnClickListener, OnDateSetListener, WeekCalendar.ChangeWeekListener, MeetingListPresenter.MeetingListView, MeetingAdapter.MeetingActionListener, MeetingTypeCheckListener {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtTitleTwo)
    TextView txtTitleTwo;
    @BindView(R.id.add_meeting_right)
    TextView addMeetingRight;
    @BindView(R.id.week_calendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactcalendarView;
    @BindView(R.id.filter_meeting_icon)
    TextView filterMeetingIcon;
    @BindView(R.id.filter_meeting_edit)
    TextView filterMeetingEdit;
    @BindView(R.id.filter_meeting_search)
    TextView filterMeetingSearch;
    @BindView(R.id.no_data_view_gray)
    View noDataViewGray;

    @BindView(R.id.compactcalendar_view_layout)
    RelativeLayout compactcalendarViewLayout;

    @BindView(R.id.close_month_botton)
    TextView closeMonthBotton;
    @BindView(R.id.week_calendar_relative)
    RelativeLayout weekCalendarRelative;
    @BindView(R.id.open_calendar)
    TextView openCalendar;
    @BindView(R.id.filter_layout)
    RelativeLayout filterLayout;
    @BindView(R.id.filter_relative)
    RelativeLayout filterRelative;
    @BindView(R.id.mainList_meeting)
    RefreshListView mainListMeeting;
    @BindView(R.id.flyTitle)
    RelativeLayout flyTitle;
    /**
     * Returned by getToolbarMenuItems as the toolbar's menu titles; it holds a single empty
     * string.
     */
    public String titles[] = {""};
    private PopupWindow choicePopup;
    private PopupWindow filterPopup;
    /**
     * Tells onDateSet which date the picker is editing: 1 means start and 2 means end. onClick
     * sets it just before showing the picker, and onDateSet reads it to choose which field and
     * view receive the day.
     */
    private int pickTarget;

    /**
     * Backing list for the meeting adapter. onCalendarLoaded clears and refills it in place, and
     * list clicks and adapter actions index into it, so its order is the order shown.
     */
    private List<MeetingCalendar> meetings;
    private MeetingAdapter meetingAdapter;
    /**
     * Distinct meeting days from the last date query, handed to the week calendar for
     * highlighting.
     */
    private List<String> highlightDates;
    private TimePickerDialog timePickerDialog;
    private MapSelectAdapter openTypeAdapter;
    private MeetingBuildTextView startTimeView;
    private MeetingBuildTextView endTimeView;
    private ConfsTypeAdapter meetingTypeAdapter;
    private ConfsTypeAdapter statusAdapter;
    private EditText searchEdit;
    private EditText stockCodeEdit;
    private List<ConfsResult> meetingTypes;
    /**
     * Start day of the current query, in the day format the pickers and isValidDateRange also
     * parse. It is set to today in initViews, resetFilters and onActivityResult, and overwritten
     * by any calendar click or start-picker choice.
     */
    private String startDate;
    /**
     * End day of the range; empty or null means no end bound. Once the filter popup has been
     * built, loadMeetings overwrites it from the end-time view, so that view's text is what really
     * decides it.
     */
    private String endDate;
    /**
     * Page requested from the presenter; when it equals 1, onCalendarLoaded replaces the list
     * instead of appending to it. In this class it is only ever assigned 1.
     */
    private int pageIndex = 1;
    /**
     * Meeting type id sent as the type filter. Empty means all types, which is what onCheck stores
     * for the first grid entry.
     */
    private String typeFilter;
    /**
     * True when the status grid's second option is chosen; it is sent as a string in every list
     * request.
     */
    private boolean registeredOnly;
    private MeetingListPresenter presenter;
    /**
     * Day last chosen on either calendar, used to reposition the month calendar when it is
     * reopened. It stays null until a day is picked or the search button resets the filters.
     */
    private Date currentDate;
    /**
     * Makes only the very first loadMeetings call send order "2"; every later call sends "0".
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData writes to the bound views, so ButterKnife binding must come first. initViews
        // runs last because it creates the presenter and starts loading.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_research_meeting_view;
    }

    @Override
    protected void initViews() {
        showLoading();
        // The presenter has to be created here, before loadMeetings, because loadMeetings calls it
        // without a null check. executor and mainThread are inherited fields.
        presenter = new MeetingListPresenter(executor, mainThread, this, new ResearchMeetingRepositoryImpl());
        startDate = MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis());
        // The filter popup has never been built at this point, so the request carries only today's
        // date, the title-bar keyword and the first-load order flag. false skips a second loading
        // indicator, since showLoading was just called.
        loadMeetings(startDate, false);
        // Asks for the days that have meetings; the answer arrives in onMeetingDatesLoaded, which
        // places the calendar markers.
        presenter.loadMeetingDates("", "", "", "2");
    }


    @Override
    protected void initData() {
        txtTitle.setText(getString(R.string.conferenceCalendar));
        txtTitleTwo.setText(MyDateUtils.getInstance().formatYearMonthChinese("" + System.currentTimeMillis()));
        addMeetingRight.setVisibility(View.GONE);
        meetings = new ArrayList<>();

        TypefaceHelper.getInstance().setTypeface(filterMeetingIcon, "iconfont.ttf");
        filterMeetingIcon.setText(getResources().getString(R.string.filter_meeting));

        TypefaceHelper.getInstance().setTypeface(filterMeetingSearch, "iconfont.ttf");
        filterMeetingSearch.setText(getResources().getString(R.string.search01));

        // Week columns start on Monday (一) and end on Sunday (日).
        compactcalendarView.setDayColumnNames(new String[]{"一", "二", "三", "四", "五", "六", "日"});
        // Week changes on the strip arrive in showMonthYear.
        weekCalendar.setChangeListener(this);
        highlightDates = new ArrayList<>();

        setListeners();
    }

    private void setListeners() {
        back.setOnClickListener(this);
        addMeetingRight.setOnClickListener(this);
        openCalendar.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        filterMeetingEdit.setOnClickListener(this);
        filterMeetingSearch.setOnClickListener(this);

        closeMonthBotton.setOnClickListener(this);

        mainListMeeting.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to the first page makes onCalendarLoaded clear the old rows before
                // adding new ones. The calendar markers are refreshed along with the list.
                if (presenter != null) {
                    pageIndex = 1;
                    loadMeetings(startDate, false);
                    presenter.loadMeetingDates("", "", "", "2");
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
            public void onDateClick(String dateText) {
                // A single tapped day becomes both ends of the range, so the request covers just
                // that day. If the popup's time views exist, they are synced to match.
                startDate = dateText;
                endDate = dateText;

                if (startTimeView != null) {
                    startTimeView.setRighttvStr(startDate);
                }
                if (endTimeView != null) {
                    endTimeView.setRighttvStr(endDate);
                }
                // Loads with the spinner, then moves the month calendar to the same day so that
                // switching views shows the same selection.
                loadMeetings(startDate, true);

                currentDate = new Date(MyDateUtils.getInstance().parseDate(dateText));
                compactcalendarView.setCurrentDate(currentDate);

                // Hiding the filter bar and showing the reset label puts the search button into
                // reset mode. Its next tap in onClick finds filterLayout GONE and restores today
                // and the default filters.
                filterLayout.setVisibility(View.GONE);
                filterMeetingSearch.setText(getResources().getString(R.string.resets));
            }
        });

        compactcalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Same flow as a week-day tap, but the date arrives as a Date and is formatted
                // with yyyy-MM-dd. The week strip is moved to match so both calendars agree.
                currentDate = dateClicked;
                weekCalendar.setSelectDateShow(dateClicked);
                compactcalendarView.setCurrentDate(dateClicked);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                startDate = simpleDateFormat.format(dateClicked);
                endDate = simpleDateFormat.format(dateClicked);

                if (startTimeView != null) {
                    startTimeView.setRighttvStr(startDate);
                }
                if (endTimeView != null) {
                    endTimeView.setRighttvStr(endDate);
                }
                loadMeetings(startDate, true);

                // Makes the filter row visible again after a month-view pick; the week-strip path
                // does not touch this row.
                filterRelative.setVisibility(View.VISIBLE);

                filterLayout.setVisibility(View.GONE);
                filterMeetingSearch.setText(getResources().getString(R.string.resets));
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
                    String dateText = simpleDateFormat.format(firstDayOfNewMonth);
                    txtTitleTwo.setText(dateText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mainListMeeting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of meetings indices: position 1 opens meetings[0],
                // while position 0 and any position past the last meeting are ignored.
                if (meetings != null && ((position - 1) >= 0) && ((position - 1) < meetings.size())) {
                    int itemPosition = position - 1;
                    MeetingCalendar calendar = meetings.get(itemPosition);
                    if (calendar != null) {
                        // Request code 214 is one of the codes that onActivityResult answers with
                        // a reload.
                        openMeetingDetailForResult(calendar.getId(), calendar.getTitle(), 214);
                    }
                }
            }
        });

    }

    /**
     * Week-strip callback; only the month text is shown, and the year text is not used.
     */
    @Override
    public void showMonthYear(String monthText, String yearText) {
        txtTitleTwo.setText(monthText);
    }

    /**
     * Puts every filter back to its default: today as start, no end, no keyword, stock code or
     * type, the first type and status entries selected, and no open types checked. Clearing the
     * adapter's own selection list empties what getSelectedOpenTypeIds later joins. The popup
     * views exist only after the popup first opens, hence the null checks.
     */
    private void resetFilters() {
        typeFilter = "";
        registeredOnly = false;
        startDate = MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis());
        endDate = "";
        if (filterMeetingEdit != null) {
            filterMeetingEdit.setText("");
        }
        if (startTimeView != null) {
            startTimeView.setRighttvStr(startDate);
        }
        if (stockCodeEdit != null) {
            stockCodeEdit.setText("");
        }
        if (searchEdit != null) {
            searchEdit.setText("");
        }
        if (meetingTypeAdapter != null) {
            meetingTypeAdapter.setSelectedPosition(0);
            meetingTypeAdapter.notifyDataSetChanged();
        }
        if (statusAdapter != null) {
            statusAdapter.setSelectedPosition(0);
            statusAdapter.notifyDataSetChanged();
        }
        if (openTypeAdapter != null) {
            openTypeAdapter.getSelectedItems().clear();
            openTypeAdapter.notifyDataSetChanged();
        }
        // The end view is cleared last. loadMeetings reads endDate back from this view, so
        // clearing it is what stops the next request from carrying an old end day.
        if (endTimeView != null) {
            endTimeView.setRighttvStr(endDate);
        }

    }

    @Override
    protected String[] getToolbarMenuItems() {
        return titles;
    }

    @Override
    public void onCalendarLoaded(ArrayList<MeetingCalendar> meetships) {
        // Results can arrive while the screen is closing; the view updates are skipped in that
        // case.
        if (isFinishing()) return;
        hideLoading();
        if (mainListMeeting != null) {
            mainListMeeting.onRefreshComplete();
            // On the first page the old rows are dropped, so the new response replaces them.
            if (pageIndex == 1) {
                meetings.clear();
            }

            if (meetships != null && meetships.size() > 0) {
                for (MeetingCalendar calendar : meetships) {
                    if (calendar != null) {
                        // Only meetings whose confRight is the string "true" are listed. Comparing
                        // from the literal side also copes with a null value.
                        if ("true".equals(calendar.getConfRight())) {
                            meetings.add(calendar);
                        }
                    }
                }
            }

            markMonthHeaders();

            // The adapter is created on the first response and reused afterwards through setData,
            // so the list keeps a single adapter for the screen's lifetime.
            if (meetingAdapter == null) {
                meetingAdapter = new MeetingAdapter(this, meetings, MyMeetingPublishActivity.this);
                mainListMeeting.setAdapter(meetingAdapter);
            } else {
                meetingAdapter.setData(meetings);
                meetingAdapter.notifyDataSetChanged();
            }
            // A first-page result scrolls the list back to the top.
            if (pageIndex == 1) {
                mainListMeeting.setSelection(0);
            }

            // The grey placeholder shows whenever no row passed the confRight check.
            if (meetings == null || meetings.size() == 0) {
                noDataViewGray.setVisibility(View.VISIBLE);
            } else {
                noDataViewGray.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flags the first meeting of each run of the same begin month, so the adapter can draw a month
     * heading there. The loop walks the list in order and compares each item only with the
     * previous month seen: months A, A, B, A set the flag at indices 0, 2 and 3. Begin times are
     * parsed as yyyy-MM-dd HH:mm:ss.
     */
    private void markMonthHeaders() {
        String monthFlag = "";
        for (int i = 0; i < meetings.size(); i++) {
            String currentFlag = DateUtils.reformatDate(Tool.instance().getString(meetings.get(i).getBegin()), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
            if (!currentFlag.equals(monthFlag)) {
                monthFlag = currentFlag;
                meetings.get(i).setShowMonth(true);
            }
        }
    }

    /**
     * After an operation such as the delete started in onMeetingAction, a positive ret reloads the
     * list for the current start day. The loading indicator shown before the delete is hidden when
     * that reload reaches onCalendarLoaded.
     */
    @Override
    public void onOperationResult(HttpResult result) {
        if (result != null && result.ret != null && result.ret > 0) {
            loadMeetings(startDate, false);
        }
    }

    /**
     * Handles row buttons from MeetingAdapter. Action 1 opens the editor for that meeting under
     * request code 209; action 2 deletes it through the presenter, and the reply comes back in
     * onOperationResult. Here item is a direct meetings index, unlike the list-click position,
     * which is offset by one.
     */
    @Override
    public void onMeetingAction(int action, int item) {
        if (action == 1) {
            Intent updateIntent = new Intent(context, BuildMeetingPublishActivity.class);
            updateIntent.putExtra("meetingId", Tool.instance().getString(meetings.get(item).getId()));
            startActivityForResult(updateIntent, 209);
            meetingAdapter.notifyDataSetChanged();
        } else if (action == 2) {
            showLoading();
            presenter.deleteMeeting(Tool.instance().getString(meetings.get(item).getId()));
        }
    }

    /**
     * Rebuilds the calendar markers from scratch each time. Only consecutive duplicates are
     * dropped from highlightDates: dates d1, d1, d2 give the highlights d1 and d2, while three
     * events are still added to the month calendar.
     */
    @Override
    public void onMeetingDatesLoaded(List<MeetingDate> datesResult) {
        hideLoading();
        compactcalendarView.removeAllEvents();
        if (datesResult != null && datesResult.size() > 0) {
            highlightDates.clear();
            String date = "";
            for (int i = 0; i < datesResult.size(); i++) {
                String chooseDate = datesResult.get(i).CONFDATE;
                if (!chooseDate.equals(date)) {
                    highlightDates.add(chooseDate);
                    date = chooseDate;
                }

                // Only the final addEvent passes true, so the month calendar redraws once after
                // the whole batch rather than after each event.
                if (i == (datesResult.size() - 1)) {
                    compactcalendarView.addEvent(new Event(getResources().getColor(R.color.red_backgroud_v2), MyDateUtils.getInstance().parseDate(datesResult.get(i).CONFDATE), null),
                            true);
                } else {
                    compactcalendarView.addEvent(new Event(getResources().getColor(R.color.red_backgroud_v2), MyDateUtils.getInstance().parseDate(datesResult.get(i).CONFDATE), null));
                }

            }
            // The week strip receives the de-duplicated day strings rather than events.
            weekCalendar.setSelectDates(highlightDates);
        }
    }

    /**
     * Part of the presenter's view contract; this screen takes no action on it.
     */
    @Override
    public void onTimeDatesLoaded(long startTime, long endTime, List<MeetingResearchResult.TimeDateMapBean> timeDateMap) {

    }

    /**
     * Part of the presenter's view contract; this screen takes no action on it.
     */
    @Override
    public void onConfsListLoaded(ConfsListResult confsResult) {

    }


    /**
     * One dispatcher serves the title bar, the calendars and every view inside the choice and
     * filter popups, because bindChoiceViews and bindFilterViews register this activity as their
     * click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                finish();
                break;
            // Each choice-popup entry opens the editor for a new meeting with its type id and page
            // title, through startBuildActivity.
            case R.id.union_research:
                startBuildActivity(2, "发布调研邀请");
                break;
            case R.id.home_road_show:
                startBuildActivity(7, "发布上门路演");
                break;
            case R.id.other_meeting:
                startBuildActivity(9, "发布其他会议");
                break;
            case R.id.phone_meeting:
                startBuildActivity(11, "发布电话会议");
                break;
            // Tapping the popup's own filter bar closes the popup.
            case R.id.filter_layouts:
                dismissFilterPopup();
                break;
            case R.id.filter_layout:
            case R.id.filter_meeting_edit:
                // Opens the filter popup prefilled with the current range.
                showFilterPopup(startDate, endDate);
                break;
            case R.id.start_time_filter:
                // The picker is rebuilt on every tap so its allowed range reflects the current
                // start and end days. pickTarget tells onDateSet which field to fill.
                pickTarget = 1;
                buildTimePicker(1);
                timePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.end_time_filter:
                pickTarget = 2;
                buildTimePicker(2);
                timePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.filter_meetings_search:
            case R.id.filter_meeting_sure:
                // The end day is read from the popup view, which onDateSet and resetFilters keep
                // current. The range check runs only when both ends are set; if it fails, the
                // popup stays open and nothing loads.
                String endTime = "";
                if (endTimeView != null) {
                    endTime = endTimeView.getRighttv().getText().toString();
                }
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endTime)) {
                    if (!isValidDateRange(startDate, endTime)) {
                        showToast2(getString(R.string.time_error_message));
                        return;
                    }
                }
                // After a successful search the filter bar hides and the search button turns into
                // a reset button, as it does after a calendar pick.
                filterLayout.setVisibility(View.GONE);
                filterMeetingSearch.setText(getResources().getString(R.string.resets));
                loadMeetings(startDate, true);
                dismissFilterPopup();
                break;
            case R.id.filter_meeting_cancel:
                // The cancel button exists only inside the built popup, so both time views are
                // non-null here. startDate keeps its value and only its displayed text is blanked.
                // The end day does clear, because loadMeetings reads endDate from the now blank
                // end view.
                this.typeFilter = "";
                this.startTimeView.setRighttvStr("");
                this.endTimeView.setRighttvStr("");
                dismissFilterPopup();
                break;
            case R.id.strategy_meeting:
                startBuildActivity(5, "发布策略会议");
                break;
            case R.id.open_calendar:
                //设置选中日期
                if (currentDate != null) {
                    compactcalendarView.setCurrentDate(currentDate);
                }
                //显示日历
                showCompactCalendar();
                break;
            // This button toggles. In reset mode (filter bar hidden) it returns the title, the
            // week strip and the filters to today and restores the search icon. In either mode it
            // then reloads with the resulting filters.
            case R.id.filter_meeting_search:

                showWeekCalendar();
                if (filterLayout.getVisibility() == View.GONE) {
                    String dateText = String.valueOf(System.currentTimeMillis());
                    txtTitleTwo.setText(MyDateUtils.getInstance().formatWithPattern(dateText, "yyyy年M月"));
                    weekCalendar.showToday();
                    currentDate = new Date();
                    resetFilters();
                    filterLayout.setVisibility(View.VISIBLE);
                    TypefaceHelper.getInstance().setTypeface(filterMeetingSearch, "iconfont.ttf");
                    filterMeetingSearch.setText(getResources().getString(R.string.search01));
                }

                loadMeetings(startDate, true);

                break;
            case R.id.add_meeting_right:

                showChoicePopup();

                break;
            case R.id.close_month_botton:
                // Leaving month view brings back the filter row and the week strip.
                filterRelative.setVisibility(View.VISIBLE);
                showWeekCalendar();
                break;
        }
    }

    /**
     * Accepts an end that lies at most one calendar-month step after the start. The same year and
     * month always passes, whatever the days. The next month passes only if the end day is not
     * after the start day: day 15 to day 15 passes, day 15 to day 16 fails. Two or more months
     * apart fails, and across a year boundary only December to January passes, with the same day
     * rule. A null argument passes.
     */
    private boolean isValidDateRange(String startDate, String endDate) {
        if (startDate == null || endDate == null) {
            return true;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendarStart = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();
            try {
                calendarStart.setTime(sdf.parse(startDate));
                calendarEnd.setTime(sdf.parse(endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int year1 = calendarStart.get(Calendar.YEAR);
            int year2 = calendarEnd.get(Calendar.YEAR);
            int month1 = calendarStart.get(Calendar.MONTH) + 1;
            int month2 = calendarEnd.get(Calendar.MONTH) + 1;
            int day1 = calendarStart.get(Calendar.DAY_OF_MONTH);
            int day2 = calendarEnd.get(Calendar.DAY_OF_MONTH);

            if ((year2 - year1) == 0) {
                if ((month2 - month1) == 0) {
                    return true;
                } else {
                    if ((month2 - month1) > 1) {
                        return false;
                    } else {
                        if ((day2 - day1) <= 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            } else {
                if ((year2 - year1) > 1) {
                    return false;
                } else {
                    if (month1 == 12 && month2 == 1) {
                        if ((day2 - day1) <= 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            }

        }
    }

    /**
     * Collects every filter and sends one list request for the current page. The popup inputs
     * (open types, keyword, stock code, end day) are read only once the popup has been built.
     * reload decides only whether a loading indicator is shown.
     */
    private void loadMeetings(String calendarDate, boolean reload) {
        if (reload) {
            showLoading();
        }
        String types = "";
        if (openTypeAdapter != null) {
            types = getSelectedOpenTypeIds();
        }
        String keyword = "";
        // The popup's keyword is first copied into the title-bar field so both show the same text.
        // The title-bar field is then read, which makes it the single source of the keyword.
        if (searchEdit != null) {
            filterMeetingEdit.setText(searchEdit.getText().toString());
            keyword = filterMeetingEdit.getText().toString();
        } else {
            keyword = filterMeetingEdit.getText().toString();
        }
        String stkcode = "";
        if (stockCodeEdit != null) {
            stkcode = stockCodeEdit.getText().toString();
        }

        // endDate is refreshed from the end view, so what that view displays is what gets sent.
        if (endTimeView != null) {
            endDate = endTimeView.getRighttv().getText().toString();
        }
        String order = "0";
        if (firstLoad) {
            firstLoad = false;
            order = "2";
        }
        // The end bound is reformatted from yyyy-MM-dd to yyyyMMdd, the same conversion applied to
        // calendarDate; an empty or null end is passed through unchanged.
        String startTime = "";
        if (TextUtils.isEmpty(endDate)) {
            startTime = endDate;
        } else {
            startTime = DateUtils.reformatDate(endDate, "yyyy-MM-dd", "yyyyMMdd");
        }
        // Page index and registeredOnly are sent as strings produced by Tool.getString.
        presenter.loadMeetingList(Tool.instance().getString(pageIndex),
                "-1",
                DateUtils.reformatDate(calendarDate, "yyyy-MM-dd", "yyyyMMdd"),
                startTime,
                keyword, typeFilter, stkcode, types, Tool.instance().getString(registeredOnly), "", order);
    }

    /**
     * Closing the popup also makes the meeting list visible again.
     */
    private void dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        mainListMeeting.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the "id" entry of each selected map with commas. Selections with ids 3 and 7 give
     * "3,7"; no selection gives an empty string.
     */
    private String getSelectedOpenTypeIds() {
        StringBuilder sb = new StringBuilder();
        if (openTypeAdapter != null && openTypeAdapter.getSelectedItems().size() > 0) {
            for (int i = 0; i < openTypeAdapter.getSelectedItems().size(); i++) {
                sb.append(((Map) openTypeAdapter.getSelectedItems().get(i)).get("id"));
                if (i != openTypeAdapter.getSelectedItems().size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }


    /**
     * Opens the editor for a new meeting under request code 211, which onActivityResult answers
     * with a reload. It then closes the choice popup if that is showing.
     */
    private void startBuildActivity(int meetingType, String title) {
        Intent buildIntent = new Intent(MyMeetingPublishActivity.this, BuildMeetingPublishActivity.class);
        buildIntent.putExtra("meetingTypeId", "" + meetingType);
        buildIntent.putExtra("meetingName", "" + title);
        startActivityForResult(buildIntent, 211);
        if (choicePopup != null && choicePopup.isShowing()) {
            choicePopup.dismiss();
        }
    }

    private void showChoicePopup() {
        // The popup is inflated and wired only once; later calls just show it again. Its
        // background is a fully transparent drawable. It is anchored below the title bar and
        // shifted right by the bar's width.
        if (choicePopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.show_meeting_choice_view, null, false);
            choicePopup = new PopupWindow(contentView);
            choicePopup.setFocusable(true);
            choicePopup.setWidth(getResources().getDimensionPixelSize(R.dimen.dp200));
            choicePopup.setHeight(getResources().getDimensionPixelSize(R.dimen.dp250));
            choicePopup.update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            choicePopup.setBackgroundDrawable(dw);
            bindChoiceViews(contentView);
            choicePopup.showAsDropDown(flyTitle, flyTitle.getWidth(), 0);
        } else {
            choicePopup.showAsDropDown(flyTitle, flyTitle.getWidth(), 0);
        }
    }

    private void bindChoiceViews(View view) {
        // All five entries route to onClick, which passes each one's meeting type to
        // startBuildActivity.
        TextView phoneMeeting = (TextView) view.findViewById(R.id.phone_meeting);
        TextView unionResearch = (TextView) view.findViewById(R.id.union_research);
        TextView strategyMeeting = (TextView) view.findViewById(R.id.strategy_meeting);
        TextView roadShow = (TextView) view.findViewById(R.id.home_road_show);
        TextView otherMeeting = (TextView) view.findViewById(R.id.other_meeting);
        phoneMeeting.setOnClickListener(this);
        unionResearch.setOnClickListener(this);
        strategyMeeting.setOnClickListener(this);
        roadShow.setOnClickListener(this);
        otherMeeting.setOnClickListener(this);
    }


    private void showFilterPopup(String startDateText, String endDateText) {
        // Built once and then reused. A width and height of -1 equal MATCH_PARENT, so the popup
        // fills the window. The input-method settings let the keyboard open over it for its text
        // fields.
        if (filterPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.show_meeting_filter_view, null, false);
            filterPopup = new PopupWindow(contentView);
            filterPopup.setFocusable(true);
            filterPopup.setWidth(-1);
            filterPopup.setHeight(-1);
            filterPopup.update();
            filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            bindFilterViews(contentView);
            filterPopup.showAsDropDown(flyTitle, flyTitle.getWidth(), 0);
        } else {
            filterPopup.showAsDropDown(flyTitle, flyTitle.getWidth(), 0);
        }

        // The date views are written after the popup is shown, so it always reflects the passed
        // range. On the first build this replaces the today value set in bindFilterViews.
        if (startTimeView != null) {
            startTimeView.setRighttvStr(startDateText);
        }
        if (endTimeView != null) {
            endTimeView.setRighttvStr(endDateText);
        }
    }

    /**
     * Wires the filter popup's content and stores its time views, text fields and adapters in
     * activity fields; that is how loadMeetings, resetFilters and onDateSet reach them. The status
     * and open-type sections are hidden, but their adapters are still created, so resetFilters and
     * getSelectedOpenTypeIds can read them.
     */
    private void bindFilterViews(View view) {
        RelativeLayout filterRelativeLayout = (RelativeLayout) view.findViewById(R.id.filter_relatives);
        RelativeLayout filterLayout = (RelativeLayout) view.findViewById(R.id.filter_layouts);
        LinearLayout filterStatusLinear = (LinearLayout) view.findViewById(R.id.filter_statu_linear);
        LinearLayout filterOpenLinear = (LinearLayout) view.findViewById(R.id.meeting_open_linear);
        TextView mainSearchView = (TextView) view.findViewById(R.id.filter_meetings_search);
        TextView iconSearch = (TextView) view.findViewById(R.id.filter_meetings_icon);
        TextView mainSureView = (TextView) view.findViewById(R.id.filter_meeting_sure);
        TextView mainCancelView = (TextView) view.findViewById(R.id.filter_meeting_cancel);
        MyGridView meetingTypeGrid = (MyGridView) view.findViewById(R.id.filter_meetingtype_grid);
        MyGridView openTypeGrid = (MyGridView) view.findViewById(R.id.filter_meeting_openidtype);
        MyGridView statusGrid = (MyGridView) view.findViewById(R.id.filter_meeting_status);
        stockCodeEdit = (EditText) view.findViewById(R.id.filter_stkcode_edit);
        searchEdit = (EditText) view.findViewById(R.id.filter_meeting_edits);
        startTimeView = (MeetingBuildTextView) view.findViewById(R.id.start_time_filter);
        endTimeView = (MeetingBuildTextView) view.findViewById(R.id.end_time_filter);
        ImageView searchClear = (ImageView) view.findViewById(R.id.iv_search_clear);
        ImageView stockClear = (ImageView) view.findViewById(R.id.iv_stock_clear);
        // Each clear icon empties its own field, and each field's watcher shows its icon only
        // while there is text.
        searchClear.setOnClickListener(new ClearTextClickListener(searchEdit));
        stockClear.setOnClickListener(new ClearTextClickListener(stockCodeEdit));
        searchEdit.addTextChangedListener(new ClearIconWatcher(searchClear));
        stockCodeEdit.addTextChangedListener(new ClearIconWatcher(stockClear));
        filterOpenLinear.setVisibility(View.GONE);

        TypefaceHelper.getInstance().setTypeface(iconSearch, "iconfont.ttf");
        iconSearch.setText(getResources().getString(R.string.filter_meeting));


        TypefaceHelper.getInstance().setTypeface(mainSearchView, "iconfont.ttf");
        mainSearchView.setText(getResources().getString(R.string.search01));

        // The start time defaults to today; the end time starts empty with a placeholder hint,
        // meaning no end bound.
        startTimeView.setLeftStarGone();

        startTimeView.setLefttvStr("开始时间");

        startTimeView.setRighttvStr(MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis()));

        startTimeView.getLefttv().setTextSize(16f);
        endTimeView.setLeftStarGone();
        endTimeView.setLefttvStr("结束时间");
        endTimeView.getLefttv().setTextSize(16f);
        endTimeView.setRighttvHint("未填写");

        mainCancelView.setOnClickListener(this);
        mainSearchView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        mainSureView.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        // meetingTypes is kept in a field because onCheck looks up the checked entry by its
        // position in this list.
        meetingTypes = buildMeetingTypes();
        meetingTypeAdapter = new ConfsTypeAdapter(MyMeetingPublishActivity.this, meetingTypes);
        meetingTypeAdapter.setOnCheckListener(this);
        meetingTypeGrid.setAdapter(meetingTypeAdapter);

        statusAdapter = new ConfsTypeAdapter(MyMeetingPublishActivity.this, buildStatusOptions());
        statusGrid.setAdapter(statusAdapter);
        filterStatusLinear.setVisibility(View.GONE);

        openTypeAdapter = new MapSelectAdapter(MyMeetingPublishActivity.this, GlobalCache.openIdEntries);
        openTypeGrid.setAdapter(openTypeAdapter);
        openTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is held by the adapter; getSelectedOpenTypeIds later reads it to build
                // the request.
                MyMeetingPublishActivity.this.openTypeAdapter.toggleItem(GlobalCache.openIdEntries.get(position));
            }
        });
        statusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The option list is rebuilt to read the clicked entry's id. Its order is fixed,
                // so position 0 gives 1 (all meetings) and position 1 gives 2 (registered only).
                int statusId = buildStatusOptions().get(position).typeid;
                if (statusId == 2) {
                    registeredOnly = true;
                } else if (statusId == 1) {
                    registeredOnly = false;
                }
                statusAdapter.setSelectedPosition(position);
            }
        });

        // A LinearLayout.LayoutParams is created, so the cast below succeeds. Its top margin
        // equals the week calendar's current height, which pushes the panel below the week strip.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (getResources().getDimensionPixelSize(R.dimen.penSizeView_Width)));
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
        layoutParams1.setMargins(0, weekCalendar.getHeight(), 0, 0);
        filterRelativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Type choices for the filter grid, in display order. The first entry, id -1, stands for all
     * types, and onCheck turns it into an empty filter.
     */
    private List<ConfsResult> buildMeetingTypes() {
        List<ConfsResult> result = new ArrayList<>();
        ConfsResult info = new ConfsResult();
        info.typeid = -1;
        info.meetingName = "全部";
        result.add(info);
        ConfsResult infoPhone = new ConfsResult();
        infoPhone.typeid = 11;
        infoPhone.meetingName = "电话会议";
        result.add(infoPhone);
        ConfsResult infoUnion = new ConfsResult();
        infoUnion.typeid = 2;
        infoUnion.meetingName = "联合调研";
        result.add(infoUnion);
        ConfsResult infoHome = new ConfsResult();
        infoHome.typeid = 3;
        infoHome.meetingName = "路演";
        result.add(infoHome);
        ConfsResult infoTheme = new ConfsResult();
        infoTheme.typeid = 4;
        infoTheme.meetingName = "主题交流";
        result.add(infoTheme);
        ConfsResult infoStrategy = new ConfsResult();
        infoStrategy.typeid = 5;
        infoStrategy.meetingName = "策略会";
        result.add(infoStrategy);
        ConfsResult infoBuffter = new ConfsResult();
        infoBuffter.typeid = 8;
        infoBuffter.meetingName = "培训";
        result.add(infoBuffter);
        ConfsResult infoThemes = new ConfsResult();
        infoThemes.typeid = 9;
        infoThemes.meetingName = "其他";
        result.add(infoThemes);
        ConfsResult infoShow = new ConfsResult();
        infoShow.typeid = 10;
        infoShow.meetingName = "展会";
        result.add(infoShow);
        return result;
    }

    /**
     * Status choices: id 1 lists all meetings, and id 2 makes the status grid's click handler set
     * registeredOnly.
     */
    private List<ConfsResult> buildStatusOptions() {
        List<ConfsResult> result = new ArrayList<>();
        ConfsResult info = new ConfsResult();
        info.typeid = 1;
        info.meetingName = "全部";
        result.add(info);

        ConfsResult infoRegistered = new ConfsResult();
        infoRegistered.typeid = 2;
        infoRegistered.meetingName = "已经报名的会议";
        result.add(infoRegistered);
        return result;
    }


    /**
     * Builds a day-only picker whose limits keep the range ordered. For the start field (1), the
     * latest allowed day is the current end day, or startDate plus a fixed span when no end is
     * set; the earliest is that same reference day minus the span. For the end field (2), the
     * earliest allowed day is startDate and the latest is startDate plus the span. Both branches
     * parse startDate as yyyy-MM-dd.
     */
    private void buildTimePicker(int from) {
        if (from == 1) {
            timePickerDialog = new TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("时间选择")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setCyclic(false)
                    .setMinMillseconds(DateUtils.parseToMillis(TextUtils.isEmpty(endDate) ? startDate : endDate, "yyyy-MM-dd") - 315360000000L)
                    .setMaxMillseconds(TextUtils.isEmpty(endDate) ? DateUtils.parseToMillis(startDate, "yyyy-MM-dd") + 315360000000L : DateUtils.parseToMillis(endDate, "yyyy-MM-dd"))
                    .setCurrentMillseconds(DateUtils.parseToMillis(startDate, "yyyy-MM-dd"))
                    .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();

        } else if (from == 2) {
            timePickerDialog = new TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("时间选择")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setCyclic(false)
                    .setMinMillseconds(DateUtils.parseToMillis(startDate, "yyyy-MM-dd"))
                    .setMaxMillseconds(DateUtils.parseToMillis(startDate, "yyyy-MM-dd") + 315360000000L)
                    .setCurrentMillseconds(DateUtils.parseToMillis(TextUtils.isEmpty(endDate) ? startDate : endDate, "yyyy-MM-dd"))
                    .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Called by the picker with the chosen moment. pickTarget decides whether it becomes the start
     * or the end, and the matching popup view is updated so loadMeetings later reads the same
     * value.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        String text = MyDateUtils.getInstance().formatDate("" + millseconds);
        if (pickTarget == 1) {
            startDate = text;
            startTimeView.setRighttvStr(text);
        } else if (pickTarget == 2) {
            endDate = text;
            endTimeView.setRighttvStr(text);
        }
    }

    /**
     * Codes 209 (edit), 211 (create) and 214 (detail) reload on RESULT_OK; because && binds
     * tighter than ||, each code is paired with its own RESULT_OK check. The range resets to today
     * with no end, and both the list and the markers reload; the other filters are kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 209 && resultCode == Activity.RESULT_OK
                || requestCode == 211 && resultCode == Activity.RESULT_OK
                || requestCode == 214 && resultCode == Activity.RESULT_OK) {
            startDate = MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis());
            endDate = "";
            if (endTimeView != null) {
                endTimeView.setRighttvStr(endDate);
            }
            loadMeetings(startDate, false);
            // This dates request passes "1", where initViews and the pull-to-refresh pass "2".
            presenter.loadMeetingDates("", "", "", "1");
        }
    }

    /**
     * Fades the week strip out over 300 ms and grows the month calendar vertically from zero
     * height over 200 ms; fill-after holds each animation's final state.
     */
    private void showCompactCalendar() {
        weekCalendarRelative.setVisibility(View.GONE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);//AlphaAnimation(1,0)意思是从完全不透明变为完全透明
        alphaAnimation.setDuration(300);//设置动画持续时间
        //保持动画结束的组件状态
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setFillAfter(true);
        weekCalendarRelative.startAnimation(alphaAnimation);

        compactcalendarViewLayout.setVisibility(View.VISIBLE);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        scaleAnimation.setDuration(200);
        //保持动画结束的组件状态
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        compactcalendarViewLayout.startAnimation(scaleAnimation);

    }

    /**
     * Reverses showCompactCalendar: the week strip fades back in over 200 ms and the month
     * calendar collapses vertically from full height.
     */
    private void showWeekCalendar() {
        weekCalendarRelative.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);//AlphaAnimation(0,1)意思是从完全透明变为完全不透明
        alphaAnimation.setDuration(200);//设置动画持续时间
        //保持动画结束的组件状态
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setFillAfter(true);
        weekCalendarRelative.startAnimation(alphaAnimation);

        compactcalendarViewLayout.setVisibility(View.GONE);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        compactcalendarViewLayout.startAnimation(scaleAnimation);
    }


    /**
     * The argument is used as a position in meetingTypes, not as a type id. Position 1 gives "11";
     * position 0 gives "-1", which becomes the empty all-types filter.
     */
    @Override
    public void onCheck(int typeid) {
        typeFilter = meetingTypes.get(typeid).typeid + "";
        if (typeFilter.equals("-1")) {
            typeFilter = "";
        }
        meetingTypeAdapter.setSelectedPosition(typeid);
    }

    /**
     * Empties one EditText on click; the field's ClearIconWatcher then hides the icon.
     */
    private static class ClearTextClickListener implements View.OnClickListener {
        private EditText editText;

        ClearTextClickListener(final EditText editText) {
            this.editText = editText;

        }

        @Override
        public void onClick(final View view) {
            if (editText != null) {
                editText.setText("");
            }
        }
    }

    /**
     * Shows its clear icon while the watched field has text and hides it once the field is empty;
     * only afterTextChanged acts.
     */
    private static class ClearIconWatcher implements TextWatcher {

        private ImageView clearView;

        ClearIconWatcher(ImageView view) {
            this.clearView = view;

        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start,
                                      final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start,
                                  final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (clearView != null) {

                if (TextUtils.isEmpty(s.toString())) {
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
