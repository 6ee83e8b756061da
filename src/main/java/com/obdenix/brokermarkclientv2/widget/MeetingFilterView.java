/*
 * Presents a filter panel with keyword, stock code and title text fields, a start and end date
 * chosen through TimePickerDialog, and a grid of checkable types supplied through setMeetingType.
 * Confirming first checks that the date span is no longer than about a month and that at least one
 * type is checked, then hides the panel and hands the values to
 * OnMeetingFilterEventListener.doSure. After that the header switches to reset mode, so the next
 * header tap clears everything. startTime, endTime, mDatas and the adapter are shared by the
 * pickers, the grid handler and the validation. Callers must set the fragment manager, type list
 * and listener before the user interacts, because the pickers, validation and every hide path
 * depend on them.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingResearchType;
import com.obdenix.brokermarkclient.widget.MyGridView;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.MeetingTypeAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.listener.MeetingTypeCheckListener;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MeetingFilterView extends LinearLayout implements OnDateSetListener, MeetingTypeCheckListener
{
    /**
     * Holds the comma-joined ids from the last getInvType call, each followed by a comma, e.g.
     * "A,B,"; meetingSure relies on it being rebuilt just before it is trimmed and sent.
     */
    private String invType = "";
    @BindView(R.id.filter_meetings)
    TextView tvFilter;
    @BindView(R.id.filter_meetings_search)
    TextView meetingSearch;
    @BindView(R.id.filter_meetings_icon)
    TextView meetingIcon;
    @BindView(R.id.filter_stkcode_edit)
    EditText filterStkcodeEdit;
    @BindView(R.id.filter_meeting_edits)
    EditText filterMeetingEditFilter;
    @BindView(R.id.filter_meeting_title_edits)
    EditText filterMeetingTitleEditFilter;
    @BindView(R.id.start_time_filter)
    MeetingBuildTextView startTimeFilter;
    @BindView(R.id.end_time_filter)
    MeetingBuildTextView endTimeFilter;
    @BindView(R.id.filter_meetingtype_grid)
    MyGridView filterMeetingTypeGrid;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    /**
     * Every path that hides the panel (filter, meetingSure, reset) runs only while this is set, so
     * without a listener the panel stays visible.
     */
    private OnMeetingFilterEventListener mListener;

    private Context mContext;
    /**
     * Null until setMeetingType is called; getInvType, onCheck and resetFilter iterate over it, so
     * the type list must be set before a confirm, a reset or a grid tap.
     */
    private List<MeetingResearchType> mDatas;
    private MeetingTypeAdapter meetingTypeAdapter;

    /**
     * Values for timeType and showTimeDialog that tell which of the two date fields a picker
     * result belongs to.
     */
    public final int TYPE_START = 1;
    public final int TYPE_END = 2;
    /**
     * Dates as yyyy-MM-dd text; compareTimes parses them and the pickers convert them to millis
     * for their ranges.
     */
    private String startTime;
    private String endTime;

    /**
     * Used to show the date pickers, so setFragmentManager must run before a date field is tapped.
     */
    private FragmentManager fragmentManager;

    /**
     * Set just before a picker opens and read in onDateSet, because both pickers share that one
     * callback.
     */
    private int timeType;
    /**
     * True after a successful confirm or setFilterReset; it makes the header tap clear the filter
     * instead of only closing the panel.
     */
    private boolean isReset = false;

    public MeetingFilterView(Context context)
    {
        this(context, null);
    }

    public MeetingFilterView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MeetingFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initView must run before resetStartAndEndTime because setTime writes into the bound date
        // views; the dates set there replace the placeholder texts that initView writes.
        initView(context);
        resetStartAndEndTime();
    }

    private void initView(Context context)
    {
        // Inflating with this as root attaches the layout and returns this view itself, so
        // ButterKnife.bind fills this view's annotated fields; every later use of those fields
        // depends on this order.
        View view = LayoutInflater.from(context).inflate(R.layout.show_meeting_research_filter_view, this);
        ButterKnife.bind(view);


        TypefaceHelper.getInstance().setTypeface(meetingIcon, "iconfont.ttf");
        meetingIcon.setText(getResources().getString(R.string.filter_meeting));
        TypefaceHelper.getInstance().setTypeface(meetingSearch, "iconfont.ttf");
        meetingSearch.setText(getResources().getString(R.string.search01));

        startTimeFilter.setLeftStarGone();
        startTimeFilter.setLefttvStr(getResources().getString(R.string.meeting_time_start));
        startTimeFilter.getRighttv().setTextColor(mContext.getResources().getColor(R.color.gray_v2));
        // This minute-level text is shown only until the constructor's resetStartAndEndTime
        // overwrites it with a date.
        String current = System.currentTimeMillis() + "";
        startTimeFilter.setRighttvStr(MyDateUtils.getInstance().formatDateMinute(current));
        startTimeFilter.getLefttv().setTextSize(14);

        endTimeFilter.setLeftStarGone();
        endTimeFilter.setLefttvStr(getResources().getString(R.string.meeting_time_end));
        endTimeFilter.getLefttv().setTextSize(14);
        endTimeFilter.getRighttv().setTextColor(mContext.getResources().getColor(R.color.gray_v2));
        // endTime is still null here, because the constructor sets the dates after initView
        // returns.
        endTimeFilter.setRighttvHint(endTime);

        // mDatas is still null at this point; setMeetingType supplies the list later through
        // setData.
        meetingTypeAdapter = new MeetingTypeAdapter(context, mDatas);
        filterMeetingTypeGrid.setAdapter(meetingTypeAdapter);
        meetingTypeAdapter.setOnCheckListener(this);

        scrollView.setOnTouchListener(new ListTouchListener(mContext, view, R.id.scrollview));
    }

    public void setFragmentManager(FragmentManager manager)
    {
        fragmentManager = manager;
    }

    @OnClick(R.id.filter_layouts)
    public void filter()
    {
        // The header acts as a toggle: in reset mode it clears all conditions and calls doReset,
        // otherwise it hides the panel and calls dismiss.
        if(isReset)
        {
            reset();
        } else
        {
            if(mListener != null)
            {
                setVisibility(View.GONE);
                mListener.dismiss();
            }
        }
    }

    @OnClick(R.id.filter_meeting_sure)
    public void meetingSure()
    {
        // When the span is too long, compareTimes has already moved endTime to one month past the
        // start; showing it here lets the user see the corrected end before confirming again.
        if(!compareTimes())
        {
            endTimeFilter.setRighttvStr(endTime);
            if(mListener != null)
            {
                mListener.showErrorMessage(mContext.getString(R.string.time_error_message));
            }
            return;
        }
        // An empty result means no type is checked; this check also guards the substring below,
        // which needs at least one comma.
        String str = getInvType();
        if(TextUtils.isEmpty(str))
        {
            if(mListener != null)
            {
                mListener.showErrorMessage(mContext.getString(R.string.type_error_message));
            }
            return;
        }
        tvFilter.setText(getResources().getString(R.string.resets));
        isReset = true;
        if(mListener != null)
        {
            setVisibility(View.GONE);
            String keyword = filterMeetingEditFilter.getText().toString().trim();
            String stkcode = filterStkcodeEdit.getText().toString().trim();
            // With no stock code entered, the keyword text is sent as the stock code too, so the
            // same text goes out as both keyword and stkcode.
            if(TextUtils.isEmpty(stkcode))
            {
                stkcode = filterMeetingEditFilter.getText().toString().trim();
            }
            String title = filterMeetingTitleEditFilter.getText().toString().trim();
            // Cutting at the last comma drops the trailing separator, and replace removes the text
            // ALL. For example, checked ids A and B turn "A,B," into "A,B"; if only the first
            // entry was appended and its id is "ALL", the result is empty.
            mListener.doSure(startTime, endTime, keyword,
                    invType.substring(0, invType.lastIndexOf(",")).replace("ALL", ""),
                    stkcode, title);
        }
    }

    @OnClick(R.id.filter_meeting_cancel)
    public void reset()
    {
        // resetFilter clears the conditions even without a listener; only hiding and the doReset
        // callback need one.
        resetFilter();
        if(mListener != null)
        {
            setVisibility(View.GONE);
            mListener.doReset();
        }
    }

    @OnClick(R.id.start_time_filter)
    public void startTime()
    {
        // timeType is set before the picker opens so that onDateSet, shared by both pickers, knows
        // which date to update.
        timeType = TYPE_START;
        showTimeDialog(TYPE_START);
    }

    @OnClick(R.id.end_time_filter)
    public void endTime()
    {
        timeType = TYPE_END;
        showTimeDialog(TYPE_END);
    }

    /**
     * 校验起止时间跨度是否超过一个月，超过时将结束时间修正为开始时间之后一个月
     */
    private boolean compareTimes()
    {
        // With either date unset there is nothing to compare, so the span is accepted.
        if(startTime == null || endTime == null)
        {
            return true;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // On a parse failure the trace is printed and the affected Calendar keeps the current
        // time, so the comparison goes on with today's date.
        try
        {
            start.setTime(sdf.parse(startTime));
            end.setTime(sdf.parse(endTime));
        } catch(ParseException e)
        {
            e.printStackTrace();
        }
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH) + 1;
        int endMonth = end.get(Calendar.MONTH) + 1;
        int startDays = start.get(Calendar.DATE);
        int endDays = end.get(Calendar.DATE);
        // next is the start moved forward one month, and Calendar clamps the day to the target
        // month's length; e.g. a start on January 31 gives day 28 or 29 here, which is what
        // nextDays holds.
        Calendar next = (Calendar) start.clone();
        next.add(Calendar.MONTH, 1);
        int nextDays = next.get(Calendar.DATE);

        int yearTime = endYear - startYear;
        // Same year: a month gap above one is capped to the month after the start; a gap of one,
        // or a negative gap, is capped only when the end day passes the start day; the same month
        // is always accepted.
        if(yearTime == 0)
        {
            int monthTime = endMonth - startMonth;
            if(monthTime == 0)
            {
                return true;
            } else if(monthTime > 1)
            {
                if(startMonth == 12)
                {
                    endTime = (startYear + 1) + "-01-" + startDays;
                } else
                {
                    if(startMonth + 1 < 10)
                    {
                        // Months below 10 get a leading zero; e.g. a start of 03-15 and an end of
                        // 06-01 in the same year give an end of 04-15 of that year.
                        endTime = (endYear) + "-0" + (startMonth + 1) + "-" + nextDays;
                    } else
                    {
                        endTime = (endYear) + "-" + (startMonth + 1) + "-" + nextDays;
                    }
                }
                return false;
            } else
            {
                // Worked: a start of 03-10 and an end of 04-20 give dayTime 10, so the end becomes
                // 04-10; an end of 04-05 gives -5 and is accepted.
                int dayTime = endDays - startDays;
                if(dayTime > 0)
                {
                    if(endMonth < 10)
                    {
                        endTime = (endYear) + "-0" + (endMonth) + "-" + startDays;
                    } else
                    {
                        endTime = (endYear) + "-" + (endMonth) + "-" + startDays;
                    }
                    return false;
                }
                return true;
            }
        } else if(yearTime > 1)
        {
            // For year gaps above one, the end becomes the start day in the month after the start
            // month, or that month's last day when it is shorter.
            if(startMonth == 12)
            {
                endTime = (startYear + 1) + "-01-" + startDays;
            } else
            {
                if(startMonth + 1 < 10)
                {
                    endTime = (startYear) + "-0" + (startMonth + 1) + "-" + nextDays;
                } else
                {
                    endTime = (startYear) + "-" + (startMonth + 1) + "-" + nextDays;
                }
            }
            return false;
        } else
        {
            // Here the years differ by one or less, which includes an end year before the start
            // year. A December-to-January pair counts as a one-month gap and is capped only when
            // the January day passes the start day, e.g. a start of 12-20 and an end of 01-25
            // become 01-20 of the later year.
            if(startMonth == 12 && endMonth == 1)
            {
                int dayTime = endDays - startDays;
                if(dayTime > 0)
                {
                    endTime = (endYear) + "-0" + (endMonth) + "-" + startDays;
                    return false;
                }
                return true;
            }
            // Every other pair in this branch gets its end moved to one month past the start; e.g.
            // a start of 11-10 with an end of 02-01 in the next year gives 12-10 in the start
            // year.
            if(startMonth == 12)
            {
                endTime = (startYear + 1) + "-01-" + startDays;
            } else if(startMonth + 1 < 10)
            {
                endTime = (startYear) + "-0" + (startMonth + 1) + "-" + nextDays;
            } else
            {
                endTime = (startYear) + "-" + (startMonth + 1) + "-" + nextDays;
            }
            return false;
        }
    }

    /**
     * 将传递过来的研究类型String转换成MeetingResearchType
     */
    private List<MeetingResearchType> getTypeData(String[] types)
    {
        List<MeetingResearchType> results = new ArrayList<>();
        for(String type : types)
        {
            // Each entry is split on commas; entries with fewer than two parts are skipped and
            // parts after the second are ignored, e.g. "x,y,z" yields x and y, and true is passed
            // as the third argument.
            String[] str = type.split(",");
            if(str.length >= 2)
                results.add(new MeetingResearchType(str[0], str[1], true));
        }
        return results;
    }

    /**
     * 设置研究类型
     */
    public void setMeetingType(String[] types)
    {
        // Replaces the whole list, so check states from the previous list are lost; the adapter
        // exists once construction has finished.
        mDatas = getTypeData(types);
        if(meetingTypeAdapter != null)
            meetingTypeAdapter.setData(mDatas);
    }

    /**
     * 设置开始时间
     *
     * @param start 开始时间
     */
    public void setStartTime(String start)
    {
        // Updates both the stored date used by validation and the pickers and the displayed text,
        // keeping them in step.
        startTime = start;
        if(startTimeFilter != null)
            startTimeFilter.setRighttvStr(start);
    }

    /**
     * 获取开始时间
     */
    public String getStartTime()
    {
        // Reads the displayed text rather than startTime; the setters here write both.
        return startTimeFilter != null ? startTimeFilter.getRighttv().getText().toString() : "";
    }

    /**
     * 设置结束时间
     *
     * @param end 结束时间
     */
    public void setEndTime(String end)
    {
        endTime = end;
        if(endTimeFilter != null)
            endTimeFilter.setRighttvStr(end);
    }

    /**
     * 获取结束时间
     */
    public String getEndTime()
    {
        return endTimeFilter != null ? endTimeFilter.getRighttv().getText().toString() : "";
    }

    /**
     * 设置时间
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    private void setTime(String start, String end)
    {
        startTime = start;
        endTime = end;
        if(startTimeFilter != null)
            startTimeFilter.setRighttvStr(start);
        if(endTimeFilter != null)
            endTimeFilter.setRighttvStr(end);
    }

    /**
     * 获取股票代码
     */
    public String getStocks()
    {
        // Returns the raw text without trimming, unlike the value sent through doSure.
        return filterStkcodeEdit != null ? filterStkcodeEdit.getText().toString() : "";
    }

    /**
     * 获取搜索内容
     */
    public String getSearchContent()
    {
        // Reads the title field, not the keyword field, and also leaves the text untrimmed.
        return filterMeetingTitleEditFilter != null ? filterMeetingTitleEditFilter.getText().toString() : "";
    }

    /**
     * 获取选中的研究类型
     */
    private String getInvType()
    {
        // When the first entry is checked, only its id is appended and the loop stops; onCheck
        // keeps the first entry checked only together with all the others. Otherwise every checked
        // id follows in list order, each with a trailing comma.
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < mDatas.size(); i++)
        {
            MeetingResearchType type = mDatas.get(i);
            if(i == 0 && type.isChecked())
            {
                builder.append(type.getTypeId()).append(",");
                break;
            }
            if(type.isChecked())
                builder.append(type.getTypeId()).append(",");
        }
        // Also stored in invType, which meetingSure reads after this call.
        invType = builder.toString();
        return invType;
    }

    public String getCheckedInvType()
    {
        String str = getInvType();
        // Needs at least one checked type: with none, lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException; otherwise the trimming matches meetingSure.
        return str.substring(0, str.lastIndexOf(",")).replace("ALL", "");
    }

    public void setVisible(Context context, boolean isShow)
    {
        // Scrolls back to the top each time the panel opens; when isShow is true, the keyword
        // field takes focus and the soft keyboard is requested through the given context.
        scrollView.scrollTo(0, 0);
        setVisibility(View.VISIBLE);
        if(isShow && filterMeetingEditFilter != null)
        {
            filterMeetingEditFilter.setFocusable(true);
            filterMeetingEditFilter.setFocusableInTouchMode(true);
            filterMeetingEditFilter.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null)
            {
                imm.showSoftInput(filterMeetingEditFilter, 0);
            }
        }
    }

    /**
     * 设置筛选按钮文字重置
     */
    public void setFilterReset()
    {
        // Puts the header in reset mode without validating or sending anything.
        tvFilter.setText(getResources().getString(R.string.resets));
        isReset = true;
    }

    /**
     * 重置筛选所有的筛选条件
     */
    private void resetFilter()
    {
        // Returns the header to plain filter mode, restores the default 15-day range, clears the
        // three text fields and checks every type again.
        tvFilter.setText(getResources().getString(R.string.filter));
        isReset = false;
        invType = "";
        resetStartAndEndTime();
        if(filterMeetingTitleEditFilter != null)
            filterMeetingTitleEditFilter.setText("");
        if(filterStkcodeEdit != null)
            filterStkcodeEdit.setText("");
        if(filterMeetingEditFilter != null)
            filterMeetingEditFilter.setText("");
        if(meetingTypeAdapter != null)
        {
            // Every entry goes back to checked before the adapter redraws; this needs mDatas to be
            // set.
            resetCheckStatus(true);
            meetingTypeAdapter.setData(mDatas);
        }
    }

    /**
     * 设置所有条件的选中状态
     */
    private void resetCheckStatus(boolean status)
    {
        for(int i = 0; i < mDatas.size(); i++)
        {
            mDatas.get(i).setChecked(status);
        }
    }

    /**
     * 其余条件全部选中时，同时选中第一项
     */
    private void getSelectedAllStatus()
    {
        // index ends at the last unchecked position, so it is 0 only when the first entry is the
        // only unchecked one. With four entries and only entry 0 unchecked, it becomes 0 and entry
        // 0 is checked; an unchecked entry 2 leaves index at 2 and changes nothing.
        int index = -1;
        for(int i = 0; i < mDatas.size(); i++)
        {
            if(!mDatas.get(i).isChecked())
            {
                index = i;
            }
        }
        if(index == 0)
        {
            mDatas.get(0).setChecked(true);
        }
    }

    /**
     * 重置开始与结束时间
     */
    private void resetStartAndEndTime()
    {
        String current = System.currentTimeMillis() + "";
        endTime = MyDateUtils.getInstance().formatDate(current);
        // The end is today and the start is 15 days earlier: 15 × 24 × 60 × 60 × 1000 =
        // 1,296,000,000 ms, with a long literal so the product is computed in long.
        current = (System.currentTimeMillis() - 15l * 24 * 60 * 60 * 1000) + "";
        startTime = MyDateUtils.getInstance().formatDate(current);
        setTime(startTime, endTime);
    }

    /**
     * 展示时间选择器
     */
    private void showTimeDialog(final int isStart)
    {
        if(isStart == TYPE_START)
        {
            // The start picker spans ten 365-day years up to the current end date, so a start
            // after the end cannot be picked. 10 × 365 × 86,400,000 = 315,360,000,000 ms exceeds
            // the int range, hence the long literal.
            TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("时间选择")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setCyclic(false)
                    .setMinMillseconds(DateUtils.parseToMillis(endTime, "yyyy-MM-dd") - 10l * 365 * 24 * 60 * 60 * 1000)
                    .setMaxMillseconds(DateUtils.parseToMillis(endTime, "yyyy-MM-dd"))
                    .setCurrentMillseconds(DateUtils.parseToMillis(startTime, "yyyy-MM-dd"))
                    .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();

            // Both pickers use the tag "all" and need fragmentManager to be set.
            mDialogAll.show(fragmentManager, "all");
        } else if(isStart == TYPE_END)
        {
            // The end picker mirrors the start picker: it runs from the start date to ten 365-day
            // years after it, so the end cannot come before the start.
            TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("时间选择")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setCyclic(false)
                    .setMinMillseconds(DateUtils.parseToMillis(startTime, "yyyy-MM-dd"))
                    .setMaxMillseconds(DateUtils.parseToMillis(startTime, "yyyy-MM-dd") + 10l * 365 * 24 * 60 * 60 * 1000)
                    .setCurrentMillseconds(DateUtils.parseToMillis(endTime, "yyyy-MM-dd"))
                    .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();

            mDialogAll.show(fragmentManager, "all");
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerview, long millseconds)
    {
        // The picker returns millis, which are stored back as yyyy-MM-dd so compareTimes and the
        // next picker can parse them.
        String text = DateUtils.formatMillis(millseconds, "yyyy-MM-dd");
        if(timeType == TYPE_START)
        {
            startTime = text;
            setStartTime(startTime);
        } else if(timeType == TYPE_END)
        {
            endTime = text;
            setEndTime(endTime);
        }
    }

    /**
     * 实现对一些操作进行监听的接口
     */
    public interface OnMeetingFilterEventListener
    {
        /**
         * Called when the header closes the panel without applying anything.
         */
        public void dismiss();

        /**
         * Receives the trimmed texts and the comma-joined checked ids with the text ALL removed.
         */
        public void doSure(String startTime, String endTime, String keyword,
                           String invType, String stockCode, String title);

        public void doReset();

        /**
         * Used for date-span and empty-type failures; the panel stays open in both cases.
         */
        public void showErrorMessage(String message);

    }

    public void setOnMeetingEvenListener(OnMeetingFilterEventListener listener)
    {
        mListener = listener;
    }

    @Override
    public void onCheck(int position)
    {
        // Position 0 sets every entry to the opposite of its own old state. Any other position
        // toggles itself; when it becomes unchecked, entry 0 is unchecked, and when it becomes
        // checked, getSelectedAllStatus checks entry 0 once all the others are checked.
        boolean checked = mDatas.get(position).isChecked();
        if(meetingTypeAdapter != null)
        {
            if(position == 0)
            {
                resetCheckStatus(!checked);
            } else
            {
                mDatas.get(position).setChecked(!checked);
                if(checked)
                {
                    mDatas.get(0).setChecked(false);
                } else
                {
                    getSelectedAllStatus();
                }
            }
            // The adapter is given the same list again so that it redraws with the new states.
            meetingTypeAdapter.setData(mDatas);
        }
    }
}
