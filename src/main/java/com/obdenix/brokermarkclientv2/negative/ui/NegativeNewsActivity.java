/*
 * Shows a pull-to-refresh, load-more list of negative news reports that can be searched by keyword
 * and narrowed by a filter panel in a right-hand drawer. loadNews turns the current filter fields,
 * page number and exclusion state into one presenter request. onNewsLoaded either replaces or
 * extends newsList, rewrites each report's entity tags according to searchMode and records the
 * loaded ids for the next request. The filter fragment reports back through closeFilter and
 * onFilterConfirmed, which update the filter fields and restart from page 1. Refresh restarts from
 * page 1 and load-more requests the next page, and neither shows the loading state.
 */
package com.obdenix.brokermarkclientv2.negative.ui;

import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclient.data.respository.impl.NegativeNewsRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.KeyboardUtil;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.negative.adapter.NegativeNewsAdapter;
import com.obdenix.brokermarkclientv2.negative.listener.FilterListener;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.negative.NegativeNewsPresenter;
import com.obdenix.brokermarkclientv2.utils.CacheHelper;
import com.obdenix.brokermarkclientv2.utils.DateFormatUtil;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负面新闻展示、搜素
 */
public class NegativeNewsActivity extends BaseActivity implements FilterListener, NegativeNewsPresenter.NegativeNewsView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.negative_news_list)
    RefreshListView mListView;
    @BindView(R.id.no_result)
    TextView mSearchNone;
    @BindView(R.id.et_search)
    EditText mSearchSrcTextView;
    @BindView(R.id.action_empty_btn)
    ImageView mEmptyBtn;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * 1-based page number. loadNews with firstPage true resets it to 1, and onNewsLoaded treats page 1 as
     * a full replacement of the list.
     */
    private int page = 1;
    /**
     * Shares newsList with the adapter, and setItems hands the same list back after each load.
     */
    NegativeNewsAdapter newsAdapter;
    String keyword = "";
    /**
     * Comma-separated report types, sent unchanged with every request.
     */
    private String newsTypes = "REPORT,NEWS,CJCAST,CJAUTONEWS";
    /**
     * Set to "1" in company mode and "0" in industry mode by onFilterConfirmed; onNewsLoaded also
     * uses it to choose how the entity tags are trimmed.
     */
    private String searchMode = "1";
    private String filterId = "-1";
    private String companyFilter = "";
    private String industryFilter = "";
    /**
     * Set to "-1" when only-stock is on, otherwise empty.
     */
    private String selfStockFilter = "";
    private boolean includeAll = true;
    /**
     * Creation time of the last loaded report, formatted as yyyy-MM-dd HH:mm:ss, sent when asking
     * for a later page; it is empty on page 1.
     */
    private String lastCreateTime = "";

    private NegativeNewsPresenter presenter;
    /**
     * The single list behind the adapter: page 1 clears it and later pages append to it.
     */
    List<NegativeNews.ReportsBean> newsList = new ArrayList<>();
    IndustryFilterFragment filterFragment;
    /**
     * These three hold the last filter choices confirmed in the drawer.
     */
    int selectedPosition = -1;
    boolean filterByCompany = true;
    boolean onlyShowStock = false;
    /**
     * Exclusion state for paging. Each loaded report adds its encoded type and id through
     * CacheHelper.putValue, requests read the "notIds" and "notTypes" entries, and a page-1 load
     * clears it.
     */
    private Map<String, StringBuilder> excludedIds = new HashMap<>();


    @OnClick(R.id.tv_back)
    public void back() {
        Tool.instance().hideKeyboard(mSearchSrcTextView);
        finish();
    }

    @OnClick(R.id.filter_container)
    public void showFilter() {
        // Drops the keyboard state and hides the keyboard before the drawer opens from the right
        // edge.
        KeyboardUtil.clear();
        KeyboardUtil.hide(this, mSearchSrcTextView);
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_negative_news;
    }


    @OnClick(R.id.action_empty_btn)
    public void clearEditText() {
        // Clears both the stored keyword and the visible text, and makes no request here.
        keyword = "";
        mSearchSrcTextView.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews runs first, so the list and adapter exist when the page-1 results come back.
        loadNews(true, true);
    }

    @Override
    protected final void reloadData() {
        loadNews(true, true);
    }

    @Override
    protected final void initViews() {
        initTextView(tvBack);
        initTextView(tvFilter);
        bindSearchListeners();
        // getFilterFragment caches the instance, so the drawer hosts the one fragment that has
        // this activity as its listener.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, getFilterFragment())
                .commit();
        mListView.addFooterView();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        newsAdapter = new NegativeNewsAdapter(context, newsList);
        mListView.setAdapter(newsAdapter);
        mListView.setOnItemClickListener(new NewsItemClickListener(this));
        mListView.setOnTouchListener(new ListTouchListener(context, contentView, R.id.negative_news_list));
        mDrawerLayout.addDrawerListener(new FilterDrawerListener(this));
    }

    /**
     * firstPage true restarts from page 1 and clears the exclusion state. firstPage false requests
     * the next page. showLoadingState true shows the loading state through onLoadStart.
     */
    final void loadNews(boolean firstPage, boolean showLoadingState) {
        if (showLoadingState)
            onLoadStart();
        // Page 1 resets paging state: the exclusion map is cleared (or recreated if null) and
        // lastCreateTime is emptied, so no earlier page carries over.
        if (firstPage) {
            page = 1;
            if (excludedIds == null) {
                excludedIds = new HashMap<>();
            } else {
                excludedIds.clear();
            }
            lastCreateTime = "";
        } else {
            // A later page increments the counter and takes the creation time of the last report
            // in the list; an empty list keeps the previous lastCreateTime.
            page++;
            if (newsList != null && newsList.size() > 0) {
                NegativeNews.ReportsBean negativeNews = newsList.get(newsList.size() - 1);
                if (negativeNews != null) {
                    lastCreateTime = DateFormatUtil.format(negativeNews.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }
        // The presenter is created once and reused for every later request.
        if (presenter == null) {
            presenter = new NegativeNewsPresenter(executor, mainThread, this, new NegativeNewsRepositoryImpl());
        }
        presenter.requestNews(newsTypes,
                searchMode,
                filterId,
                includeAll,
                keyword,
                companyFilter,
                industryFilter,
                selfStockFilter,
                page,
                CacheHelper.getValue(excludedIds, "notIds"),
                CacheHelper.getValue(excludedIds, "notTypes"),
                lastCreateTime);
    }

    private void bindSearchListeners() {
        mSearchSrcTextView.setOnEditorActionListener(new SearchEditorActionListener(this));
        mSearchSrcTextView.addTextChangedListener(new SearchTextWatcher(this));
    }

    private IndustryFilterFragment getFilterFragment() {
        if (filterFragment == null) {
            filterFragment = IndustryFilterFragment.newInstance();
            filterFragment.setOnBackClickListener(this);
        }
        return filterFragment;
    }

    /**
     * 过滤数据取数规则
     */
    private static List<NegativeNews.ReportsBean.EntityListNewBean> filterEntities(List<NegativeNews.ReportsBean.EntityListNewBean> source) {
        // Keeps at most two entities whose comma-separated keyword_type contains SSGS (ignoring
        // case), placed first in source order. These are followed by at most two entities that
        // contain GS, and each kept entity is stamped with the matched type. Example: the types
        // SSGS, GS, SSGS, SSGS yield entities 0, 2, 1, and the fourth is dropped because two SSGS
        // entries are already taken.
        List<NegativeNews.ReportsBean.EntityListNewBean> result = new ArrayList<>();
        int j = 0, k = 0;
        for (int i = 0; i < source.size(); i++) {
            NegativeNews.ReportsBean.EntityListNewBean bean = source.get(i);
            String[] keywordType = bean.getKeyword_type().split(",");
            for (String aKeywordType : keywordType) {
                if (j < 2 && aKeywordType.equalsIgnoreCase("SSGS")) {
                    bean.setEntity_type("SSGS");
                    result.add(j, bean);
                    j = j + 1;
                }
                if (k < 2 && aKeywordType.equalsIgnoreCase("GS")) {
                    bean.setEntity_type("GS");
                    // Inserting at j + k keeps GS entries after every SSGS entry, even when an
                    // SSGS entry is found later.
                    result.add(j + k, bean);
                    k = k + 1;
                }
            }
            if ((j + k) > 4) {
                break;
            }
        }

        return result;
    }

    @Override
    public final void onNewsLoaded(long pageLimit, long largestResultPosition, boolean hasNext, List<NegativeNews.ReportsBean> list) {
        // No UI updates happen once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        onLoadEnd();
        if (mListView != null) {
            mListView.onRefreshComplete();
            int cursor;
            // page was set by the request that produced this result, so page 1 means a fresh list
            // scrolled to the top.
            if (page == 1) {
                if (newsList != null)
                    newsList.clear();
                cursor = 0;
            } else {
                // Computed before the append as the list size minus the visible span plus one.
                // Example: 20 items with rows 12 to 19 visible give 20 - 7 + 1 = 14, and
                // setSelection(14) runs after the new items are added.
                cursor = newsList.size() - (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition()) + 1;
                mListView.onLoadComplete();
            }
            if (newsList != null && list != null) {
                List<NegativeNews.ReportsBean> reportList = newsList;
                for (NegativeNews.ReportsBean bean : list) {
                    // Every report adds its type and id to the exclusion state that the next page
                    // request sends.
                    Map<String, StringBuilder> ids = excludedIds;
                    CacheHelper.getInstance();
                    String type = CacheHelper.encode(bean.getType());
                    CacheHelper.getInstance();
                    excludedIds = CacheHelper.putValue(ids, type, CacheHelper.encode(bean.getId()));
                    // In industry mode ("0") the tags are rebuilt as an optional industry tag plus
                    // up to two entities of selected kinds.
                    if ("0".equals(searchMode)) {
                        List<NegativeNews.ReportsBean.EntityListNewBean> entityItemList = new ArrayList<>();
                        int limit = 2;
                        // For REPORT items, a non-empty industry field replaces cj_industry.
                        if ("REPORT".equals(bean.getType())) {
                            if (!TextUtils.isEmpty(bean.getIndustry())) {
                                bean.setCj_industry(bean.getIndustry());
                            }
                        }
                        // A non-empty cj_industry other than one fixed string becomes the first
                        // tag, typed SSGS, and raises the cap from 2 to 3 so two more tags still
                        // fit.
                        if (!TextUtils.isEmpty(bean.getCj_industry()) && !"\u5176\u4ed6".equals(bean.getCj_industry())) {
                            NegativeNews.ReportsBean.EntityListNewBean item = new NegativeNews.ReportsBean.EntityListNewBean();
                            item.setEntity_type("SSGS");
                            item.setEntity(bean.getCj_industry());
                            entityItemList.add(item);
                            limit = 3;
                        }
                        List<NegativeNews.ReportsBean.EntityListNewBean> items = bean.getEntity_list_new();

                        if (items != null && items.size() > 0) {
                            for (NegativeNews.ReportsBean.EntityListNewBean item : items) {
                                // Entities equal to the industry tag are skipped, and kept
                                // entities have their entity_type cleared. Matching is by
                                // substring on the lowercase type, so any type containing one of
                                // these fragments qualifies.
                                if (entityItemList.size() < limit && !TextUtils.equals(bean.getCj_industry(), item.getEntity())) {
                                    if (item.getEntityType().toLowerCase().contains("np") ||
                                            item.getEntityType().toLowerCase().contains("nbc") ||
                                            item.getEntityType().toLowerCase().contains("chanpin") ||
                                            item.getEntityType().toLowerCase().contains("fwjs") ||
                                            item.getEntityType().toLowerCase().contains("gn") ||
                                            item.getEntityType().toLowerCase().contains("zhaiquanzhuti") ||
                                            item.getEntityType().toLowerCase().contains("zqztjc") ||
                                            item.getEntityType().toLowerCase().contains("zqztqc")) {
                                        item.setEntity_type("");
                                        entityItemList.add(item);
                                    }
                                }
                            }
                        }
                        bean.setEntity_list_new(entityItemList);
                    } else {
                        // In company mode the tags are trimmed with filterEntities, and a null or
                        // empty list is left as is.
                        List<NegativeNews.ReportsBean.EntityListNewBean> items = bean.getEntity_list_new();
                        if (items != null && items.size() > 0) {
                            bean.setEntity_list_new(filterEntities(items));
                        }
                    }
                }
                // Reports are appended only after their tags are rewritten, so the adapter never
                // receives the raw entity lists.
                reportList.addAll(list);
            }
            if (newsAdapter != null) {
                newsAdapter.setItems(newsList);
            }
            mListView.setSelection(cursor);
            // With no next page, load-more is switched off and the end footer is shown; otherwise
            // load-more is enabled again.
            if (!hasNext) {
                mListView.setLoadFull(true);
                mListView.setFooterView();
                mListView.setLoadEnable(false);
            } else {
                mListView.setLoadEnable(true);
                mListView.setLoadFull(false);
            }
            // The empty-result view replaces the list whenever nothing is loaded, including after
            // a page-1 load that returns no reports.
            if (newsList == null || newsList.size() == 0) {
                mSearchNone.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mSearchNone.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            CacheHelper.recordTime(context, pageLimit, System.nanoTime() - largestResultPosition);
        }
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 without showing the loading state.
        loadNews(true, false);
    }

    @Override
    public void onLoad() {
        // loadNews advances the page number and lastCreateTime for this request.
        loadNews(false, false);
    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public final void closeFilter() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    @Override
    public final void onFilterConfirmed(boolean isCompany, boolean onlyStock, int position, String id, boolean isColumn) {
        // Example: industry mode with an industry entry (isColumn false) gives searchMode "0",
        // companyFilter set to the id and industryFilter empty; a column entry fills
        // industryFilter instead. An empty id with isColumn true clears both filters.
        selectedPosition = position;
        filterByCompany = isCompany;
        onlyShowStock = onlyStock;
        searchMode = isCompany ? "1" : "0";
        selfStockFilter = onlyShowStock ? "-1" : "";
        if (isColumn) {
            industryFilter = id;
            companyFilter = "";
        } else {
            industryFilter = "";
            companyFilter = id;
        }
        // The drawer closes before the reload, which starts again from page 1 with the loading
        // state shown.
        closeFilter();
        loadNews(true, true);
    }
}
