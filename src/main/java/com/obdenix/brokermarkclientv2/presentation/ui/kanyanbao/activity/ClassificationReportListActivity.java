/*
 * Shows a filterable list of research reports or opinion news for one category, with a tab that
 * switches between two list fragments. initViews reads the filter values from the intent, lets
 * loadFilterDefaults fill the gaps from the static ApiUrls fields, and asks the presenter for the
 * search field. The presenter's onSearchFieldLoaded callback builds the search-field filter and
 * shows the first tab, so no list exists before it. Later filter clicks, search input and the
 * custom date dialog update the shared filter fields, and reloadLists pushes them into each
 * fragment that is added. Opening ClassificationActivity, or destroying the activity while
 * filterOpen is set, writes the filter fields back to ApiUrls for loadFilterDefaults to read.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.ClassificationActivity;
import com.obdenix.brokermarkclient.data.model.common.CommonBean;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclient.data.respository.impl.GlobalFinanceRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.classification.ClassificationReportPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.listener.FilterItemClickListener;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.listener.ListScrollListener;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment.ClassificationNewsListFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment.ClassificationReportListFragment;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.Utils;
import com.obdenix.brokermarkclientv2.widget.ReportFilterView;
import com.obdenix.brokermarkclientv2.widget.TopSearchView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分类的研报列表
 */

public class ClassificationReportListActivity extends BaseActivity implements OnDateSetListener, ClassificationReportPresenter.ClassificationReportView, ListScrollListener, FilterItemClickListener, TopSearchView.OnEventListener {
    /**
     * Used only as the search box hint; a null or empty title falls back to a default string.
     */
    private String title = "";  //专栏名称
    @BindView(R.id.top_search_view)
    TopSearchView topSearchView;
    @BindView(R.id.tv_type_report)
    TextView tvTypeReport;
    @BindView(R.id.tv_type_point)
    TextView tvTypePoint;
    @BindView(R.id.type_divider)
    View typeDivider;
    @BindView(R.id.news_container)
    View newsContainer;
    @BindView(R.id.view_report)
    View viewReport;
    @BindView(R.id.view_news)
    View viewNews;
    @BindView(R.id.report_filter_page)
    ReportFilterView reportTypePage;
    @BindView(R.id.report_filter_time)
    ReportFilterView reportTypeTime;
    @BindView(R.id.report_filter_sort)
    ReportFilterView reportTypeSort;
    @BindView(R.id.report_search_field)
    ReportFilterView reportSearchField;
    @BindView(R.id.report_filter_rank)
    ReportFilterView reportFilterRank;

    /**
     * Together with the fields below, these make up the query handed to both fragments, in the
     * same order, by newInstance, setSearchParams and updateSearchParams. getStringExtra returns
     * null for a missing extra, so these can become null; the code checks them with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String docColumnId = "";  //研报专栏
    private String docTypeId = "";    //文档类型（研报类型）
    /**
     * A value of 1 saves and restores only docColumnId, and 2 only docTypeId; any other value
     * saves and restores both ids.
     */
    private int columnType;           //栏目类型
    private String industryId = "";   //行业
    private String stockId = "";      //个股
    private String brokerId = "";     //券商
    private String analystId = "";    //分析师
    private String searchField = "";  //搜索
    private String keyword = "";      //搜索关键字
    private String sortOrder = "";    //排序
    private String dateRange = "";    //时间
    private String startDate = "";    //开始时间
    private String endDate = "";      //结束时间
    private String pageFilter;        //筛选
    /**
     * Read from the "click_from" extra, defaulting to 0. The saved value replaces it only when the
     * intent has no such extra.
     */
    private int clickFrom;            //点击来源
    private String investRank = "";   //研究机构排名
    private String industryRank = ""; //行业排名
    /**
     * Applied when the custom date dialog is confirmed with both dates empty.
     */
    private final String defaultDateRange = "y1";   //默认时间范围

    /**
     * Hold the tab that is currently bold and the indicator that is currently visible, so
     * switchTab only has to reset the previous ones.
     */
    private TextView selectedTabView;
    private View selectedTabIndicator;
    /**
     * Each fragment is created on the first switch to its tab and then reused; while it is null,
     * reloadLists skips it.
     */
    private ClassificationReportListFragment reportFragment;
    private ClassificationNewsListFragment newsFragment;

    private ClassificationReportPresenter presenter;

    /**
     * 0 means the start date and 1 the end date. The dialog's click handlers set it before calling
     * showDatePicker, and both showDatePicker and onDateSet read it.
     */
    private int timePickerTarget;
    /**
     * Built on first use and then reused. startTimeView and endTimeView belong to this dialog and
     * stay null until it is built.
     */
    private AlertDialog timeFilterDialog;
    private TextView startTimeView;
    private TextView endTimeView;

    // 1是研究机构研报，2是行业研报
    private boolean rankIsInvest = false;

    // 是否显示研报，或观点新闻
    private boolean showReport = true;

    // 是否显示筛选条件
    private boolean filterOpen = false;

    public ClassificationReportListActivity() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classification_report_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        quoteHintEnabled = true;
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData builds the filter lists from the fields it
        // fills.
        initViews();
        initData();
    }

    /**
     * Restores filter state from the static ApiUrls fields, only when a filter was saved. Paging,
     * dates, sort, search field and ranks are then overwritten; clickFrom only when the intent
     * has no click source. Keyword, date range and the ids are filled only when the intent left
     * them empty.
     */
    private void loadFilterDefaults() {
        if (!ApiUrls.filterSaved) {
            return;
        }
        // These fields overwrite the intent values unconditionally, while the fields below are
        // filled only when the intent left them empty.
        pageFilter = ApiUrls.savedPageFilter;
        startDate = ApiUrls.savedStartDate;
        endDate = ApiUrls.savedEndDate;
        sortOrder = ApiUrls.savedSortOrder;
        searchField = ApiUrls.savedSearchField;
        investRank = ApiUrls.savedInvestRank;
        industryRank = ApiUrls.savedIndustryRank;
        if (getIntent() == null || !getIntent().hasExtra("click_from")) {
            clickFrom = ApiUrls.savedClickFrom;
        }

        if (TextUtils.isEmpty(keyword)) {
            keyword = ApiUrls.savedKeyword;
        }
        if (TextUtils.isEmpty(dateRange)) {
            dateRange = ApiUrls.savedDateRange;
        }

        // Follows the same columnType split as saveFilterState, so only the id that was saved for
        // this column type is restored.
        if (columnType == 1) {
            if (TextUtils.isEmpty(docColumnId)) {
                docColumnId = ApiUrls.savedDocColumnId;
            }
        } else if (columnType == 2) {
            if (TextUtils.isEmpty(docTypeId)) {
                docTypeId = ApiUrls.savedDocTypeId;
            }
        } else {
            if (TextUtils.isEmpty(docColumnId)) {
                docColumnId = ApiUrls.savedDocColumnId;
            }
            if (TextUtils.isEmpty(docTypeId)) {
                docTypeId = ApiUrls.savedDocTypeId;
            }
        }

        if (TextUtils.isEmpty(industryId)) {
            industryId = ApiUrls.savedIndustryId;
        }
        if (TextUtils.isEmpty(brokerId)) {
            brokerId = ApiUrls.savedBrokerId;
        }
        if (TextUtils.isEmpty(stockId)) {
            stockId = ApiUrls.savedStockId;
        }
        if (TextUtils.isEmpty(analystId)) {
            analystId = ApiUrls.savedAnalystId;
        }

        ApiUrls.setFilterFlag(false);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            //专栏名称
            title = intent.getStringExtra("title");
            //栏目类型
            columnType = intent.getIntExtra("intent_is_column", 0);
            //研报专栏
            docColumnId = intent.getStringExtra("doc_column_id");
            //研报类型
            docTypeId = intent.getStringExtra("doc_type_id");
            //行业ID
            industryId = intent.getStringExtra("industry_id");
            //个股ID
            stockId = intent.getStringExtra("stock_id");
            //券商ID
            brokerId = intent.getStringExtra("broker_id");
            //分析师ID
            analystId = intent.getStringExtra("analyst_id");
            //搜索关键字
            keyword = intent.getStringExtra("content");
            //时间
            dateRange = intent.getStringExtra("date_off");
            clickFrom = intent.getIntExtra("click_from", 0);
            filterOpen = intent.getBooleanExtra("filter_open", false);
        }

        // Must follow the intent reads, because it fills only the fields the intent left empty and
        // branches on columnType.
        loadFilterDefaults();

        if (presenter == null) {
            presenter = new ClassificationReportPresenter(executor, mainThread, this, new GlobalFinanceRepositoryImpl());
        }

        // The result arrives in onSearchFieldLoaded, which then shows the first tab.
        presenter.loadSearchField();
    }

    private void updateTypeVisibility() {
        // For these three document types, the report/news tab strip and its divider are hidden,
        // and only the list itself remains.
        if ("84".equals(docTypeId) || "85".equals(docTypeId) || "4".equals(docTypeId)) {
            viewReport.setVisibility(View.GONE);
            typeDivider.setVisibility(View.GONE);
            newsContainer.setVisibility(View.GONE);
        } else {
            viewReport.setVisibility(View.VISIBLE);
            typeDivider.setVisibility(View.VISIBLE);
            newsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        updateTypeVisibility();

        topSearchView.setOnEventListener(this);

        if (!TextUtils.isEmpty(keyword)) {
            topSearchView.setEditTextContent(keyword);
        }

        //搜索框提示词
        topSearchView.setEditTextHint(TextUtils.isEmpty(title) ? getString(R.string.search_keyword) : title);

        // Each list marks its selected entry from the current field value, which may have been
        // restored from the saved state.
        reportTypePage.setList(buildFilterItems(getResources().getStringArray(R.array.report_filter_page), pageFilter));
        reportTypeTime.setList(buildFilterItems(getResources().getStringArray(R.array.report_filter_time), dateRange));
        reportTypeSort.setList(buildFilterItems(getResources().getStringArray(R.array.report_filter_order), sortOrder));
        // May clear investRank or industryRank, depending on the column and type ids.
        updateRankFilter(docColumnId, docTypeId);

        // The rank and search-field lists register their listeners elsewhere, in updateRankFilter
        // and onSearchFieldLoaded.
        reportTypePage.setOnTypeFilterItemClickListener(this);
        reportTypeTime.setOnTypeFilterItemClickListener(this);
        reportTypeSort.setOnTypeFilterItemClickListener(this);
    }

    /**
     * Each array entry is split on commas, and entries with fewer than three parts are skipped;
     * part 0 is the label and part 1 the value. For example, with selected "x", the entry
     * "Label,x,..." becomes CommonBean("x", "Label", true, false). If selected matches no value,
     * selectedValue is "", so only an entry whose value is "" would be checked. Entries that share
     * a value are all checked.
     */
    private List<CommonBean> buildFilterItems(String[] options, String selected) {
        List<CommonBean> result = new ArrayList<>();

        String selectedValue = findSelectedValue(options, selected);

        if (options != null) {
            for (String option : options) {
                String[] parts = option.split(",");
                if (parts.length >= 3) {
                    String text = parts[0];
                    String value = parts[1];
                    boolean checked = Tool.instance().getString(selectedValue).equals(value);
                    result.add(new CommonBean(value, text, checked, false));
                }
            }
        }

        return result;
    }

    /**
     * Returns the first option value equal to selected, or "" when options is null or nothing
     * matches.
     */
    private String findSelectedValue(String[] options, String selected) {
        String selectedValue = "";
        if (options != null) {
            for (String option : options) {
                String[] parts = option.split(",");
                if (parts.length >= 3) {
                    String value = parts[1];
                    if (Tool.instance().getString(selected).equals(value)) {
                        selectedValue = value;
                        break;
                    }
                }
            }
        }
        return selectedValue;
    }

    /**
     * Column "1", or type "4" or "84", shows the institution rank list; column "2" shows the
     * industry rank list; anything else hides the rank filter. The first condition wins when both
     * apply. Each branch clears the other rank value, so at most one rank reaches the query.
     */
    private void updateRankFilter(String columnId, String typeId) {
        if ((!TextUtils.isEmpty(columnId) && "1".equals(columnId)) || (!TextUtils.isEmpty(typeId) && ("4".equals(typeId) || "84".equals(typeId)))) {
            rankIsInvest = true;
            industryRank = "";
            reportFilterRank.setVisibility(View.VISIBLE);
            reportFilterRank.setList(buildFilterItems(getResources().getStringArray(R.array.report_filter_invest_rank), investRank));
            reportFilterRank.setOnTypeFilterItemClickListener(this);
        } else if (!TextUtils.isEmpty(columnId) && "2".equals(columnId)) {
            rankIsInvest = false;
            investRank = "";
            reportFilterRank.setVisibility(View.VISIBLE);
            reportFilterRank.setList(buildFilterItems(getResources().getStringArray(R.array.report_filter_industry_rank), industryRank));
            reportFilterRank.setOnTypeFilterItemClickListener(this);
        } else {
            investRank = "";
            industryRank = "";
            reportFilterRank.setVisibility(View.GONE);
        }
    }

    /**
     * The handlers read and write the activity fields directly. Reset clears both dates in state
     * and in the dialog but does not reload. Confirm reads the dates back from the dialog text and
     * then reloads.
     */
    private void showTimeFilterDialog() {
        if (timeFilterDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_overseas_time_filter, null);
            startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
            endTimeView = (TextView) view.findViewById(R.id.tv_end_time);
            startTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePickerTarget = 0;
                    showDatePicker();
                }
            });
            endTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePickerTarget = 1;
                    showDatePicker();
                }
            });
            view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDate = "";
                    endDate = "";
                    startTimeView.setText(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().cleanString(startDate));
                    endTimeView.setText(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().cleanString(endDate));
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDate = startTimeView.getText().toString();
                    endDate = endTimeView.getText().toString();

                    // With no custom dates, the range falls back to defaultDateRange and the time
                    // list is rebuilt to mark it. Otherwise dateRange is cleared so that the
                    // explicit dates drive the query.
                    if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                        dateRange = defaultDateRange;
                        reportTypeTime.setList(buildFilterItems(getResources().getStringArray(R.array.report_filter_time), dateRange));
                    } else {
                        dateRange = "";
                    }

                    timeFilterDialog.dismiss();
                    reloadLists();
                }
            });

            builder.setView(view);
            timeFilterDialog = builder.create();
        }
        // Refreshed on every show, so the dialog reflects the current dates, including those
        // prefilled by onFilterItemSelected.
        startTimeView.setText(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().cleanString(startDate));
        endTimeView.setText(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().cleanString(endDate));
        timeFilterDialog.show();
    }

    /**
     * Only fragments that are already added get the new values; a fragment created later picks up
     * the current values through newInstance in switchTab.
     */
    private void reloadLists() {
        if (reportFragment != null && reportFragment.isAdded()) {
            reportFragment.setSearchParams(docColumnId, docTypeId, industryId, stockId, brokerId, analystId,
                    searchField, investRank, industryRank, keyword, sortOrder, pageFilter, dateRange, startDate, endDate, clickFrom);
        }
        if (newsFragment != null && newsFragment.isAdded()) {
            newsFragment.updateSearchParams(docColumnId, docTypeId, industryId, stockId, brokerId, analystId,
                    searchField, investRank, industryRank, keyword, sortOrder, pageFilter, dateRange, startDate, endDate, clickFrom);
        }
    }

    /**
     * Keeps the start date no later than a set end date, and the end date no earlier than a set
     * start date. 10 * 365 * 86400000L is 315,360,000,000 ms, ten 365-day years. The L suffix
     * makes the product a long, so it cannot overflow as an int. With no dates set, the range is
     * now plus or minus ten years and the wheel starts at now.
     */
    private void showDatePicker() {
        long min = 0;
        long max = 0;
        long current = 0;
        if (timePickerTarget == 0) {
            if (TextUtils.isEmpty(endDate)) {
                min = System.currentTimeMillis() - 10 * 365 * 86400000L;
                max = System.currentTimeMillis() + 10 * 365 * 86400000L;

            } else {
                min = DateUtils.parseToMillis(endDate, "yyyy-MM-dd") - 10 * 365 * 86400000L;
                max = DateUtils.parseToMillis(endDate, "yyyy-MM-dd");
            }
            if (TextUtils.isEmpty(startDate)) {
                current = System.currentTimeMillis();
            } else {
                current = DateUtils.parseToMillis(startDate, "yyyy-MM-dd");
            }
        } else {
            if (TextUtils.isEmpty(startDate)) {
                min = System.currentTimeMillis() - 10 * 365 * 86400000L;
                max = System.currentTimeMillis() + 10 * 365 * 86400000L;
            } else {
                min = DateUtils.parseToMillis(startDate, "yyyy-MM-dd");
                max = DateUtils.parseToMillis(startDate, "yyyy-MM-dd") + 10 * 365 * 86400000L;
            }
            if (TextUtils.isEmpty(endDate)) {
                current = System.currentTimeMillis();
            } else {
                current = DateUtils.parseToMillis(endDate, "yyyy-MM-dd");
            }
        }
        // The chosen date comes back through onDateSet on this activity.
        new TimePickerDialog.Builder()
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
                .setThemeColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(com.jzxiang.pickerview.R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build()
                .show(getSupportFragmentManager(), "day");
    }

    // 切换显示研报，观点新闻
    private void switchTab(@NonNull TextView selectedTab, @NonNull View tabContent, boolean isReport) {
        // Hides the keyboard before the content changes.
        onListTouched();

        // Compares references, so repeated calls for the same tab leave the styling as it is.
        if (selectedTabView != selectedTab) {
            if (selectedTabView != null) {
                selectedTabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            selectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            selectedTabView = selectedTab;
        }

        if (selectedTabIndicator != tabContent) {
            if (selectedTabIndicator != null) {
                selectedTabIndicator.setVisibility(View.INVISIBLE);
            }
            tabContent.setVisibility(View.VISIBLE);
            selectedTabIndicator = tabContent;
        }

        if (isReport) {
            // The filter values are fixed at creation; later changes reach the fragment only
            // through reloadLists.
            if (reportFragment == null) {
                reportFragment = ClassificationReportListFragment.newInstance(docColumnId, docTypeId, industryId, stockId, brokerId, analystId,
                        searchField, investRank, industryRank, keyword, sortOrder, pageFilter, dateRange, startDate, endDate, clickFrom);
                reportFragment.setOnListScrollListener(this);
            }
            // Passes both the fragment to show and the other fragment, which may still be null.
            Utils.showFragment(getSupportFragmentManager(), reportFragment, newsFragment, R.id.fragment_container);
        } else {
            if (newsFragment == null) {
                newsFragment = ClassificationNewsListFragment.newInstance(docColumnId, docTypeId, industryId, stockId, brokerId, analystId,
                        searchField, investRank, industryRank, keyword, sortOrder, pageFilter, dateRange, startDate, endDate, clickFrom);
                newsFragment.setOnListScrollListener(this);
            }
            Utils.showFragment(getSupportFragmentManager(), newsFragment, reportFragment, R.id.fragment_container);
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only updates the state and the dialog text; the list reloads when the dialog is
        // confirmed.
        if (timePickerTarget == 0) {
            startDate = MyDateUtils.getInstance().formatDate(String.valueOf(millseconds));
            startTimeView.setText(startDate);
        } else {
            endDate = MyDateUtils.getInstance().formatDate(String.valueOf(millseconds));
            endTimeView.setText(endDate);
        }
    }

    /**
     * Left empty; this activity does nothing with this callback.
     */
    @Override
    public void onReportListLoaded(long resultCount, long totalPages, List<ReportEntity> reportList, Pagedresult pagedresult) {

    }

    @Override
    public void onTextChange(String text) {
        // Only clearing the box triggers a reload, with an empty keyword; other text waits for
        // onEnterClick.
        if (TextUtils.isEmpty(text)) {
            keyword = "";
            reloadLists();
        }
    }

    @Override
    public void onEnterClick(String keyword) {
        this.keyword = keyword;
        reloadLists();
    }

    @Override
    public void onLeftIconClick() {
        exitActivity();
    }

    @Override
    public void onRightIconClick() {
        openClassification();
    }

    private void openClassification() {
        // Saves first so that loadFilterDefaults can restore these filters from ApiUrls later.
        saveFilterState();
        startActivity(new Intent(context, ClassificationActivity.class));
    }

    private void saveFilterState() {
        // Hides the keyboard, and then copies every filter field into the static ApiUrls fields
        // that loadFilterDefaults reads.
        onListTouched();

        ApiUrls.filterSaved = true;
        ApiUrls.savedPageFilter = pageFilter;
        ApiUrls.savedDateRange = dateRange;
        ApiUrls.savedSearchField = searchField;
        ApiUrls.savedInvestRank = investRank;
        ApiUrls.savedIndustryRank = industryRank;
        ApiUrls.savedStartDate = startDate;
        ApiUrls.savedEndDate = endDate;
        ApiUrls.savedSortOrder = sortOrder;
        ApiUrls.savedKeyword = keyword;
        ApiUrls.savedClickFrom = clickFrom;

        // columnType 1 saves only the column id and 2 only the type id, each with an empty
        // counterpart; any other value saves both.
        if (columnType == 1) {
            ApiUrls.savedDocColumnId = docColumnId;
            ApiUrls.savedDocTypeId = "";
        } else if (columnType == 2) {
            ApiUrls.savedDocColumnId = "";
            ApiUrls.savedDocTypeId = docTypeId;
        } else {
            ApiUrls.savedDocColumnId = docColumnId;
            ApiUrls.savedDocTypeId = docTypeId;
        }

        // Receives both current ids whatever the columnType.
        ApiUrls.saveColumnAndType(docColumnId, docTypeId);

        ApiUrls.savedIndustryId = industryId;
        ApiUrls.savedBrokerId = brokerId;
        ApiUrls.savedStockId = stockId;
        ApiUrls.savedAnalystId = analystId;
    }

    @Override
    protected void onDestroy() {
        // 仅在打开分类筛选时才保存筛选条件
        if (filterOpen) {
            saveFilterState();
        }
        super.onDestroy();
    }

    @Override
    public void onFilterItemSelected(View view, String key) {
        // Dispatches on the id of the filter view that was clicked. All branches reach
        // reloadLists, except the custom-date case.
        switch (view.getId()) {
            case R.id.report_search_field:
                searchField = key;
                // Also passes the new field to the presenter.
                presenter.updateSearchField(key);
                break;
            case R.id.report_filter_page:
                pageFilter = key;
                break;
            case R.id.report_filter_time:
                // An empty key opens the custom date dialog. Under "all" the dates start cleared;
                // otherwise any missing start date is derived from the current dateRange and a
                // missing end date is today. The method then returns without reloading, because
                // the dialog's confirm button does the reload.
                if (TextUtils.isEmpty(key)) {
                    if ("all".equals(dateRange)) {
                        startDate = "";
                        endDate = "";
                    } else {
                        if (TextUtils.isEmpty(startDate)) {
                            startDate = com.obdenix.brokermarkclientv2.utils.Tool.formatPeriodDate(new Date(), dateRange, "yyyy-MM-dd");
                        }
                        if (TextUtils.isEmpty(endDate)) {
                            endDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
                        }
                    }

                    showTimeFilterDialog();

                    return;
                }

                // Choosing a preset range discards any custom dates.
                dateRange = key;
                startDate = "";
                endDate = "";
                break;
            case R.id.report_filter_sort:
                sortOrder = key;
                break;
            case R.id.report_filter_rank:
                // A click while the rank filter is hidden changes no rank, although the lists
                // still reload.
                if (reportFilterRank.getVisibility() != View.VISIBLE) {
                    break;
                }

                if (rankIsInvest) {
                    investRank = key;
                    industryRank = "";
                } else {
                    investRank = "";
                    industryRank = key;
                }
                break;
            default:
                break;
        }

        reloadLists();
    }

    @Override
    public void onListScrollStart() {
        onListTouched();
    }

    /**
     * Hides the keyboard; scrolling, tab switches, saving and onStop all call it.
     */
    @Override
    public void onListTouched() {
        if (topSearchView != null) {
            topSearchView.hideKeyboard();
        }
    }

    @Override
    protected void onStop() {
        onListTouched();
        super.onStop();
    }

    @Override
    public void onSearchFieldLoaded(boolean hasLocalCopy, String selectedField, boolean isFromServer) {
        searchField = selectedField;
        reportSearchField.setList(buildFilterItems(getResources().getStringArray(R.array.report_search_field), searchField));
        reportSearchField.setOnTypeFilterItemClickListener(this);

        if (showReport) {
            switchTab(tvTypeReport, viewReport, true);
        } else {
            switchTab(tvTypePoint, viewNews, false);
        }
    }

    @OnClick(R.id.tv_type_report)
    public void changeReport() {
        // Recording the tab makes a later onSearchFieldLoaded show the same tab.
        showReport = true;
        switchTab(tvTypeReport, viewReport, true);
    }

    @OnClick(R.id.tv_type_point)
    public void changePoint() {
        showReport = false;
        switchTab(tvTypePoint, viewNews, false);
    }
}
