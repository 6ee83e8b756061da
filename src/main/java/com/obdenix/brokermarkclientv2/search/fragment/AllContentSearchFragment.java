/*
 * Shows full-text search results for a keyword in a paged, pull-to-refresh list. A query starts
 * from the "keyword" argument in initData via startSearch, or from search, reloadSearch or
 * onSearchChanged; the last three go through loadPage, which resets or advances the page counter
 * and the exclusion map, then asks the lazily built presenter for that page. Results come back
 * through onSearchResult. It records type and id data for the next request, replaces or extends
 * results, updates the footer and empty view, and reports the total to the optional
 * HomeSearchListener. page, results and filterParams are shared by these paths, so a later-page
 * load builds on state left by the first page.
 */
package com.obdenix.brokermarkclientv2.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclient.data.respository.impl.GlobalFinanceRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.search.ClassificationReportPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全文检索结果页面
 *
 */

public class AllContentSearchFragment extends BaseMainMVPFragment<ReportEntity> implements AdapterView.OnItemClickListener, ClassificationReportPresenter.ClassificationReportView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {
    private SearchResultAdapter adapter;
    private RefreshListView listView;
    private Unbinder unbinder;
    /**
     * Backing list for the adapter; cleared when the first page arrives and appended to on later
     * pages, and list positions sit one ahead of it (see onItemClick).
     */
    private ArrayList<ReportEntity> results = new ArrayList<>();
    //列表页码
    private int page = 1;
    // 排序字段
    public String sortField = "";
    // 排序顺序
    public String sortOrder = "";
    // 查询日期限制
    public String dateLimit = "DATE_LIMIT_YEAR";
    public String searchScope = "";
    private ClassificationReportPresenter presenter;
    // 查询关键字
    public String keyword;
    private TextView noResultView;
    public boolean isPublished = true;
    private HomeSearchListener listener;
    public String searchText = "";
    /**
     * Comma-separated content types passed unchanged as the contentTypes argument of every
     * searchReports call.
     */
    public String contentTypes = "NEWS,CJAUTONEWS,CJCAST,EVENT,REPORT,CONF,BULLETIN,"
            + "THIRDMARKETGG,HKMARKETGG," + "RATINGREPORT,BONDGG," + "BONDGG_2,"
            + "REPORTCHART,INTERACTION,INVESTOR," + "CUSTOMERDOC,AUTONEWS_GG,CJGOVNEWS";

    @Override
    protected void initData(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);

        listView = (RefreshListView) findView(R.id.all_report_search);
        noResultView = (TextView) findView(R.id.searchNoResult);

        adapter = new SearchResultAdapter(getActivity(), results, this);
        listView.addFooterView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // 获取查询关键字，并进行查询
        Bundle bundle = this.getArguments();

        if (bundle != null) {
            keyword = bundle.getString("keyword");

            // A search starts here only for a non-empty keyword; otherwise the list stays empty
            // until search, reloadSearch or onSearchChanged with loadPage set is called.
            if (keyword != null && !TextUtils.isEmpty(keyword)) {
                startSearch();
            }
        }

        listView.setOnItemClickListener(this);

        listView.setOnTouchListener(new ListTouchListener(context, rootView, R.id.all_report_search));
    }

    @Override
    protected void initView(LayoutInflater inflater) {
    }

    public interface HomeSearchListener {
        /**
         * 全文检索查询参数发生变更
         */
        void onKeywordChanged(boolean isPublished, String searchText);

        void onTotalCount(int totalCount);
    }

    public void setOnHomeSearchListener(HomeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Accumulates type and id data from every result received since the last reload; loadPage
     * joins it into the "notIds" and "notTypes" arguments of the next request.
     */
    private Map<String, StringBuilder> filterParams = new HashMap<>();

    /**
     * 全文检索开始查询时方法调用入口
     *
     * @param isPublished 是否直接显示全文检索内容
     * @param searchText  查询关键字
     */
    @Override
    public void onSearchChanged(boolean isPublished, String searchText, boolean loadPage) {
        // The new mode and text are stored before notifying the listener and loading, so both see
        // the updated values.
        this.isPublished = isPublished;
        this.searchText = searchText;
        if (listener != null) {
            listener.onKeywordChanged(isPublished, searchText);
        }
        if (loadPage) {
            loadPage(true, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_all_content_search;
    }

    @Override
    public void onSearchResult(long date, long requestTime, List<ReportEntity> list, Pagedresult page) {
        // Results arriving after the fragment is detached or while its activity is finishing are
        // dropped, since the views would no longer be on screen.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null page is swapped for a fresh Pagedresult so totalResults, searchText and lastPage
        // can be read below without null checks.
        if (page == null) {
            page = new Pagedresult();
        }
        if (listener != null) {
            listener.onTotalCount(page.totalResults);
        }
        hideLoading();

        if (list != null) {
            for (CommonEsBean item : list) {
                filterParams = Tool.addFilterIds(filterParams, Tool.getInstance()
                        .toText(item.getType()), Tool.getInstance()
                        .toText(item.getId()), item.getMergerIds());
            }
        }

        if (listView != null) {
            if (results == null) {
                results = new ArrayList<>();
            }
            listView.onRefreshComplete();
            int nextSelection = 0;
            // this.page is the fragment's own counter, not the Pagedresult parameter that shadows
            // the name. On a later page, with 20 rows held and rows 5 to 12 visible, nextSelection
            // is 20 - (12 - 5) + 1 = 14, taken before the new rows are appended.
            if (this.page == 1) {
                results.clear();
            } else {
                // 当前页结果数的页面，作为额外的底部高度，需要减去
                nextSelection = results.size() - (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) + 1;
                listView.onLoadComplete();
            }
            if (list != null) {
                results.addAll(Tool.getInstance().convertSearchResults(list, page.searchText));
            }

            if (adapter != null) {
                adapter.setData(results);
            }

            // 实现跳转
            listView.setSelection(nextSelection);

            // On the last page the footer is set to its full state and load-more is turned off;
            // otherwise load-more is turned back on so the next scroll can fetch another page.
            if (page.lastPage) {
                listView.setLoadFull(true);
                listView.setFooterView();
                listView.setLoadEnable(false);
            } else {
                listView.setLoadEnable(true);
                listView.setLoadFull(false);
            }

            // The list and the no-result view are toggled so exactly one of them is visible.
            if (results != null && results.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
            }

            // Elapsed time is System.nanoTime() minus requestTime, so requestTime is expected to
            // be a nanoTime reading taken when the request was sent.
            Tool.recordSearchTime(context, date, System.nanoTime() - requestTime);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 without the loading overlay; onLoad below fetches
        // the next page instead.
        loadPage(true, false);
    }

    @Override
    public void onLoad() {
        loadPage(false, false);
    }

    @Override
    public void onScrollToEnd() {
    }

    @Override
    public void onAutoRefresh() {
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one relative to results; the bounds check rejects position 0
        // and the footer row, whose position minus one equals results.size().
        if (results != null && position - 1 >= 0 && position - 1 < results.size()) {
            ReportEntity item = results.get(position - 1);
            if (item != null) {
                openDetail(item);
                if (adapter != null) {
                    adapter.setData(results);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing the presenter makes ensurePresenter build a new one if a search is triggered
        // after destruction.
        presenter = null;
    }

    /**
     * 开始查询，清空页码相关数据
     */
    public void startSearch() {
        // Unlike search and reloadSearch, this only calls prepareSearch and does not call loadPage
        // itself.
        ensurePresenter();

        presenter.prepareSearch();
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
    public void showMessage(String message) {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastView.showToast(MyApplication.getAppContext(), message, 1600);
        }
    }

    /**
     * Reloads page 1 with the loading overlay, keeping the current keyword, mode and sort
     * settings.
     */
    public void reloadSearch() {
        loadPage(true, true);
    }

    /**
     * 全文检测实现类方法调用入口
     *
     * @param isPublished 是否直接显示全文检索内容
     * @param searchText  查询关键字
     */
    public void search(boolean isPublished, String searchText) {
        this.isPublished = isPublished;
        this.searchText = searchText;
        ensurePresenter();
        // The presenter gets the new mode before the request is issued.
        presenter.setSearchMode(isPublished, searchText);
        loadPage(true, true);
    }

    private void ensurePresenter() {
        if (presenter == null) {
            // Built on first need from the base fragment's appSession and appConfig, with this
            // fragment as its view.
            presenter = new ClassificationReportPresenter(appSession, appConfig, this, new GlobalFinanceRepositoryImpl());
        }
    }

    /**
     * @param reload      是否重新加载页面
     * @param showLoading 是否显示加载动画
     */
    private void loadPage(boolean reload, boolean showLoading) {
        //刷新列表
        String topicreportlastdate = "";
        // A reload resets page to 1 and empties filterParams so nothing from the previous query
        // carries over. Otherwise page is advanced and the createat of the last held result,
        // formatted as yyyy-MM-dd HH:mm:ss, is sent as topicreportlastdate; with no results it
        // stays an empty string.
        if (reload) {
            page = 1;
            if (this.filterParams == null) {
                this.filterParams = new HashMap<String, StringBuilder>();
            } else {
                this.filterParams.clear();
            }
        } else {
            page++;
            if (results != null && results.size() > 0) {
                ReportEntity temp = results.get(results.size() - 1);
                if (temp != null) {
                    topicreportlastdate = DateUtils.formatDate(temp.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }
        if (showLoading) {
            showLoading();
        }
        ensurePresenter();
        // The page number is sent as text, and the true argument is fixed for every call.
        presenter.searchReports(keyword, contentTypes, Tool.getInstance().intToText(page), sortField, sortOrder, dateLimit, true, isPublished, searchScope, searchText,
                Tool.joinFilterIds(this.filterParams, "notIds"), Tool.joinFilterIds(this.filterParams, "notTypes"), topicreportlastdate);
    }
}
