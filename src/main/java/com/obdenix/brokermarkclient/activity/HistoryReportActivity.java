/*
 * Shows a paged list of past research reports, with a slide-in filter panel. initHeaderAndList
 * asks for page 1. Each reply reaches historyReportHandler, which stores the search values the
 * server echoes back and the page info, clears the list on the first page, adds the new reports
 * and redraws every row through showReports. Pull-to-refresh reloads page 1, and load-more asks
 * for the next page until the page info reports the last page. The filter popup opens by itself
 * after the first reply and can be reopened from the header. It collects author, title, start date
 * and a month span, and submitting it reloads page 1 with submited=true added to the request.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.PageInfo;
import com.obdenix.brokermarkclient.dao.Reports;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshScrollView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 历史研报
 */
public class HistoryReportActivity extends BaseActivity implements OnDateSetListener, RefreshScrollView.OnLoadListener, RefreshScrollView.OnRefreshListener {
    private MainHeadView headView;
    private PopupWindow screenPopup;
    private RefreshScrollView scrollView;
    private LinearLayout reportContainer;
    private EditText authorEdit;
    private EditText titleEdit;
    private EditText dateText;
    private Spinner timeSpinner;
    private TimePickerDialog timePicker;
    private String startDate;
    private String endDate;
    /**
     * The start date sent as startdt. onDateSet changes it, and the panel's clear action puts this
     * default back.
     */
    private String selectedDate = "2007-10-16";
    private String author = "";
    private String searchTitle = "";
    /**
     * The month span sent with each request, taken from the spinner through monthsFromIndex. The
     * default of 3 matches spinner position 0.
     */
    private int monthSpan = 3;
    /**
     * Stays 0 until the first reply has been handled. It makes the filter popup open by itself
     * only once.
     */
    private int loadCount = 0;
    /**
     * True until the filter is submitted. After that, every request adds submited=true, including
     * refresh and load-more. Nothing shown here sets it back to true.
     */
    private boolean showAll = true;
    private Dialog loadingDialog;
    /**
     * Null until the first reply is parsed. onLoad treats null as "start at page 1".
     */
    private PageInfo pageInfo;
    /**
     * Collects reports across pages. The handler clears it when a first page arrives.
     */
    private List<Reports> reports;
    private Map<String, Object> searcher;

    @Override
    public void onAutoRefresh() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.history_report_view;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initHeaderAndList();
        setListeners();

    }

    public void findViews() {
        headView = (MainHeadView) findViewById(R.id.id_headView);
        scrollView = (RefreshScrollView) findViewById(R.id.id_refreahScrollView);
        reportContainer = (LinearLayout) findViewById(R.id.id_layout);
    }

    public void initHeaderAndList() {
        Intent intent = getIntent();
        intent.getBooleanExtra(SearchActivity.class.getName(), false);
        headView.setTitleText(getString(R.string.historyReport));
        headView.getTvStatistics().setVisibility(View.VISIBLE);
        headView.getTvStatistics().setText(R.string._screen);
        reports = new ArrayList<Reports>();
        // The first request uses the defaults: page 1, the default start date, a 3-month span, and
        // empty author and title.
        loadReports(1, selectedDate, monthSpan, author, searchTitle);
    }

    /**
     * Builds the query from its arguments, with the page size fixed at 20. HttpRequestTask sends
     * the result code and body to historyReportHandler.
     */
    private void loadReports(int page, String dateStart, int months, String authorName, String titleName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("pagesize", "20");
        params.put("startdt", dateStart);
        params.put("months", months + "");
        params.put("author", authorName);
        params.put("title", titleName);
        if (!showAll) {
            params.put("submited", "true");
        }

        HttpRequestTask requestTask = new HttpRequestTask(this, ApiUrls.historyReportUrl, params, false, historyReportHandler);
        requestTask.execute();

    }

    private Handler historyReportHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any loading dialog that is showing is dismissed before the reply is handled,
            // whatever the result.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Only a SUCCESS reply is parsed. Other codes skip straight to the one-time popup step
            // below.
            if (msg.what == MessageCodes.SUCCESS) {
                try {

                    String jsonStr = msg.obj.toString();
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // A missing pr or searcher object leaves an empty string to be parsed in its
                    // place.
                    String prJson = "";

                    if (jsonObject.has("pr")) {
                        prJson = jsonObject.getJSONObject("pr").toString();
                    }
                    String searcherJson = "";
                    if (jsonObject.has("searcher")) {
                        searcherJson = jsonObject.getJSONObject("searcher").toString();
                    }
                    // The server's searcher values replace author and searchTitle, so later pages and
                    // refreshes send what the server echoed. Start and end feed the title's date
                    // range.
                    searcher = JsonConvertor.getMap(searcherJson);
                    author = Tool.instance().getString(searcher.get("AUTHOR"));
                    searchTitle = Tool.instance().getString(searcher.get("TITLE"));
                    startDate = Tool.instance().toDate(Tool.instance().getString(searcher.get("start")));
                    endDate = Tool.instance().toDate(Tool.instance().getString(searcher.get("end")));

                    pageInfo = JsonConvertor.getObject(prJson, PageInfo.class);
                    // The first page replaces the list, so a refresh does not add duplicate rows;
                    // later pages add to it. Example: page 1 with 20 reports and then page 2 with
                    // 20 reports gives 40 rows.
                    if (pageInfo.isFirstPage()) {
                        reports.clear();
                    }
                    if (jsonObject.has("reports")) {
                        List<Reports> currentReports = JsonConvertor.jsonToList(jsonObject.getJSONArray("reports").toString(), Reports.class);
                        reports.addAll(currentReports);
                    }
                    showReports();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The popup opens after the first reply whether or not that reply succeeded. loadCount
            // goes up only after showFilterPopup returns, so if it throws, the next reply tries
            // again.
            try {
                if (loadCount == 0) {
                    showFilterPopup();
                    loadCount++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public void setListeners() {
        headView.getTvStatistics().setOnClickListener(this);
        scrollView.setOnRefreshListener(this);
        scrollView.setOnLoadListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_leftView:
            // Both the panel's left view and the view with id button only close the filter popup.
            case R.id.button:
                if (screenPopup != null && screenPopup.isShowing()) {
                    screenPopup.dismiss();
                }
                break;
            case R.id.id_select:
                // Submitting reads the panel fields into the shared filter state. selectedDate has
                // already been set by onDateSet or by the clear action.
                author = Tool.instance().getString(authorEdit.getText());
                searchTitle = Tool.instance().getString(titleEdit.getText());
                // Maps the spinner position to a month count; for example, position 2 gives 12
                // months.
                monthSpan = monthsFromIndex(timeSpinner.getSelectedItemPosition());
                showAll = false;
                loadReports(1, selectedDate, monthSpan, author, searchTitle);
                if (screenPopup != null && screenPopup.isShowing()) {
                    screenPopup.dismiss();
                }
                break;
            case R.id.complateT:
                showFilterPopup();
                break;
            case R.id.id_dateText:
                // A new picker is built on every tap, and each one starts at the current time.
                buildTimePicker();
                timePicker.show(getSupportFragmentManager(), "all");
                break;
            default:
                break;
        }
    }

    private void buildTimePicker() {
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
                .setMinMillseconds(System.currentTimeMillis() - 10 * 365 * 24 * 60 * 60 * 1000l)
                .setMaxMillseconds(System.currentTimeMillis() + 10 * 365 * 24 * 60 * 60 * 1000l)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The formatted date becomes both the startdt for later requests and the text shown in the
        // date field.
        String text = MyDateUtils.getInstance().formatDate(millseconds + "");
        selectedDate = text;
        dateText.setText(text);

    }

    private void showReports() throws Exception {
        // The date-range subtitle is added to the header title only when both dates from the
        // server are non-empty.
        if (!Tool.instance().getString(startDate).equalsIgnoreCase("") && !Tool.instance().getString(endDate).equalsIgnoreCase("")) {
            String mainTitle = getString(R.string.historyReport);
            String subTitle = "\n" + startDate + "至" + endDate;
            Spannable reportTitle;
            reportTitle = Tool.instance().getSpannableSizeColor(mainTitle, subTitle, 30, 20, getResources().getColor(R.color.darkgray), getResources().getColor(R.color.darkgray));
            headView.getTitle().setText(reportTitle);
        }
        if (reportContainer != null) {
            // All rows are removed and the whole list is rebuilt on every reply, so each new page
            // inflates every row again.
            reportContainer.removeAllViews();
        }
        int size = reports.size();
        for (int i = 0; i < size; i++) {
            final Reports report = reports.get(i);
            View view = getLayoutInflater().inflate(R.layout.report_preview_item, null);
            TextView title = (TextView) view.findViewById(R.id.id_title);
            TextView time = (TextView) view.findViewById(R.id.id_time);
            TextView brokerName = (TextView) view.findViewById(R.id.id_brokerName);
            // Each row gets its own listener holding its report, so a tap opens that report.
            view.setOnClickListener(new ReportClickListener(report));
            title.setText(Tool.instance().getString(report.getTITLE()));
            time.setText(Tool.instance().gainDateM(report.getWRITETIME()));
            brokerName.setText(Tool.instance().getString(report.getBROKERNAME()));
            reportContainer.addView(view);
        }

    }

    @Override
    public void onRefresh() {
        // A refresh keeps the current filters and asks for page 1. The handler then clears the
        // list because the reply is a first page.
        loadReports(1, selectedDate, monthSpan, author, searchTitle);
    }

    @Override
    public void onLoad() {
        // Example: pageInfo says page 2 and not the last page, so page 3 is requested. With no
        // pageInfo yet, page 1 is requested.
        if (pageInfo == null || !pageInfo.isLastPage()) {
            int index = pageInfo == null ? 1 : pageInfo.getPage() + 1;
            loadReports(index, selectedDate, monthSpan, author, searchTitle);
        } else {
            // 不能再加载，结束
            scrollView.onLoadComplete();
            scrollView.getLoadMoreView().setText(R.string.alreadyloadingbottom);
        }
    }

    private class ReportClickListener implements View.OnClickListener {
        private Reports report;

        private ReportClickListener(Reports report) {
            this.report = report;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(HistoryReportActivity.this, ReportPreviewDetailActivity.class);
            // The report id is passed as a string, and TYPE passes this class's name to the detail
            // screen.
            intent.putExtra("ID", "" + report.getOBJID());
            intent.putExtra("TYPE", HistoryReportActivity.class.getName());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    private void showFilterPopup() {
        View decorView = getWindow().getDecorView();
        getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

        // The popup and its views are built only once. Later calls show the same popup, so the
        // field values stay between openings.
        if (screenPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.history_report_dialog, null, false);
            screenPopup = Tool.instance().getPopupWindow(contentView, this);
            screenPopup.setAnimationStyle(R.style.dialogAnimationLR);
            screenPopup.setOutsideTouchable(true);
            initPopupViews(contentView);
            screenPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
        } else {
            screenPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);

        }
    }

    private void initPopupViews(View view) {
        TextView leftView = (TextView) view.findViewById(R.id.id_leftView);
        MainHeadView dialogHeadView = (MainHeadView) view.findViewById(R.id.id_dialogHeadView);
        authorEdit = (EditText) view.findViewById(R.id.id_dialogAuthor);
        titleEdit = (EditText) view.findViewById(R.id.id_dialogTitle);
        dateText = (EditText) view.findViewById(R.id.id_dateText);
        timeSpinner = (Spinner) view.findViewById(R.id.id_timeSpinner);
        Button selectButton = (Button) view.findViewById(R.id.id_select);
        leftView.setOnClickListener(this);
        selectButton.setOnClickListener(this);

        dialogHeadView.getTvStatistics().setVisibility(View.VISIBLE);
        dialogHeadView.getTvStatistics().setText(R.string.clear);
        dialogHeadView.getButton().setText(R.string.cancel);
        dialogHeadView.getButton().setTextSize(14);
        dialogHeadView.getButton().setOnClickListener(this);
        dialogHeadView.setTitleText(getString(R.string._screen));
        // Clearing resets the fields, the start date and the spinner, but it sends no request, and
        // the author and title used for loading stay the same until the next submit.
        dialogHeadView.getTvStatistics().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                authorEdit.setText("");
                titleEdit.setText("");
                dateText.setText("2007-10-16");
                selectedDate = "2007-10-16";
                timeSpinner.setSelection(0);
            }
        });

        dateText.setOnClickListener(this);
        // The date field can't take focus and has no input type, so a tap opens the picker instead
        // of a keyboard.
        dateText.setFocusable(false);
        dateText.setInputType(InputType.TYPE_NULL);
        dateText.setText(selectedDate);
        // The order of the historyDate entries must match the positions that monthsFromIndex maps
        // to month counts.
        String[] months = getResources().getStringArray(R.array.historyDate);
        List<Map<String, String>> spinnerData = new ArrayList<Map<String, String>>();
        for (String month : months) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", month);
            spinnerData.add(map);
        }
        SimpleAdapter spinnerAdapter = new SimpleAdapter(this, spinnerData, R.layout.simple_list_item, new String[]{"name"}, new int[]{R.id.id_text});


        timeSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitApplication.getInstance().exit(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);


    }

    /**
     * Spinner positions 0 to 3 map to 3, 6, 12 and 24 months. Any other position gives 0.
     */
    private int monthsFromIndex(int position) {
        switch (position) {
            case 0:
                return 3;
            case 1:
                return 6;
            case 2:
                return 12;
            case 3:
                return 24;
            default:
                return 0;
        }
    }

}
