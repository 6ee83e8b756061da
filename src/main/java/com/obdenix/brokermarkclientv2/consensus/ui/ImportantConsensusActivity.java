/*
 * Runs a searchable, paged report list with pull-to-refresh and a right-side filter drawer. At
 * startup it first asks RecommendSettingPresenter for the saved settings; that callback sets the
 * stock-only flag and the search type, then triggers the first refresh. Every request goes through
 * loadReports, which either resets the paging state or advances to the next page.
 * NegativeNewsPresenter answers through showReports, which merges the page into the shared reports
 * list behind the adapter. The type, id and merged ids of every report received since the last
 * refresh are kept in filterParams and sent back as notIds and notTypes. Confirming the filter
 * saves the choice and refreshes.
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
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclient.data.respository.impl.NegativeNewsRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.RecommendSettingRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.SearchKeyboardHelper;
import com.obdenix.brokermarkclientv2.consensus.listener.ConsensusView;
import com.obdenix.brokermarkclientv2.consensus.adapter.ReportListAdapter;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.recommend.RecommendSettingPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.negative.NegativeNewsPresenter;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重要一致预期
 */

public class ImportantConsensusActivity extends BaseActivity implements ConsensusView, RecommendSettingPresenter.RecommendSettingView,
        NegativeNewsPresenter.NegativeNewsView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_search)
    EditText mSearchSrcTextView;
    @BindView(R.id.action_empty_btn)
    ImageView mEmptyBtn;
    @BindView(R.id.negative_news_list)
    RefreshListView mListView;
    @BindView(R.id.no_result)
    TextView mSearchNone;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tv_filter)
    TextView tvFilter;

    /**
     * Created lazily by getFilterFragment and kept so the drawer and settings callbacks can push
     * the committed selection back into it.
     */
    private TypeFilterFragment filterFragment;

    private NegativeNewsPresenter newsPresenter;
    private RecommendSettingPresenter settingPresenter;

    /**
     * 1 means the next showReports replaces the list; larger values append to it.
     */
    private int pageNumber = 1;
    private String searchKeyword = "";
    private String searchType = "";
    /**
     * Creation time of the last shown report, sent with load-more requests. It is empty after a
     * refresh.
     */
    private String lastTime = "";
    private ReportListAdapter adapter;
    private List<NegativeNews.ReportsBean> reports = new ArrayList<>();
    private boolean myStockOnly = false;    //是否只看关注状态
    /**
     * Keyed lists built from received reports. They are read as notIds and notTypes on each
     * request and cleared on refresh.
     */
    private Map<String, StringBuilder> filterParams = new HashMap<>();


    @OnClick(R.id.tv_back)
    public void back() {
        Tool.instance().hideKeyboard(mSearchSrcTextView);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_negative_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData sets up the list, search box and drawer before initViews starts the settings
        // request, whose callback loads the list.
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

        bindSearchListeners();

        // commitAllowingStateLoss lets the filter fragment be attached even after the state has
        // been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, getFilterFragment()).commitAllowingStateLoss();
        mListView.addFooterView();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        adapter = new ReportListAdapter(context, reports, this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (reports != null) {
                    // List position 0 is not a report, so position 1 maps to reports index 0. The
                    // range check drops that row and any row past the end, such as the footer.
                    int realPosition = position - 1;
                    if (realPosition >= 0 && realPosition < reports.size()) {
                        NegativeNews.ReportsBean bean = reports.get(realPosition);
                        if (bean != null) {
                            openSearchResult(bean);
                            if (adapter != null) {
                                adapter.setReports(reports);
                            }
                        }
                    }
                }
            }
        });
        mListView.setOnTouchListener(new ListTouchListener(context, contentView, R.id.import_consensus_list));
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Pushes the last confirmed stock-only flag and type back into the fragment, so
                // choices made in the drawer without confirming are dropped.
                if (filterFragment != null) {
                    filterFragment.setSelected2(myStockOnly, searchType);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void ensureSettingPresenter() {
        // Created lazily because it is needed both at startup and when the filter is confirmed.
        if (settingPresenter == null) {
            settingPresenter = new RecommendSettingPresenter(executor, mainThread, this, new RecommendSettingRepositoryImpl());
        }
    }

    /**
     * 列表数据加载
     */
    private void loadReports(boolean refresh, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }

        // A refresh restarts at page 1 and forgets the exclusion lists and the time cursor, so the
        // request carries none of them.
        if (refresh) {
            pageNumber = 1;
            if (filterParams == null) {
                filterParams = new HashMap<>();
            } else {
                filterParams.clear();
            }
            lastTime = "";
        } else {
            // The cursor is the last report's creation time in yyyy-MM-dd HH:mm:ss form. With an
            // empty list the previous cursor is kept.
            pageNumber++;
            if (reports != null && reports.size() > 0) {
                NegativeNews.ReportsBean bean = reports.get(reports.size() - 1);
                if (bean != null) {
                    lastTime = DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }

        if (newsPresenter == null) {
            newsPresenter = new NegativeNewsPresenter(executor, mainThread, this, new NegativeNewsRepositoryImpl());
        }
        // Requests 20 reports per page with the current keyword, stock-only flag and type, plus
        // the accumulated exclusions and the time cursor.
        newsPresenter.loadNegativeNews(searchKeyword, myStockOnly, searchType, pageNumber, 20,
                com.obdenix.brokermarkclientv2.utils.Tool.getMapValue(filterParams, "notIds"),
                com.obdenix.brokermarkclientv2.utils.Tool.getMapValue(filterParams, "notTypes"), lastTime);
    }

    private void bindSearchListeners() {
        mSearchSrcTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    com.obdenix.brokermarkclientv2.utils.Tool.hideKeyboard(mSearchSrcTextView);
                    // Typing non-empty text only updates the keyword. The query runs here, on the
                    // keyboard's search action, as a full refresh.
                    searchKeyword = mSearchSrcTextView.getText().toString();

                    //清空相关信息， 重新进行查询
                    loadReports(true, true);
                    return true;
                }
                return false;
            }

        });

        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword = mSearchSrcTextView.getText().toString();

                // Clearing the box, by hand or through clearEditText, reloads the list at once
                // with an empty keyword. Non-empty text only reveals the clear button.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    mEmptyBtn.setVisibility(View.VISIBLE);
                } else {
                    mEmptyBtn.setVisibility(View.GONE);
                    loadReports(true, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private TypeFilterFragment getFilterFragment() {
        if (filterFragment == null) {
            filterFragment = TypeFilterFragment.newInstance();
            // Registers this activity as the fragment's listener once, when the fragment is
            // created.
            filterFragment.setOnBackClickListener(this);
        }

        return filterFragment;
    }

    @Override
    public void showReports(List<NegativeNews.ReportsBean> reportsList, ListJudgeParam judgeParam) {

        // A result that arrives after the screen has started finishing is ignored.
        if (ImportantConsensusActivity.this.isFinishing()) {
            return;
        }

        hideLoading();

        if (reportsList != null) {
            // Records the type, id and merged ids of each received report into filterParams, so
            // the next request passes them as notIds and notTypes.
            for (CommonEsBean es : reportsList) {
                filterParams = com.obdenix.brokermarkclientv2.utils.Tool.addToTypeMap(filterParams,
                        Tool.instance().getString(es.getType()), Tool.instance().getString(es.getId()), es.getMergerIds());
            }
        }

        if (mListView != null) {
            if (judgeParam == null) {
                // A null judgeParam is replaced with a fresh instance, so the getters below are
                // always called on a non-null object.
                judgeParam = new ListJudgeParam();
            }

            mListView.onRefreshComplete();
            int position = 0;
            // A page-1 result comes from a refresh and replaces the list; later pages append to
            // it.
            if (pageNumber == 1) {
                if (reports == null) {
                    reports = new ArrayList<>();
                } else {
                    reports.clear();
                }
                position = 0;
            } else {
                // Computed before appending. With 20 reports and a visible span of 8 (last minus
                // first visible position), the list is set to position 13 after the new rows are
                // added.
                position = reports.size() - (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition()) + 1;
                mListView.onLoadComplete();
            }

            if (reports != null && reportsList != null) {
                // processNegativeNews receives the raw page together with the response's search
                // text, and its output is what gets appended.
                reports.addAll(com.obdenix.brokermarkclientv2.utils.Tool.getInstance()
                        .processNegativeNews(reportsList, judgeParam.getSearchText()));
            }

            if (adapter != null) {
                adapter.setReports(reports);
            }
            mListView.setSelection(position);

            if (judgeParam.isLastPage()) {
                mListView.setLoadFull(true);
                mListView.setFooterView();
                mListView.setLoadEnable(false);
            } else {
                mListView.setLoadEnable(true);
                mListView.setLoadFull(false);
            }

            // The empty message replaces the list whenever no reports are held, including after a
            // refresh that returned nothing.
            if (reports == null || reports.size() == 0) {
                mSearchNone.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mSearchNone.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }

            // The elapsed time is System.nanoTime minus the handle time carried in judgeParam, and
            // it is shown together with its dTime.
            com.obdenix.brokermarkclientv2.utils.Tool.showRequestTimeDialog(context, judgeParam.getdTime(),
                    System.nanoTime() - judgeParam.getHandleTime());
        }
    }

    /**
     * onSaveSettingResult, showItems, onStatusChanged, onAutoRefresh and onScrollToEnd are
     * required by the implemented interfaces and do nothing here.
     */
    @Override
    public void onSaveSettingResult(HttpResult result) {
    }

    @Override
    public void showItems(List<String> strings) {

    }

    @Override
    public void onStatusChanged(boolean myStockOnly, boolean canBeClicked, boolean showQuickFilter,
                                     int optionType, String currentTypeLabel, boolean showOnlyUnread) {

    }

    @Override
    public void onAutoRefresh() {
    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets to page 1 without the loading overlay.
        loadReports(true, false);
    }

    @Override
    public void onLoad() {
        // Load-more fetches the next page, also without the loading overlay.
        loadReports(false, false);
    }

    @Override
    public void onRecommendSettingsLoaded(RecommendSettings settings) {
        // The refresh at the end runs even when settings is null, using the current values (false
        // and an empty type at startup).
        if (settings != null) {
            // Only the value 1 means stock-only. Any other value, such as the -1 written by
            // onFilterConfirmed, means all.
            myStockOnly = settings.mystock == 1;
            searchType = settings.impnewsSearchType;
            if (filterFragment != null) {
                filterFragment.setSelected2(myStockOnly, searchType);
            }
        }

        //设置完成之后自动刷新列表
        loadReports(true, true);
    }

    @OnClick(R.id.action_empty_btn)
    public void clearEditText() {
        // Setting the text to empty fires the text watcher, which hides the clear button and
        // reloads the list.
        searchKeyword = "";
        mSearchSrcTextView.setText("");
    }

    @OnClick(R.id.filter_container)
    public void showFilter() {
        // The keyboard is hidden before the drawer slides in from the right edge.
        SearchKeyboardHelper.getInstance().hideKeyboard(this, mSearchSrcTextView);
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void closeFilterDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    @Override
    public void onFilterConfirmed(boolean myStock, int optionType, String typeLabel) {
        // The fields are updated before the drawer closes, so onDrawerClosed writes the new choice
        // back into the fragment, not the old one.
        myStockOnly = myStock;
        searchType = typeLabel;
        closeFilterDrawer();
        ensureSettingPresenter();
        // Stock-only is saved as 1 or -1, and the list refresh does not wait for the save result.
        settingPresenter.saveRecommendSettings(myStockOnly ? 1 : -1, typeLabel);
        loadReports(true, true);
    }

}
