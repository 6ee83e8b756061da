/*
 * Drives a search filter panel with a grid of content-type choices, a grid of preset time ranges,
 * and start and end date fields that open a year-month-day picker. Every choice is an ischecked
 * flag on the SearchFilters lists built in setupViews. The grid handlers, the reset button,
 * restoreSelection and onDateSet change those flags, and getQueryParams reads them into a map of
 * request parameters. Picking a preset clears both custom dates, and picking a custom date
 * unchecks every preset. restoreSelection touches the lists and text views directly, so it needs
 * onCreateView to have run first.
 */
package com.obdenix.brokermarkclient.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.FilterTypeAdapter;
import com.obdenix.brokermarkclient.data.model.home.SearchFilters;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The two-argument constructor sets actionListener. If the system recreates this fragment
 * through the no-argument constructor, the listener falls back to the parent fragment or host
 * activity when either implements View.OnClickListener.
 */
@SuppressLint("ValidFragment")
public class SearchFilterFragment extends Fragment  implements View.OnClickListener, OnDateSetListener {
    /**
     * Receives clicks from the back and confirm buttons, while reset and the two date fields are
     * handled by this fragment's own onClick.
     */
    private View.OnClickListener actionListener;

    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * Stays null until setupViews runs, which is why getQueryParams null-checks it. getQueryParams
     * maps a preset to its date limit by its index in this list.
     */
    private List<SearchFilters> timeFilters;
    /**
     * Index 0 is the "all types" entry, which the grid handler keeps exclusive of the other
     * entries.
     */
    private List<SearchFilters> typeFilters = new ArrayList<>();
    private FilterTypeAdapter typeAdapter;
    private FilterTypeAdapter timeAdapter;
    /**
     * An empty or null value means no custom date. showDatePicker parses a non-empty value with
     * the pattern yyyy-MM-dd.
     */
    public String startDate;
    public String endDate;
    /**
     * 0 means the start field opened the picker and 1 means the end field did. onClick sets it
     * before showDatePicker, and onDateSet reads it to decide which date to fill.
     */
    private int pickerMode;
    /**
     * Set only inside getQueryParams, from the checked filter whose type is CJAUTONEWS, and
     * emptied when the title resolves to the all-types string.
     */
    private String websiteType;

    public SearchFilterFragment() {

    }

    public SearchFilterFragment(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment is checked before the activity, and neither replaces a listener
        // passed to the constructor.
        if (actionListener == null && getParentFragment() instanceof View.OnClickListener) {
            actionListener = (View.OnClickListener) getParentFragment();
        } else if (actionListener == null && getActivity() instanceof View.OnClickListener) {
            actionListener = (View.OnClickListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent. The fragment manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_search_filter, null);
        setupViews(rootView);
        return rootView;
    }

    private void setupViews(View rootView) {
        // The back and confirm buttons take actionListener as it stands here, so it must be
        // resolved in onCreate before the views are built.
        rootView.findViewById(R.id.file_back).setOnClickListener(actionListener);
        rootView.findViewById(R.id.btn_Reset).setOnClickListener(this);
        rootView.findViewById(R.id.btn_sure).setOnClickListener(actionListener);
        startTimeView = (TextView) rootView.findViewById(R.id.tv_starttime);
        endTimeView = (TextView) rootView.findViewById(R.id.tv_endtime);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        GridView gridType = (GridView) rootView.findViewById(R.id.gv_type);
        GridView gridState = (GridView) rootView.findViewById(R.id.gv_state);
        // Builds eleven type entries. Entry 0 holds every type code as one comma-separated list
        // and starts checked, and the others hold one or more codes each.
        for (int i = 0; i < 11; i++) {
            SearchFilters filter = new SearchFilters();
            switch (i) {
                case 0:
                    filter.name = "全部";
                    filter.type = "NEWS,CJAUTONEWS,CJCAST,EVENT,REPORT,CONF,BULLETIN,THIRDMARKETGG,HKMARKETGG,RATINGREPORT,BONDGG,BONDGG_2,REPORTCHART,INTERACTION,INVESTOR,CUSTOMERDOC,AUTONEWS_GG,CJGOVNEWS";
                    filter.ischecked = true;
                    break;
                case 1:
                    filter.name = "公众号";
                    filter.type = "NEWS";
                    break;
                case 2:
                    filter.name = "新闻";
                    filter.type = "CJAUTONEWS";
                    break;
                case 3:
                    filter.name = "快讯";
                    filter.type = "CJCAST";
                    break;
                case 4:
                    filter.name = "重要舆情";
                    filter.type = "CJGOVNEWS,EVENT";
                    break;
                case 5:
                    filter.name = "研究报告";
                    filter.type = "REPORT";
                    break;
                case 6:
                    filter.name = "公告";
                    filter.type = "BULLETIN,THIRDMARKETGG,HKMARKETGG,AUTONEWS_GG";
                    break;
                case 7:
                    filter.name = "债券";
                    filter.type = "RATINGREPORT,BONDGG,BONDGG_2";
                    break;
                case 8:
                    filter.name = "图表数据";
                    filter.type = "REPORTCHART";
                    break;
                case 9:
                    filter.name = "互动问答";
                    filter.type = "INTERACTION,INVESTOR";
                    break;
                case 10:
                    filter.name = "会议";
                    filter.type = "CONF";
                    break;
            }
            typeFilters.add(filter);
        }
        typeAdapter = new FilterTypeAdapter(getActivity(), typeFilters);
        gridType.setAdapter(typeAdapter);
        // Keeps at least one type checked. Checking entry 0 clears the rest, checking any other
        // entry clears entry 0, and unchecking the last non-zero entry re-checks entry 0.
        gridType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeFilters.get(position).ischecked) {
                    // Tapping entry 0 while it is checked leaves it checked.
                    if (position != 0) {
                        typeFilters.get(position).ischecked = false;
                    }
                    boolean isAnyTypeChecked = isAnyTypeChecked();
                    if (!isAnyTypeChecked) {
                        typeFilters.get(0).ischecked = true;
                    }
                } else {
                    if (position == 0) {
                        for (SearchFilters filter : typeFilters) {
                            filter.ischecked = false;
                        }
                        typeFilters.get(position).ischecked = true;
                    } else {
                        if (typeFilters.get(0).ischecked) {
                            typeFilters.get(0).ischecked = false;
                        }
                        typeFilters.get(position).ischecked = true;
                    }
                }
                typeAdapter.notifyDataSetChanged();
            }
        });
        timeFilters = new ArrayList<>();
        // Builds five time presets with index 4 checked by default. Index order matters because
        // getQueryParams maps positions 1 to 3 to day, week and month limits.
        for (int i = 0; i < 5; i++) {
            SearchFilters filter = new SearchFilters();
            switch (i) {
                case 0:
                    filter.name = "全部时间";

                    break;
                case 1:
                    filter.name = "一天内";
                    break;
                case 2:
                    filter.name = "一周内";
                    break;
                case 3:
                    filter.name = "一月内";
                    break;
                case 4:
                    filter.name = "一年内";
                    filter.ischecked = true;
                    break;
            }
            timeFilters.add(filter);
        }
        timeAdapter = new FilterTypeAdapter(getActivity(), timeFilters);
        gridState.setAdapter(timeAdapter);
        gridState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap on a preset discards the custom dates, including a tap that only
                // unchecks the current preset.
                startDate = "";
                endDate = "";
                startTimeView.setText("请选择");
                endTimeView.setText("请选择");
                // The presets are single-select, but tapping the checked one leaves none checked,
                // and in that case getQueryParams sends an empty dateLimit.
                if (timeFilters.get(position).ischecked) {
                    timeFilters.get(position).ischecked = false;
                } else {
                    for (SearchFilters filter : timeFilters) {
                        filter.ischecked = false;
                    }
                    timeFilters.get(position).ischecked = true;
                }
                timeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns true as soon as one type entry is checked, and false for an empty list.
     */
    private boolean isAnyTypeChecked() {
        for (SearchFilters filters : typeFilters) {
            if (filters.ischecked){
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds checks from values getQueryParams produced earlier. dateName must equal a preset
     * name exactly, while typeName only has to contain a type name. Empty values leave every entry
     * of that grid unchecked.
     */
    public void restoreSelection(String typeName, String startDate, String endDate, String dateName) {
        for (SearchFilters filter : timeFilters) {
            filter.ischecked = !TextUtils.isEmpty(dateName) && dateName.equals(filter.name);
        }
        for (SearchFilters filters : typeFilters) {
            // This is a substring test on the comma-joined names, so a name that appears inside a
            // longer one also becomes checked.
            filters.ischecked = !TextUtils.isEmpty(typeName) && typeName.contains(filters.name);
        }
        typeAdapter.notifyDataSetChanged();
        timeAdapter.notifyDataSetChanged();

        this.startDate = startDate;
        this.endDate= endDate;
        startTimeView.setText(TextUtils.isEmpty(startDate) ? "请选择" : startDate);
        endTimeView.setText(TextUtils.isEmpty(endDate) ? "请选择" : endDate);
    }

    /**
     * Collects type codes and type names from the checked entries, builds a display title, maps
     * the checked preset to a date limit, and puts all of these with the custom dates into a new
     * map.
     */
    public Map<String, Object> getQueryParams() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        String queryType = "";
        String title = "";
        String limit = "";
        String timeName = "";
        Map<String, Object> params = new HashMap<>();
        if (typeFilters != null) {
            for (int i = 0; i < typeFilters.size(); i++) {
                SearchFilters filter = typeFilters.get(i);
                if (filter.ischecked) {
                    builder.append(filter.name);
                    // A code already present as a substring of the accumulated codes is not
                    // appended again. In that case websiteType is emptied if the code is
                    // CJAUTONEWS.
                    if (!stringBuilder.toString().contains(filter.type)) {
                        if ("CJAUTONEWS".equals(filter.type)) {
                            websiteType = filter.websiteType;
                        }
                        stringBuilder.append(filter.type);
                    } else {
                        if ("CJAUTONEWS".equals(filter.type)) {
                            websiteType = "";
                        }
                    }

                    // A comma follows every checked entry, even one whose code was skipped. For
                    // NEWS and CJCAST checked, the result is "NEWS,CJCAST," before trimming.
                    stringBuilder.append(",");
                    builder.append(",");
                }
            }
        }
        // Drops the trailing comma, so "NEWS,CJCAST," becomes "NEWS,CJCAST".
        if (stringBuilder.toString().contains(",")) {
            queryType = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        } else {
            queryType = stringBuilder.toString();
        }
        // The first checked name becomes the title. At the next checked entry, a title that
        // differs from the all string is wrapped once with title_report_filter and the loop stops,
        // so a third choice adds nothing.
        if (typeFilters != null) {
            for (SearchFilters filter : typeFilters) {
                if (filter.ischecked) {
                    if (!TextUtils.isEmpty(title)) {
                        if (!getString(R.string.all).equals(title)) {
                            title = String.format(getString(R.string.title_report_filter), title);
                            break;
                        }
                    } else {
                        title = filter.name;
                    }
                }
            }
        }
        if (getString(R.string.all).equals(title)) {
            websiteType = "";
        }
        if (!TextUtils.isEmpty(title)) {
            // A non-empty title is wrapped again with title_report_filter's sibling,
            // title_report_all, so a multi-choice title is formatted twice.
            title = String.format(getString(R.string.title_report_all), title);
        }
        // When several presets are checked, the last one wins, though the grid handlers and reset
        // leave at most one checked.
        if (timeFilters != null) {
            for (int i = 0; i < timeFilters.size(); i++) {
                if (timeFilters.get(i).ischecked) {
                    timeName = timeFilters.get(i).name;
                    switch (i) {
                        case 1:
                            limit = "DATE_LIMIT_DAY";
                            break;
                        case 2:
                            limit = "DATE_LIMIT_WEEK";
                            break;
                        case 3:
                            limit = "DATE_LIMIT_MONTN";
                            break;
                        // Index 0 ("all time") and index 4 both fall here and map to
                        // DATE_LIMIT_YEAR.
                        default:
                            limit = "DATE_LIMIT_YEAR";
                    }
                }
            }
        }
        // With nothing checked, for example after restoreSelection given an unmatched name, the
        // full code list of entry 0 is sent.
        if("".equals(queryType))
            queryType = "NEWS,CJAUTONEWS,CJCAST,EVENT,REPORT,CONF,BULLETIN,THIRDMARKETGG,HKMARKETGG,RATINGREPORT,BONDGG,BONDGG_2,REPORTCHART,INTERACTION,INVESTOR,CUSTOMERDOC,AUTONEWS_GG,CJGOVNEWS";
        // A matching fallback for the display names, so typeName is never empty.
        if (TextUtils.isEmpty(builder)) {
            builder.append(getString(R.string.all));
        }
        params.put("type", queryType);
        params.put("typeName", builder.toString());
        params.put("websiteType",websiteType);
        params.put("name", title);
        params.put("dateLimit", limit);
        params.put("dateName", timeName);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Picker requests set pickerMode before the dialog opens. Reset restores entry 0 in both
        // grids, so reset means all types over all time with no custom dates.
        switch (v.getId()) {
            case R.id.tv_starttime:
                pickerMode = 0;
                showDatePicker();
                break;
            case R.id.tv_endtime:
                pickerMode = 1;
                showDatePicker();
                break;
            case R.id.btn_Reset:
                for (SearchFilters filter : timeFilters) {
                    filter.ischecked = false;
                }
                for (SearchFilters filters : typeFilters) {
                    filters.ischecked = false;
                }
                typeFilters.get(0).ischecked = true;
                timeFilters.get(0).ischecked = true;
                typeAdapter.notifyDataSetChanged();
                timeAdapter.notifyDataSetChanged();
                startDate = "";
                endDate = "";
                startTimeView.setText("请选择");
                endTimeView.setText("请选择");
                break;
        }
    }

    /**
     * Limits each picker so the start date cannot pass the end date. The start picker spans from
     * 100 years before the end date up to the end date, and the end picker spans from the start
     * date to 100 years after it. With no opposite date, the range is now plus or minus 100 years,
     * and the wheel opens at the field's current date or at now.
     */
    private void showDatePicker() {
        long min;
        long max;
        long current;
        if (pickerMode == 0) {
            if (TextUtils.isEmpty(endDate)) {
                // The 60l makes the product long. 100 * 365 * 24 * 60 is 52,560,000, which fits in
                // an int, and times 60 * 1000 it gives 3,153,600,000,000 ms, which is 100 years of
                // 365 days.
                min = System.currentTimeMillis() - 100 * 365 * 24 * 60 * 60l * 1000;
                max = System.currentTimeMillis() + 100 * 365 * 24 * 60 * 60l * 1000;
            } else {
                // The end date is read at the start of its day, so that day is the latest start
                // the picker allows.
                min = DateUtils.parseToMillis(endDate, "yyyy-MM-dd") - 100 * 365 * 24 * 60 * 60l * 1000;
                max = DateUtils.parseToMillis(endDate, "yyyy-MM-dd");
            }
            if (TextUtils.isEmpty(startDate)) {
                current = System.currentTimeMillis();
            } else {
                current = DateUtils.parseToMillis(startDate, "yyyy-MM-dd");
            }
        } else {
            if (TextUtils.isEmpty(startDate)) {
                min = System.currentTimeMillis() - 100 * 365 * 24 * 60 * 60l * 1000;
                max = System.currentTimeMillis() + 100 * 365 * 24 * 60 * 60l * 1000;
            } else {
                // The start date's own day is the earliest end the picker allows.
                min = DateUtils.parseToMillis(startDate, "yyyy-MM-dd");
                max = DateUtils.parseToMillis(startDate, "yyyy-MM-dd") + 100 * 365 * 24 * 60 * 60l * 1000;
            }
            if (TextUtils.isEmpty(endDate)) {
                current = System.currentTimeMillis();
            } else {
                current = DateUtils.parseToMillis(endDate, "yyyy-MM-dd");
            }
        }
        // Registers this fragment as the callback, so a confirmed choice arrives in onDateSet.
        TimePickerDialog pickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("时间选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(min)
                .setMaxMillseconds(max)
                .setCurrentMillseconds(current)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();
        pickerDialog.show(getFragmentManager(), "day");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The millisecond value is passed as a decimal string. The result is stored and shown as
        // the date, and showDatePicker later parses it as yyyy-MM-dd.
        String dateString = MyDateUtils.getInstance().formatDate(millseconds + "");
        // A custom date overrides the presets, so none stays checked and getQueryParams sends an
        // empty dateLimit along with the dates.
        for (SearchFilters filter : timeFilters) {
            if (filter.ischecked) {
                filter.ischecked = false;
            }
        }
        timeAdapter.notifyDataSetChanged();
        // Any other pickerMode value is ignored, but onClick only ever sets 0 or 1.
        if (pickerMode == 0) {
            startDate = dateString;
            startTimeView.setText(dateString);
        } else if(pickerMode==1){
            endDate = dateString;
            endTimeView.setText(dateString);
        }

    }
}
