/*
 * Shows a paged, searchable list of negative news and reports, with a side drawer of filters. On
 * create, the screen first loads the saved recommend settings, and that callback makes the first
 * list request. Every fetch goes through requestReports, which resets or advances the page, the
 * exclude map and the last-create-time cursor. showReports then replaces or appends the rows and
 * reshapes each report's entity tags. The filter fields are shared state: the drawer callback
 * writes them and every request reads them.
 */
package com.obdenix.brokermarkclientv2.consensus.ui;

import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclient.data.respository.impl.NegativeNewsRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.RecommendSettingRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.SearchKeyboardHelper;
import com.obdenix.brokermarkclientv2.consensus.adapter.NegativeNewsAdapter;
import com.obdenix.brokermarkclientv2.consensus.listener.ConsensusView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.negative.NegativeNewsPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.recommend.RecommendSettingPresenter;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NegativeNewsActivity extends BaseActivity implements ConsensusView, RecommendSettingPresenter.RecommendSettingView, NegativeNewsPresenter.NegativeNewsView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {

    private RecommendSettingPresenter settingPresenter;
    private NegativeNewsPresenter newsPresenter;
    /**
     * Page 1 means the next response replaces the list; any higher page appends to it. A refresh
     * resets it to 1 and each load-more increments it before the request.
     */
    private int page = 1;
    private String keyword = "";
    /**
     * Set to "1" when includeAll is on and "0" otherwise. With "0", prepareReports rebuilds each
     * report's tags through buildEntityList; with any other value it trims them through
     * filterEntities.
     */
    private String displayMode = "1";
    /**
     * Holds "-1" when the stock-only filter is on and "" when it is off. It is compared with "-1"
     * when the drawer's state is restored.
     */
    private String stockFilter = "-1";
    private String entityName = "";
    private String industryKeyword = "";
    /**
     * Cursor sent with load-more requests: the formatted creation time of the last report shown. A
     * refresh clears it to "".
     */
    private String lastCreateTime = "";
    private List<NegativeNews.ReportsBean> reports = new ArrayList<>();
    private NegativeNewsAdapter adapter;
    private int industryIndex = -1;
    private boolean includeAll = true, myStockOnly = false;
    /**
     * Collects the types and ids of the reports received so far, filled by prepareReports. The map
     * is sent as the notIds and notTypes parameters, and a refresh clears it.
     */
    private Map<String, StringBuilder> excludeParams = new HashMap<>();

    @BindView(R.id.no_result)
    TextView mSearchNone;
    @BindView(R.id.negative_news_list)
    RefreshListView mListView;
    @BindView(R.id.et_search)
    EditText mSearchSrcTextView;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.action_empty_btn)
    ImageView mEmptyBtn;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    private IndustryFilterFragment filterFragment;

    @OnClick(R.id.tv_back)
    public void back() {
        Tool.instance().hideKeyboard(mSearchSrcTextView);
        this.finish();
    }

    @OnClick(R.id.filter_container)
    public void showFilter() {
        //打开显示
        SearchKeyboardHelper.getInstance().attachTo(this, mSearchSrcTextView);
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

    @OnClick(R.id.action_empty_btn)
    public void clearEditText() {
        keyword = "";
        if (mSearchSrcTextView != null) {
            // setText("") fires the text watcher, which sees empty text, hides this button and
            // refreshes the list, so clearing also reloads the unfiltered results.
            mSearchSrcTextView.setText("");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_negative_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: it creates the adapter and the list listeners that the settings
        // callback started by initViews relies on when it requests reports.
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        ensureSettingPresenter();
        settingPresenter.loadSettings();
    }

    @Override
    protected void initData() {
        setIconFont(tvBack);
        setIconFont(tvFilter);

        //搜索框
        bindSearchListeners();

        //筛选框
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, getFilterFragment()).commitAllowingStateLoss();

        mListView.addFooterView();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        adapter = new NegativeNewsAdapter(context, reports);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (reports != null) {
                    // Position 0 is treated as a non-report row, so one is subtracted; the bounds
                    // check ignores clicks on that row and on the footer added above.
                    int position = i - 1;
                    if (position >= 0 && position < reports.size()) {
                        NegativeNews.ReportsBean report = reports.get(position);
                        if (report != null) {
                            openSearchResult(report);
                            if (adapter != null) {
                                adapter.setData(reports);
                            }
                        }
                    }
                }
            }
        });
        mListView.setOnTouchListener(new ListTouchListener(context, contentView, R.id.negative_news_list));

        //监听筛选面板
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer pushes the last applied filter state back into the fragment,
                // so choices not confirmed through onStatusChanged are not kept on screen.
                if (filterFragment != null) {
                    filterFragment.restoreFilter(includeAll, myStockOnly, "-1".equals(stockFilter), industryIndex);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    private void ensureSettingPresenter() {
        if (settingPresenter == null) {
            settingPresenter = new RecommendSettingPresenter(executor, mainThread, this, new RecommendSettingRepositoryImpl());
        }
    }

    /**
     * Builds and sends one list request; the response comes back through showReports. isRefresh
     * chooses between starting over and fetching the next page, and showDialog only controls the
     * loading indicator.
     */
    private void requestReports(boolean isRefresh, boolean showDialog) {
        if (showDialog) {
            showLoading();
        }

        // A refresh starts from page 1 with empty exclusions and no cursor, so the next response
        // replaces the list.
        if (isRefresh) {
            page = 1;
            if (excludeParams == null) {
                excludeParams = new HashMap<>();
            } else {
                excludeParams.clear();
            }
            lastCreateTime = "";
        } else {
            // Load-more advances the page and takes the cursor from the last report shown,
            // formatted as "yyyy-MM-dd HH:mm:ss". When the list is empty, the previous cursor is
            // kept.
            page++;
            if (reports != null && reports.size() > 0) {
                NegativeNews.ReportsBean lastReport = reports.get(reports.size() - 1);
                if (lastReport != null) {
                    lastCreateTime = DateUtils.formatDate(lastReport.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }

        if (newsPresenter == null) {
            newsPresenter = new NegativeNewsPresenter(executor, mainThread, this, new NegativeNewsRepositoryImpl());
        }

        // The source types and the page size of 20 are fixed. The my-stock flag is sent as true
        // only when includeAll and myStockOnly are both set.
        newsPresenter.getNegativeNews("REPORT,NEWS,CJCAST,CJAUTONEWS", displayMode, stockFilter, true, keyword, entityName, industryKeyword, includeAll && myStockOnly, page, 20, com.obdenix.brokermarkclientv2.utils.Tool.getExcludeParam(excludeParams, "notIds"), com.obdenix.brokermarkclientv2.utils.Tool.getExcludeParam(excludeParams, "notTypes"), lastCreateTime);
    }

    private void bindSearchListeners() {
        mSearchSrcTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a search. It stores the field's text as the keyword
                // and refreshes with the loading dialog; other editor actions are left to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    com.obdenix.brokermarkclientv2.utils.Tool.hideKeyboard(mSearchSrcTextView);
                    NegativeNewsActivity.this.keyword = mSearchSrcTextView.getText().toString();
                    requestReports(true, true);
                    return true;
                } else {
                    return false;
                }
            }
        });
        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit updates keyword but does not fetch. A fetch happens only when the
                // field becomes empty, which restores the list without a keyword.
                keyword = mSearchSrcTextView.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    //有内容
                    mEmptyBtn.setVisibility(View.VISIBLE);
                } else {
                    mEmptyBtn.setVisibility(View.GONE);
                    requestReports(true, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private IndustryFilterFragment getFilterFragment() {
        if (filterFragment == null) {
            filterFragment = IndustryFilterFragment.newInstance();
            filterFragment.setOnBackClickListener(this);
        }
        return filterFragment;
    }

    /**
     * Records each report in excludeParams, rewrites its entity list in place, and returns the
     * same list object. The loop calls size() on the argument, so callers must pass a non-null
     * list; showReports checks for null first.
     */
    private List<NegativeNews.ReportsBean> prepareReports(List<NegativeNews.ReportsBean> _Reports) {
        for (int i = 0; i < _Reports.size(); i++) {
            NegativeNews.ReportsBean report = _Reports.get(i);
            excludeParams = com.obdenix.brokermarkclientv2.utils.Tool.addExcludeParam(excludeParams, Tool.instance().getString(report.getType()), Tool.instance().getString(report.getId()), report.getMergerIds());
            if ("0".equals(displayMode)) {
                //所有的报告都要处理成统一的格式
                report.setEntity_list_new(buildEntityList(report));
            } else {
                //需要筛选一下
                List<NegativeNews.ReportsBean.EntityListNewBean> entity_list_new = report.getEntity_list_new();
                if (entity_list_new != null && entity_list_new.size() > 0) {
                    report.setEntity_list_new(filterEntities(entity_list_new));
                }
            }
        }
        return _Reports;
    }

    /**
     * Builds at most three display tags. The first slot goes to the industry (typed "SSGS") when
     * cj_industry is non-empty and not "其他"; otherwise the cap drops to 2. After that, entities
     * whose type contains one of the listed substrings are appended, with their type blanked.
     * Example: cj_industry "A" and entities typed "np", "gn", "np" give [A, first, second]. With
     * an empty industry, the same input gives [first, second].
     */
    private List<NegativeNews.ReportsBean.EntityListNewBean> buildEntityList(NegativeNews.ReportsBean report) {
        List<NegativeNews.ReportsBean.EntityListNewBean> entityList = new ArrayList<>();
        int maxEntity = 3;
        if ("REPORT".equals(report.getType())) {
            // For REPORT items, a non-empty report industry overwrites cj_industry before the
            // check below, so the tag and the duplicate test both use it.
            if (!TextUtils.isEmpty(report.getIndustry())) {
                //有研报行业，用研报行业
                report.setCj_industry(report.getIndustry());
            }
        }
        if (TextUtils.isEmpty(report.getCj_industry()) || "其他".equals(report.getCj_industry())) {
            //cj行业为空或者其他
            maxEntity = 2;
        } else {
            //cj行业有效
            NegativeNews.ReportsBean.EntityListNewBean newBean = new NegativeNews.ReportsBean.EntityListNewBean();
            newBean.setEntity_type("SSGS");
            newBean.setEntity(report.getCj_industry());
            entityList.add(newBean);
        }

        List<NegativeNews.ReportsBean.EntityListNewBean> newEntityList = report.getEntity_list_new();
        if (newEntityList != null && newEntityList.size() > 0) {
            for (NegativeNews.ReportsBean.EntityListNewBean entityBean : newEntityList) {
                // The cap is checked for each entity, and an entity whose name equals the industry
                // is skipped so the industry is not listed twice.
                if (entityList.size() < maxEntity && !TextUtils.equals(report.getCj_industry(), entityBean.getEntity())) {
                    if (entityBean.getEntityType().toLowerCase().contains("np") ||
                            entityBean.getEntityType().toLowerCase().contains("nbc") ||
                            entityBean.getEntityType().toLowerCase().contains("chanpin") ||
                            entityBean.getEntityType().toLowerCase().contains("fwjs") ||
                            entityBean.getEntityType().toLowerCase().contains("gn") ||
                            entityBean.getEntityType().toLowerCase().contains("zhaiquanzhuti") ||
                            entityBean.getEntityType().toLowerCase().contains("zqztjc") ||
                            entityBean.getEntityType().toLowerCase().contains("zqztqc")) {
                        entityBean.setEntity_type("");
                        entityList.add(entityBean);
                    }
                }
            }
        }
        return entityList;
    }

    /**
     * Keeps up to two entities whose comma-separated keyword_type has an SSGS token and up to two
     * with a GS token. SSGS matches are inserted at the front in order, and GS matches are
     * appended. Example: types "GS", "SSGS,GS" give [second, first, second], and both entries are
     * the same object with entity_type finally set to "GS".
     */
    private List<NegativeNews.ReportsBean.EntityListNewBean> filterEntities(List<NegativeNews.ReportsBean.EntityListNewBean> entities) {
        List<NegativeNews.ReportsBean.EntityListNewBean> resultList = new ArrayList<>();
        int maxSSGS = 2, maxGS = 2;
        int countSSGS = 0, countGS = 0;
        for (int i = 0; i < entities.size(); i++) {
            NegativeNews.ReportsBean.EntityListNewBean entityBean = entities.get(i);
            String keywordType = entityBean.getKeyword_type();
            String[] keywordTypeArray = keywordType.split(",");
            for (String keyword : keywordTypeArray) {
                if (countSSGS < maxSSGS && keyword.equalsIgnoreCase("SSGS")) {
                    entityBean.setEntity_type("SSGS");
                    resultList.add(countSSGS, entityBean);
                    countSSGS++;
                }
                if (countGS < maxGS && keyword.equalsIgnoreCase("GS")) {
                    entityBean.setEntity_type("GS");
                    resultList.add(entityBean);
                    countGS++;
                }
            }
            if (countSSGS + countGS > 4) {
                //加起来超过4个，就退出了
                break;
            }
        }
        return resultList;
    }

    @Override
    public void onStatusChanged(boolean includeAll, boolean myStockOnly, boolean stockOnly, int industryIndex, String filterKeyword, boolean isFilterIndustry) {
        this.industryIndex = industryIndex;
        this.includeAll = includeAll;
        this.myStockOnly = myStockOnly;
        stockFilter = stockOnly ? "-1" : "";
        displayMode = includeAll ? "1" : "0";

        if (isFilterIndustry) {
            industryKeyword = filterKeyword;
            entityName = "";
        } else {
            industryKeyword = "";
            entityName = filterKeyword;
        }

        closeFilterDrawer();
        ensureSettingPresenter();

        // ensureSettingPresenter above guarantees settingPresenter is non-null here. The my-stock choice
        // is saved as 1 or -1.
        settingPresenter.updateMyStock(myStockOnly ? 1 : -1);

        requestReports(true, true);
    }

    @Override
    public void onRecommendSettingsLoaded(RecommendSettings settings) {
        if (settings != null) {
            myStockOnly = settings.mystock == 1;
            if (filterFragment != null) {
                filterFragment.restoreFilter(includeAll, myStockOnly, "-1".equals(stockFilter), industryIndex);
            }
        }
        requestReports(true, true);
    }

    @Override
    public void showItems(List<String> names) {
    }

    public void onResult(boolean success, int code, String message) {
    }

    @Override
    public void showReports(List<NegativeNews.ReportsBean> reportsBeens, ListJudgeParam ljParam) {
        // The response can arrive after the screen is finishing, so nothing is touched then.
        if (isFinishing()) {
            return;
        }

        hideLoading();
        if (mListView == null) {
            return;
        }

        if (ljParam == null) {
            ljParam = new ListJudgeParam();
        }

        mListView.onRefreshComplete();
        // On page 1 the list is cleared and the view scrolls to the top. For later pages,
        // firstPosition is computed before the new rows are appended: the old size minus the
        // visible span plus one. Example: 20 reports with rows 12 to 19 visible give 20 - 7 + 1 =
        // 14.
        int firstPosition = 0;
        if (page == 1) {
            if (reports == null) {
                reports = new ArrayList<>();
            } else {
                reports.clear();
            }
        } else {
            firstPosition = this.reports.size() - (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition()) + 1;
            mListView.onLoadComplete();
        }

        if (reports != null && reportsBeens != null) {
            reports.addAll(prepareReports(reportsBeens));
        }

        if (adapter != null) {
            adapter.setData(reports);
        }

        mListView.setSelection(firstPosition);
        // On the last page, load-more is turned off and the footer is switched to its finished
        // state. Otherwise load-more is re-enabled for the next scroll.
        if (ljParam.isLastPage()) {
            mListView.setLoadFull(true);
            mListView.setFooterView();
            mListView.setLoadEnable(false);
        } else {
            mListView.setLoadEnable(true);
            mListView.setLoadFull(false);
        }

        // An empty result hides the list and shows the no-result text instead.
        if (reports == null || reports.size() == 0) {
            mSearchNone.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mSearchNone.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }

        // Passes the server time from ljParam and the nanoseconds elapsed since its handle time to
        // the timing dialog helper.
        com.obdenix.brokermarkclientv2.utils.Tool.showRequestTimeDialog(context, ljParam.getdTime(), System.nanoTime() - ljParam.getHandleTime());
    }

    @Override
    public void onRefresh() {
        requestReports(true, false);
    }

    @Override
    public void onLoad() {
        requestReports(false, false);
    }

    @Override
    public void onAutoRefresh() {
    }

    @Override
    public void onScrollToEnd() {
    }

    @Override
    public void onSaveSettingResult(HttpResult result) {
    }

    @Override
    public void closeFilterDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }
}
