/*
 * Runs the meeting search screen: a week strip that can expand into a month calendar, a keyword
 * bar, a full-screen filter popup and a pull-to-refresh meeting list. On creation it reads an
 * optional keyword from the arguments and asks the presenter for today's meetings and for the
 * dates that have meetings. The presenter answers through the callbacks below, which fill the list
 * and mark dates on both calendars. Every list query goes through loadMeetings, which gathers the
 * keyword, stock code, end time, type id, open ids and registered-only flag from shared fields and
 * popup views. The popup's views are built on its first opening, so code that reads them checks
 * for null first.
 */
package com.obdenix.brokermarkclientv2.search.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeOpenResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchMeetingRepositoryImpl;
import com.obdenix.brokermarkclient.widget.MyGridView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.MeetingListPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.BuildMeetingPublishActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MeetingDetailsInfoActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.ConfsTypeAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MapSelectAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MeetingListAdapter;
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
 * 搜索内的会议
 */
public class SearchNewMeetingFragment extends BaseMainMVPFragment implements View.OnClickListener,
        OnDateSetListener, WeekCalendar.ChangeWeekListener, MeetingListPresenter.MeetingListView, MeetingListAdapter.MeetingItemActionListener {
    @BindView(R.id.open_calendar)
    TextView openCalendar;
    @BindView(R.id.filter_layout)
    RelativeLayout filterLayout;
    @BindView(R.id.filter_meeting_icon)
    TextView filterMeetingIcon;
    @BindView(R.id.filter_meeting_edit)
    EditText filterMeetingEdit;
    @BindView(R.id.filter_meeting_search)
    TextView filterMeetingSearch;
    @BindView(R.id.filter_relative)
    RelativeLayout filterRelative;
    @BindView(R.id.no_data_view_gray)
    View searchNoResult;
    @BindView(R.id.week_date)
    TextView tvWeekDate;
    @BindView(R.id.week_calendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactcalendarView;
    @BindView(R.id.mainList_meeting)
    RefreshListView mainListMeeting;
    @BindView(R.id.close_month_botton)
    TextView closeMonthBotton;
    @BindView(R.id.compactcalendar_view_layout)
    RelativeLayout compactcalendarViewLayout;
    @BindView(R.id.week_calendar_relative)
    RelativeLayout weekCalendarRelative;
    private View rootView;
    private TimePickerDialog timePicker;
    /**
     * Set by the start or end time row just before showTimePicker and read in onDateSet to choose
     * the row that gets the picked time; any other value drops the pick.
     */
    private int pickerType;//1-开始时间，2-结束时间
    //筛选会议
    private PopupWindow filterPopup;
    /**
     * These popup views stay null until initFilterView runs on the first opening of the popup,
     * which is why resetFilter, loadMeetings and showFilterPopup test them before use.
     */
    private EditText meetingEdit;
    private EditText stkCodeEdit;
    private MeetingBuildTextView startTimeView; //开始时间
    private MeetingBuildTextView endTimeView; //结束时间
    private ConfsTypeAdapter typeAdapter; //会议类型
    private MapSelectAdapter openIdAdapter;
    private List<ConfsResult> typeList; //会议类型数据源
    private ConfsTypeAdapter statusAdapter; //会议状态
    /**
     * Empty means no type filter, and the 全部 option's -1 is turned into empty; the field stays
     * null until a type is picked or resetFilter runs.
     */
    private String typeId; //会议的typeid

    private MeetingListAdapter meetingAdapter;
    private MeetingListPresenter presenter;

    /**
     * Sent to the presenter as the string "true" or "false" by loadMeetings.
     */
    private boolean registeredOnly; //状态：仅看已报名
    /**
     * Set to "1" in onCreateView and not reassigned anywhere in this class, so loadMeetings takes
     * its first branch and initFilterView builds the status grid.
     */
    private String tabType; //tab类型

    /**
     * The list from the latest onConfsListLoaded, sorted in place; the same list is handed to the
     * adapter and indexed by row clicks and item actions.
     */
    private List<ConfsResult> meetings;

    private List<SubscribeOpenResult> subscribeResults;
    /**
     * Date text that later reloads reuse; set by week and month taps, by refresh and by a return
     * from another screen.
     */
    private String selectedDateText;
    /**
     * Kept so that reopening the month calendar jumps back to the last chosen day.
     */
    private Date selectedDate;

    /**
     * Distinct meeting dates collected in onMeetingDatesLoaded and handed to the week strip for
     * marking.
     */
    private List<String> meetingDates;
    private String keyword; //搜索关键词
    /**
     * Sent as the page number with a page size of "20"; refresh sets it back to 1.
     */
    private int page = 1; // 页码

    private int selectedPosition = -1;
    /**
     * Status passed to loadMeetingDates on refresh and on return from another screen; the first
     * request in initData passes "2" instead.
     */
    private String openStatus = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar_v2;
    }

    @Override
    protected void initView(LayoutInflater inflater) {

        setupViews();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tabType has to be set before initData, because initData calls loadMeetings, which calls
        // tabType.equals. Binding comes before initView because setupViews writes to the bound
        // views.
        rootView = inflater.inflate(getLayoutId(), container, false);
        tabType = "1";
        ButterKnife.bind(this, rootView);
        initData(savedInstanceState);
        initView(inflater);

        return rootView;
    }


    @Override
    protected void initData(final Bundle savedInstanceState) {
        // The indicator is hidden again by onConfsListLoaded, onMeetingDatesLoaded or
        // onOperationResult.
        showLoading();
        subscribeResults = new ArrayList<>();
        presenter = new MeetingListPresenter(appSession, appConfig, this, new ResearchMeetingRepositoryImpl());
        Bundle bundle = getArguments();
        // The keyword is replaced only when the argument is present; otherwise it stays null until
        // the bar's search button is pressed.
        if (bundle!=null&&bundle.getString("keyword")!=null){
            keyword = bundle.getString("keyword");
        }
        // The current time in milliseconds, as a string, is formatted by MyDateUtils into the date
        // text that loadMeetings sends as the start.
        loadMeetings(MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis()));
        // The reply arrives in onMeetingDatesLoaded, which marks both calendars.
        presenter.loadMeetingDates("", "", "", "2", "");

    }

    protected void setupViews() {

        // The header starts on the current year and month; month scrolling and showMonthYear
        // change it later.
        tvWeekDate.setText(MyDateUtils.getInstance().formatYearMonthChinese("" + System.currentTimeMillis()));
        // The icon font makes the string resource render as an icon rather than plain text.
        TypefaceHelper.getInstance().setTypeface(filterMeetingIcon, "iconfont.ttf");
        filterMeetingIcon.setText(getResources().getString(R.string.filter_meeting));
        TypefaceHelper.getInstance().setTypeface(filterMeetingSearch, "iconfont.ttf");
        filterMeetingSearch.setText(getResources().getString(R.string.search01));
        // Seven column labels, starting with Sunday.
        compactcalendarView.setDayColumnNames(new String[]{"日", "一", "二", "三", "四", "五", "六"});
        weekCalendar.setChangeListener(this);
        meetingDates = new ArrayList<>();
        bindListeners();
    }

    private void bindListeners() {
        openCalendar.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        filterMeetingSearch.setOnClickListener(this);
        closeMonthBotton.setOnClickListener(this);
        mainListMeeting.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, takes the current time to the minute as the new
                // selected date, and reloads both the list and the calendar marks;
                // onConfsListLoaded ends the refresh animation.
                if(presenter != null) {
                    page = 1;
                    selectedDateText = MyDateUtils.getInstance().formatDateMinute("" + System.currentTimeMillis());
                    loadMeetings(selectedDateText);
                    presenter.loadMeetingDates("", "", "", openStatus);
                }
            }

            @Override
            public void OnScrollToEnd() {

            }

            @Override
            public void onAutoRefresh() {

            }
        });

        weekCalendar.setOnDateClickListener(new WeekCalendar.OnDateClickListener() {
            @Override
            public void onDateClick(String text) {
                // Filters are cleared before loading, so choices made earlier in the popup don't
                // apply to a date tap. The text is parsed back into a Date so the month calendar
                // follows the week strip.
                selectedDateText = text;
                resetFilter();
                loadMeetings(selectedDateText);
                selectedDate = new Date(MyDateUtils.getInstance().parseDate(selectedDateText));
                compactcalendarView.setCurrentDate(selectedDate);
            }
        });

        compactcalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // A month-calendar tap moves the week strip to the same day, clears filters, loads
                // that day as yyyy-MM-dd text, then collapses back to the week view with the bar
                // row visible.
                selectedDate = dateClicked;
                weekCalendar.setSelectDateShow(dateClicked);
                resetFilter();
                selectedDateText = new SimpleDateFormat("yyyy-MM-dd").format(dateClicked);
                loadMeetings(selectedDateText);//点击时间加载
                filterRelative.setVisibility(View.VISIBLE);
                showWeekCalendar();
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // 这个是左右滑动引起的月变化
                try {
                    // The header text is the year then the month, each with its Chinese suffix; if
                    // formatting throws, the header keeps its old text.
                    String month = new SimpleDateFormat("yyyy年MM月").format(firstDayOfNewMonth);

                    tvWeekDate.setText(month);

                } catch (Exception e) {


                    e.printStackTrace();
                }
            }
        });

        mainListMeeting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row positions are one ahead of the list, so a click on position 1 opens
                // meetings.get(0). Request code 214 has no branch in onActivityResult, so coming
                // back from details does not reload.
                if (meetings != null && meetings.size() > 0) {
                    // 跳转 详情
                    Intent intent = new Intent(context, MeetingDetailsInfoActivity.class);
                    intent.putExtra("meetingId", meetings.get(position - 1).id + "");
                    intent.putExtra("meetingName", meetings.get(position - 1).subject);
                    SearchNewMeetingFragment.this.startActivityForResult(intent, 214);
                }
            }
        });
    }

    private void resetFilter() {
        // Clears the type, the bar text and, once the popup exists, both times, the stock code,
        // the meeting field, the type highlight (back to 全部 at index 0) and the open-id
        // selections. The registered-only flag and the status highlight are left as they are.
        typeId = "";
        filterMeetingEdit.setText("");
        if (startTimeView != null) {
            startTimeView.setRighttvStr("");
            endTimeView.setRighttvStr("");
            stkCodeEdit.setText("");
            meetingEdit.setText("");
            typeAdapter.setSelectedPosition(0);
            typeAdapter.notifyDataSetChanged();
            openIdAdapter.getSelectedItems().clear();
            openIdAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showMonthYear(String monthText, String yearText) {
        // Only monthText reaches the header; yearText is ignored.
        tvWeekDate.setText(monthText);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

        // The picked time is formatted to the minute and written into whichever row pickerType
        // names.
        String text = MyDateUtils.getInstance().formatDateMinute("" + millseconds);
        if (pickerType == 1) {
            startTimeView.setRighttvStr(text);
        } else if (pickerType == 2) {
            endTimeView.setRighttvStr(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the bound views and the popup's views register this listener; ids ending in "s"
        // (filter_layouts, filter_meetings_search) belong to the popup.
        switch (v.getId()) {
            case R.id.filter_layout:

                showFilterPopup();

                break;
            case R.id.filter_layouts:
                // The popup's background layout closes the popup without loading anything.
                dismissFilterPopup();

                break;
            case R.id.filter_meetings_search:
            case R.id.filter_meeting_sure:
                // Confirm, or search inside the popup, hides the bar and relabels its button with
                // the reset text, so the next press of that button takes the filter_meeting_search
                // branch with the bar GONE and restores it. A picked start time becomes the query
                // start; an empty one falls back to selectedDateText.
                filterLayout.setVisibility(View.GONE);
                filterMeetingSearch.setText(getResources().getString(R.string.resets));
                if (startTimeView != null) {
                    loadMeetings(startTimeView.getRighttv().getText().toString().equals("") ? selectedDateText : startTimeView.getRighttv().getText().toString());
                } else {
                    loadMeetings(selectedDateText);
                }
                dismissFilterPopup();

                break;
            case R.id.filter_meeting_cancel:
                // Cancel clears the type and both times but leaves the stock code, the meeting
                // field and the grid highlights, and does not reload. Only the popup sends this
                // id, so the time views exist by then.
                typeId = "";
                startTimeView.setRighttvStr("");
                endTimeView.setRighttvStr("");
                dismissFilterPopup();

                break;
            case R.id.start_time_filter:
                // pickerType records the target row for onDateSet before the dialog opens.
                pickerType = 1;
                showTimePicker();
                break;
            case R.id.end_time_filter:
                pickerType = 2;
                showTimePicker();
                break;
            case R.id.filter_meeting_search:
                // Restores and clears the filter when the bar is hidden; otherwise the bar's text
                // becomes the keyword, and the popup's field follows it. Always reloads from today's date.
                if (filterLayout.getVisibility() == View.GONE) {
                    resetFilter();
                    filterLayout.setVisibility(View.VISIBLE);
                    TypefaceHelper.getInstance().setTypeface(filterMeetingSearch, "iconfont.ttf");
                    filterMeetingSearch.setText(getResources().getString(R.string.search01));
                } else {
                    keyword = filterMeetingEdit.getText().toString();
                    if (meetingEdit != null) {
                        meetingEdit.setText(keyword);
                    }
                }
                loadMeetings(MyDateUtils.getInstance().formatDate("" + System.currentTimeMillis()));
                break;
            case R.id.open_calendar:
                // Moves the month calendar back to the last chosen day before it expands.
                if (selectedDate != null) {
                    compactcalendarView.setCurrentDate(selectedDate);
                }
                showMonthCalendar();

                break;

            case R.id.close_month_botton:

                // Shows the bar row again and collapses the month calendar into the week strip.
                filterRelative.setVisibility(View.VISIBLE);
                showWeekCalendar();

                break;
        }

    }

    private void loadMeetings(String date) {
        showLoading();
        String opentids = "";
        if (openIdAdapter != null) {
            // Ids from the open-id grid, joined by commas.
            opentids = getSelectedOpenIds();
        }
        String keyword = this.keyword;

        // Once the popup exists, its meeting field wins. Its text is mirrored into the bar field
        // and used as the keyword, even when empty, which replaces the keyword from the arguments.
        // Before the popup is built, the argument keyword or the bar's last searched text is used.
        if (meetingEdit != null) {
            filterMeetingEdit.setText(meetingEdit.getText().toString());
            keyword = filterMeetingEdit.getText().toString();
        }
        // Stock code and end time stay empty strings until the popup has been built.
        String stkCode = "";
        if (stkCodeEdit != null) {
            stkCode = stkCodeEdit.getText().toString();
        }

        String endTime = "";
        if (endTimeView != null) {
            endTime = endTimeView.getRighttv().getText().toString();
        }

        // The first branch sends page, page size "20", the start date, end time, keyword, type id,
        // stock code, open ids, the registered-only flag as text and an empty last argument.
        // Branches "2" and "3" call other presenter methods with fewer arguments, and any other
        // tabType sends nothing.
        if(tabType.equals("1")){
            presenter.queryMeetings(page+"", "20", date, endTime, keyword , typeId, stkCode, opentids, registeredOnly+"","");
            return;
        }

        if (tabType.equals("2")) {
            presenter.queryEnrolledMeetings(page+"", "20",   date,  endTime, keyword ,  typeId, stkCode, opentids);
            return;
        }
        if (tabType.equals("3")) {
            presenter.queryMeetings(page+"", "20",   date,  endTime, keyword ,  typeId, stkCode , opentids );
            return;
        }

    }

    // 选中项的id，以逗号分隔
    private String getSelectedOpenIds() {

        // Each selected map's "id" is appended, with commas between entries but not after the
        // last: ids 3 and 8 give "3,8", and no selection gives "".
        StringBuffer checkedBuzz = new StringBuffer();
        for (int i = 0; i < openIdAdapter.getSelectedItems().size(); i++) {
            checkedBuzz.append(((Map) openIdAdapter.getSelectedItems().get(i)).get("id"));
            if (i != openIdAdapter.getSelectedItems().size() - 1) {
                checkedBuzz.append(",");
            }
        }
        return checkedBuzz.toString();
    }

    private void showFilterPopup() {
        getActivity().getWindow().getDecorView();
        // The popup is built once and reused, so its fields keep their values between openings;
        // only the start and end times are reset below. A width and height of -1 equal
        // MATCH_PARENT, and the negative y offset lifts the popup by the header's height so its
        // top lines up with the header.
        if (filterPopup == null) {
            View filterView = LayoutInflater.from(getActivity()).inflate(R.layout.show_meeting_filter_view, null, false);
            filterPopup = new PopupWindow(filterView);
            filterPopup.setFocusable(true);
            filterPopup.setWidth(-1);
            filterPopup.setHeight(-1);
            filterPopup.update();
            initFilterView(filterView);
            filterPopup.showAsDropDown(tvWeekDate, 0, -tvWeekDate.getHeight());
        } else {
            filterPopup.showAsDropDown(tvWeekDate, 0, -tvWeekDate.getHeight());
        }
        if (startTimeView != null && endTimeView != null) {
            // On every opening the start time is set back to now and the end time to the 未填写 hint.
            startTimeView.setRighttvStr(MyDateUtils.getInstance().formatDateMinute("" + System.currentTimeMillis()));
            endTimeView.setRighttvHint("未填写");
        }
    }

    private void initFilterView(View filterView) {
        // These locals share names with fields but refer to the popup's own views.
        RelativeLayout filterRelative = (RelativeLayout) filterView.findViewById(R.id.filter_relatives);
        RelativeLayout filterLayout = (RelativeLayout) filterView.findViewById(R.id.filter_layouts);
        LinearLayout linearLayout = (LinearLayout) filterView.findViewById(R.id.filter_statu_linear);
        LinearLayout openLinear = (LinearLayout) filterView.findViewById(R.id.meeting_open_linear);
        LinearLayout timeLinear = (LinearLayout) filterView.findViewById(R.id.time_Linear);
        TextView filterMeetingsearch = (TextView) filterView.findViewById(R.id.filter_meetings_search);
        TextView filterMeetingIcon = (TextView) filterView.findViewById(R.id.filter_meetings_icon);
        TextView sure = (TextView) filterView.findViewById(R.id.filter_meeting_sure);
        TextView sure_cancel = (TextView) filterView.findViewById(R.id.filter_meeting_cancel);

        MyGridView typeGrid = (MyGridView) filterView.findViewById(R.id.filter_meetingtype_grid);
        MyGridView openIdGrid = (MyGridView) filterView.findViewById(R.id.filter_meeting_openidtype);
        MyGridView statusGrid = (MyGridView) filterView.findViewById(R.id.filter_meeting_status);

        // These four assignments are what make the popup null checks elsewhere pass.
        stkCodeEdit = (EditText) filterView.findViewById(R.id.filter_stkcode_edit);
        meetingEdit = (EditText) filterView.findViewById(R.id.filter_meeting_edits);
        startTimeView = (MeetingBuildTextView) filterView.findViewById(R.id.start_time_filter);
        endTimeView = (MeetingBuildTextView) filterView.findViewById(R.id.end_time_filter);

        // The time row and the open-id row are hidden. The start time shown is therefore the one
        // set here or in showFilterPopup, and confirming sends it as the query start.
        timeLinear.setVisibility(View.GONE);
        TypefaceHelper.getInstance().setTypeface(filterMeetingIcon, "iconfont.ttf");
        filterMeetingIcon.setText(getResources().getString(R.string.filter_meeting));
        TypefaceHelper.getInstance().setTypeface(filterMeetingsearch, "iconfont.ttf");
        filterMeetingsearch.setText(getResources().getString(R.string.search01));

        openLinear.setVisibility(View.GONE);
        startTimeView.setLeftStarGone();
        startTimeView.setLefttvStr("开始时间");
        startTimeView.setRighttvStr(MyDateUtils.getInstance().formatDateMinute("" + System.currentTimeMillis()));

        startTimeView.getLefttv().setTextSize(16);
        endTimeView.setLeftStarGone();
        endTimeView.setLefttvStr("结束时间");
        endTimeView.getLefttv().setTextSize(16);
        endTimeView.setRighttvHint("未填写");
        // Every popup control routes to onClick, where its id picks the branch.
        sure_cancel.setOnClickListener(this);
        filterMeetingsearch.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        sure.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        // The type grid starts with 全部 (typeid -1), followed by five meeting types.
        typeList = buildTypeOptions();
        typeAdapter = new ConfsTypeAdapter(getActivity(), typeList);
        typeGrid.setAdapter(typeAdapter);

        // The status grid is filled and shown only for tab "1".
        if (tabType.equals("1")) {
            statusAdapter = new ConfsTypeAdapter(getActivity(), buildStatusOptions());
            statusGrid.setAdapter(statusAdapter);
            linearLayout.setVisibility(View.VISIBLE);
        }
        // Open-id options come from GlobalCache.openIdEntries, and the grid toggles entries by
        // position in that same list.
        openIdAdapter = new MapSelectAdapter(getActivity(), GlobalCache.openIdEntries);
        openIdGrid.setAdapter(openIdAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 2 gives typeid 5, so typeId becomes "5"; position 0 gives -1, which
                // becomes "". The choice takes effect on the next load.
                typeId = typeList.get(position).typeid + "";
                if (typeId.equals("-1")) {
                    typeId = "";
                }
                typeAdapter.setSelectedPosition(position);

            }
        });

        openIdGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openIdAdapter.toggleItem(GlobalCache.openIdEntries.get(position));
            }
        });

        statusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh option list is built to read the typeid: position 0 (typeid 1) clears
                // the flag, and position 1 (typeid 2) sets it.
                int status = buildStatusOptions().get(position).typeid;
                if (status == 2) {
                    registeredOnly = true;
                } else if (status == 1) {
                    registeredOnly = false;
                }
                statusAdapter.setSelectedPosition(position);

            }
        });
        // The popup content takes its height from a dimension resource. Its top margin is the week
        // calendar's height at the moment the popup is first built, so the content sits below the
        // week strip.
        LinearLayout.LayoutParams popParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.penSizeView_Width));

        popParams.setMargins(0, weekCalendar.getHeight(), 0, 0);
        filterRelative.setLayoutParams(popParams);
    }

    /**
     * Status options in grid order: typeid 1 for all meetings, 2 for registered only; the
     * statusGrid click handler relies on this order.
     */
    private List<ConfsResult> buildStatusOptions() {

        List<ConfsResult> options = new ArrayList<ConfsResult>();
        ConfsResult option = new ConfsResult();
        option.typeid = 1;
        option.meetingName = "全部";
        options.add(option);
        option = new ConfsResult();
        option.typeid = 2;
        option.meetingName = "已经报名的会议";
        options.add(option);
        return options;
    }

    /**
     * Type options in grid order; each typeid is the value a query sends, and -1 stands for no
     * type filter.
     */
    private List<ConfsResult> buildTypeOptions() {

        List<ConfsResult> options = new ArrayList<ConfsResult>();
        ConfsResult option = new ConfsResult();
        option.typeid = -1;
        option.meetingName = "全部";
        options.add(option);
        option = new ConfsResult();
        option.typeid = 2;
        option.meetingName = "联合调研";
        options.add(option);
        option = new ConfsResult();
        option.typeid = 5;
        option.meetingName = "策略会议";
        options.add(option);
        option = new ConfsResult();
        option.typeid = 9;
        option.meetingName = "其它会议";
        options.add(option);
        option = new ConfsResult();
        option.typeid = 11;
        option.meetingName = "电话会议";
        options.add(option);
        option = new ConfsResult();
        option.typeid = 7;
        option.meetingName = "上门路演";
        options.add(option);
        return options;
    }

    private void dismissFilterPopup() {
        // Dismisses only a popup that exists and is showing, so a repeat call does nothing.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    private void showTimePicker() {
        // A new dialog is built on each call and reports back through onDateSet. The bound is 365
        // × 24 × 60 × 60 × 10000 = 315,360,000,000 ms, about 3650 days on each side of now. The
        // wheels start at the current time and are labelled from year to minute.
        timePicker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("时间选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 365l * 24 * 60 * 60 * 10000)
                .setMaxMillseconds(System.currentTimeMillis() + 365l * 24 * 60 * 60 * 10000)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();
        timePicker.show(getFragmentManager(), "all");
    }


    @Override
    public void onConfsListLoaded(ConfsListResult result) {
        // Loading is hidden and the refresh ended for every reply, including a null one.
        hideLoading();
        mainListMeeting.onRefreshComplete();

        if (result != null) {
            // The field now points at the reply's list; the sort below reorders and flags that
            // list in place before the adapter gets it.
            meetings = result.confs;
            //按开始时间排序并标记月份
            sortMeetingsByDate();
            if (meetings != null && meetings.size() > 0) {
                searchNoResult.setVisibility(View.GONE);

                if (result.confs != null) {
                    // The adapter is created on the first non-empty result and given new data
                    // after that. An empty or null list empties the adapter and shows the
                    // no-result view; a null result only shows the no-result view.
                    if (meetingAdapter == null) {
                        meetingAdapter = new MeetingListAdapter(getActivity(), meetings, this);
                        mainListMeeting.setAdapter(meetingAdapter);
                    }
                    else {
                        meetingAdapter.setData(meetings);
                        meetingAdapter.notifyDataSetChanged();
                    }
                }
            }
            else {
                if (meetingAdapter != null) {
                    meetingAdapter.setData(new ArrayList<ConfsResult>());
                    meetingAdapter.notifyDataSetChanged();
                }
                searchNoResult.setVisibility(View.VISIBLE);
            }
        }
        else {
            searchNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTimeDatesLoaded(long min, long max, List<MeetingResearchResult.TimeDateMapBean> dates) {

    }

    @Override
    public void onCalendarLoaded(ArrayList<MeetingCalendar> docs) {

    }

    private void sortMeetingsByDate() {
        // A null list is left alone, and onConfsListLoaded then shows the no-result view.
        if (meetings == null) {
            return;
        }
        String lastMonthText = "";
        // Sorts by the "begin" field through SortListUtil, with null as the third argument.
        SortListUtil.sortByField(meetings, "begin", null);

        for (int i = 0; i < meetings.size(); i++) {
            // Characters 5 to 7 of each formatted begin value are compared with the previous
            // meeting's. The first meeting of each new slice gets showMonth: slices A, A, B flag
            // items 0 and 2. Flags are only ever set to true here, never cleared.
            String monthText = MyDateUtils.getInstance().formatDate("" + meetings.get(i).begin).substring(5, 8);

            if (!monthText.equals(lastMonthText)) {
                meetings.get(i).showMonth = true;
                lastMonthText = monthText;
            }
        }
    }

    @Override
    public void onOperationResult(HttpResult result) {

        hideLoading();
        // Reloads only when ret is positive; a failed or null reply leaves the list as it is, and
        // loading is hidden either way.
        if (result != null && result.ret != null && result.ret > 0) {
            loadMeetings(selectedDateText);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onItemAction(int actionType, int position) {
        // Action 1 opens the publish screen with request code 209, which onActivityResult handles.
        // Action 2 subscribes, and the reload waits for onOperationResult.
        if (actionType == 1) {
            Intent intent = new Intent(context, BuildMeetingPublishActivity.class);
            // Here the position indexes meetings directly, unlike row clicks, which subtract one.
            intent.putExtra("meetingId", meetings.get(position).id + "");
            startActivityForResult(intent, 209);
            meetingAdapter.notifyDataSetChanged();
        } else if (actionType == 2) {
            showLoading();
            presenter.subscribeMeeting(meetings.get(position).id + "");
        }
    }

    @Override
    public void onMeetingDatesLoaded(List<MeetingDate> dates) {
        hideLoading();

        // Old events are removed first. A null or empty reply leaves the month calendar without
        // events, while meetingDates and the week marks keep their previous values.
        compactcalendarView.removeAllEvents();
        if (dates != null && dates.size() > 0) {
            meetingDates.clear();
            String lastDateText = "";
            for (int i = 0; i < dates.size(); i++) {
                String dataText = dates.get(i).CONFDATE;
                // Only back-to-back repeats are skipped, so dates a, a, b, a collect as a, b, a.
                // An event is still added for every entry, repeats included.
                if (!dataText.equals(lastDateText)) {
                    meetingDates.add(dataText);
                    lastDateText = dataText;
                }
                // Only the last event is added with the extra true argument; the earlier ones use
                // the two-argument call.
                if (i == dates.size() - 1) {
                    compactcalendarView.addEvent(new Event(MyApplication.getAppContext().getResources().getColor(R.color.red_backgroud_v2), MyDateUtils.getInstance().parseDate(dates.get(i).CONFDATE), null), true);
                }
                else {
                    compactcalendarView.addEvent(new Event(MyApplication.getAppContext().getResources().getColor(R.color.red_backgroud_v2), MyDateUtils.getInstance().parseDate(dates.get(i).CONFDATE), null));
                }
            }

            // The week strip marks the collected dates.
            weekCalendar.setSelectDates(meetingDates);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 209 and 211 are handled the same way: reload the list from the current minute and
        // request fresh calendar marks.
        if (requestCode == 209 && resultCode == getActivity().RESULT_OK) {
            selectedDateText = MyDateUtils.getInstance().formatDateMinute("" + System.currentTimeMillis());
            loadMeetings(selectedDateText);
            presenter.loadMeetingDates("", "", "", openStatus);
        }

        if (requestCode == 211 && resultCode == getActivity().RESULT_OK) {
            selectedDateText = MyDateUtils.getInstance().formatDateMinute("" + System.currentTimeMillis());
            loadMeetings(selectedDateText);
            presenter.loadMeetingDates("", "", "", openStatus);
        }
    }

    private void showMonthCalendar() {
        // The week row is hidden at once and its fade runs over 300 ms, with fillAfter keeping the
        // faded state. The month layout is then shown and scaled vertically from zero to full
        // height over 200 ms.
        weekCalendarRelative.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        weekCalendarRelative.startAnimation(animation);
        compactcalendarViewLayout.setVisibility(View.VISIBLE);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        scale.setDuration(200);
        scale.setFillEnabled(true);
        scale.setFillAfter(true);
        compactcalendarViewLayout.startAnimation(scale);
    }

    private void showWeekCalendar() {
        // The reverse of showMonthCalendar: the week row fades in over 200 ms, and the month
        // layout is hidden and given a scale from full to zero height with no duration set.
        weekCalendarRelative.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        weekCalendarRelative.startAnimation(animation);
        compactcalendarViewLayout.setVisibility(View.GONE);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        compactcalendarViewLayout.startAnimation(scale);
    }
}
