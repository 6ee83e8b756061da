/*
 * Shows a paged, searchable list of reports and news for one category taken from the launching
 * intent. Typing a keyword or pulling to refresh restarts at page one, and scrolling to the end
 * asks for the next page. loadPage picks a presenter search by paramsName, and the presenter
 * answers through onReportsLoaded, which merges the results into the two lists the adapter draws
 * from. Taps open detail screens. A broadcast receiver registered in onCreate and released in
 * onDestroy adds a read to the last opened report.
 */
package com.obdenix.brokermarkclientv2.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.OriginalActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.respository.impl.ClassifySearchRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.search.ClassifySearchPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.AnalystAllReportAdapter;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifySearchActivity extends BaseActivity implements View.OnClickListener,
        ClassifySearchPresenter.ClassifySearchView, AnalystAllReportAdapter.OnAnalystAllReportItemClickListener
        , RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.etSearch_title)
    EditTextDelay etSearchTitle;
    @BindView(R.id.mainlist)
    RefreshListView mRefreshList;
    @BindView(R.id.search_icon)
    TextView searchIcon;
    @BindView(R.id.no_result)
    TextView noResult;

    private AnalystAllReportAdapter adapter;
    /**
     * categoryId and paramsName are overwritten from intent extras in initViews, so they may
     * become null when the extras are absent; they are only read through TextUtils.isEmpty or a
     * null-tolerant switch guard.
     */
    private String categoryId = "";
    private String paramsName = "";
    private String docId = "";
    /**
     * Index of the last opened report; -1 means none yet, which makes docReceiver ignore every
     * broadcast.
     */
    private int position = -1;
    private String keyword = "";
    /**
     * These two list objects are handed to the adapter, so clearing or appending to them changes
     * what the list shows.
     */
    private List<AnalystAllReport.ReportsBean> reports = new ArrayList<>();
    private List<AnalystAllReport.NewsBean> news = new ArrayList<>();
    private ClassifySearchPresenter presenter;
    private AnalystAllReport.NewsPrBean newsPr;
    /**
     * Reused on every "original" click; keys are overwritten but never removed, so values from an
     * earlier newsPr can stay.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * One-based page number; loadPage sets it before each request and onReportsLoaded reads it to
     * tell a first page from an appended one.
     */
    private int pageNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerDocReceiver();
        // initData must run before initViews, because initViews starts the first load and its
        // result is fed to the adapter and list set up in initData.
        initData();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classify_search;
    }


    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {

            String title = intent.getStringExtra("title");
            categoryId = intent.getStringExtra("id");
            paramsName = intent.getStringExtra("params_name");
            // With no title extra, the toolbar gets an empty title instead of the formatted
            // category title.
            setToolbarHtmlTitle(title == null ? "" : String.format(getResources().getString(R.string.classify_title), title));
        }

        // The loading indicator shown here is hidden in onReportsLoaded.
        showLoading();
        loadPage(true);
    }

    @Override
    protected void initData() {
        TypefaceHelper.getInstance().setTypeface(searchIcon, "iconfont.ttf");
        searchIcon.setText(getResources().getString(R.string.search01));
        // Each delayed text change stores the new keyword and restarts the search at page one.
        etSearchTitle.setOnTextChangerListener(new EditTextDelay.onTextChangerListener() {
            @Override
            public void onTextChanger(String value) {
                keyword = value;
                loadPage(true);
            }
        });

        mRefreshList.addFooterView();
        mRefreshList.setOnRefreshListener(this);
        mRefreshList.setOnLoadListener(this);

        // The adapter gets the same reports and news lists that onReportsLoaded clears and fills.
        adapter = new AnalystAllReportAdapter(context, reports, news);
        adapter.setOnAnalystAllReportItemClickListener(this);
        mRefreshList.setAdapter(adapter);

    }

    private void registerDocReceiver() {
        IntentFilter filter = new IntentFilter("action_detail");
        registerReceiver(docReceiver, filter);
    }

    /**
     * Sets the page, then asks for 20 rows of it. For example, after pages 1 and 2 have loaded,
     * loadPage(false) requests page 3, and loadPage(true) requests page 1 again.
     */
    private void loadPage(boolean refresh) {
        if (refresh)
            pageNo = 1;
        else
            pageNo++;

        // The presenter is built once, on the first load, and reused for every later page and
        // keyword.
        if (presenter == null)
            presenter = new ClassifySearchPresenter(executor, mainThread, this, new ClassifySearchRepositoryImpl());

        // The same four keys choose the extra name in openOriginalList, so keep the two switches in
        // step.
        if (!TextUtils.isEmpty(paramsName)) {
            // A paramsName outside these four cases sends no request.
            switch (paramsName) {
                case "doccolumnIds":
                    presenter.searchColumn(pageNo, 20, categoryId, keyword);
                    break;
                case "broker":
                    presenter.searchBroker(pageNo, 20, categoryId, keyword);
                    break;
                case "industry":
                    presenter.searchIndustry(pageNo, 20, categoryId, keyword);
                    break;
                case "stock":
                    presenter.searchStock(pageNo, 20, categoryId, keyword);
                    break;
            }
        }
    }

    /**
     * Auto-refresh and scroll-to-end need no action here; paging is driven through onRefresh and
     * onLoad.
     */
    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void onRefresh() {
        loadPage(true);
    }

    @Override
    public void onLoad() {
        loadPage(false);
    }

    @Override
    public void onReportsLoaded(AnalystAllReport model) {
        hideLoading();
        List<AnalystAllReport.NewsBean> newsList = model.getNews();
        List<AnalystAllReport.ReportsBean> reportsList = model.getReports();
        int currentPage = model.getPagedresult().getPage();
        int totalPage = model.getPagedresult().getTotalPage();

        // news_pr is replaced only when the response carries one, so a page without it keeps the
        // previous value.
        AnalystAllReport.NewsPrBean newspr = model.getNews_pr();
        if (newspr != null) {
            this.newsPr = newspr;
        }

        // The list may already be unbound when a late response arrives, so nothing is updated
        // then.
        if (mRefreshList != null) {
            mRefreshList.onRefreshComplete();
            int position = 0;
            // On page one the old items are replaced. Each list is cleared only when the response
            // includes that list, so a missing list keeps its old items.
            if (pageNo == 1) {
                if (newsList != null) {
                    news.clear();
                }

                if (reportsList != null) {
                    reports.clear();
                }
            } else {
                // This scroll target is computed from the old counts before appending. For
                // example, with 5 news and 15 reports and visible rows 0 to 9, it is 20 - 9 + 1 =
                // 12, which lands near where the earlier items ended.
                position = (news.size() + reports.size() - (mRefreshList.getLastVisiblePosition() - mRefreshList.getFirstVisiblePosition())) + 1;
                mRefreshList.onLoadComplete();
            }

            if (newsList != null) {
                news.addAll(newsList);
            }
            if (reportsList != null) {
                reports.addAll(reportsList);
            }

            if (adapter != null) {
                adapter.update(reports, news);
            }
            // For page one, position stays 0 and the list scrolls to the top.
            mRefreshList.setSelection(position);

            // The footer is rebuilt on every response: it is dropped here and re-added below only
            // when more pages remain or reports exist.
            mRefreshList.removeFooterView(mRefreshList.getFooterView());
            // For example, page 3 of 3 turns off further loading and shows the "full" footer, but
            // only if there are reports to sit under it.
            if (currentPage >= totalPage) {
                mRefreshList.setLoadEnable(false);

                if (reports != null && reports.size() != 0) {
                    mRefreshList.addFooterView();
                    mRefreshList.setLoadFull(true);
                    mRefreshList.setFooterView();
                }
            } else {
                mRefreshList.addFooterView();
                mRefreshList.setLoadFull(false);
                mRefreshList.setLoadEnable(true);
            }

            // When both lists are empty, the empty-result text replaces the list and the method
            // returns early.
            if (news == null || news.size() == 0) {
                if (reports == null || reports.size() == 0) {
                    noResult.setVisibility(View.VISIBLE);
                    mRefreshList.setVisibility(View.GONE);
                    return;
                }
            }
            noResult.setVisibility(View.GONE);
            mRefreshList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins cjtypes with commas, so ["a", "b", "c"] becomes "a,b,c". A key is put only when its
     * value is present.
     */
    private void fillOriginalParams() {
        if (newsPr != null) {
            if (newsPr.getCjtypes() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < newsPr.getCjtypes().size(); i++) {
                    stringBuilder.append(newsPr.getCjtypes().get(i));
                    if (i != newsPr.getCjtypes().size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                params.put("cjtypes", stringBuilder.toString());
            }
            if (newsPr.getAnalysts() != null) {
                params.put("analysts", newsPr.getAnalysts());
            }
        }
    }

    @Override
    public void onNewsItemClick(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < news.size()) {
            OriginalBean bean = new OriginalBean();
            AnalystAllReport.NewsBean model1 = news.get(position);
            // The read count is raised on the shared model, so the adapter shows it on its next
            // redraw.
            model1.setReadCount(model1.getReadCount() + 1);

            bean.setDtime(model1.getDtime());
            bean.setAuthor(model1.getAuthor());
            bean.setTitle(model1.getTitle());
            bean.setAttach_type(model1.getAttach_type());
            // The numeric id is passed to the detail screen as a string docId.
            bean.docId = String.valueOf(model1.getId());
            Intent intent = new Intent(context, OriginalDetailActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    @Override
    public void onReportItemClick(int position) {
        if (position >= 0 && position < reports.size()) {
            // The position and docId are kept so docReceiver can match a later broadcast to this
            // report.
            this.position = position;
            AnalystAllReport.ReportsBean mod = reports.get(position);
            if (mod != null) {
                mod.setREAD_LOG(mod.getREAD_LOG() + 1);
                docId = Tool.instance().getString(mod.getOBJID());
                openReport(docId);
            }
        }
    }

    @Override
    public void onOriginalClick() {
        // The params must be filled first, because openOriginalList reads them into the intent.
        fillOriginalParams();
        openOriginalList();
    }

    private void openOriginalList() {
        Intent intent = new Intent(context, OriginalActivity.class);
        // The HashMap is passed as Serializable, so every value put in params must be serializable
        // too.
        intent.putExtra("newspr", (Serializable) params);
        intent.putExtra("SEARCH", keyword);
        if (newsPr != null) {
            intent.putExtra("subscribeData", newsPr.isSubscribeData());
        }

        if (!TextUtils.isEmpty(paramsName)) {
            switch (paramsName) {
                case "doccolumnIds":
                    intent.putExtra("doccolumn", categoryId);
                    break;
                case "broker":
                    intent.putExtra("broker", categoryId);
                    break;
                case "industry":
                    intent.putExtra("industry", categoryId);
                    break;
                case "stock":
                    // The stock category goes out under the "stkcode" extra name, not "stock".
                    intent.putExtra("stkcode", categoryId);
                    break;
            }
        }

        startActivity(intent);
    }

    // Counts another read on the last opened report once its detail page reports the same docId.
    private BroadcastReceiver docReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshDocId = intent.getStringExtra("docId");
            // The stored position must still be in range and still hold a report with the same
            // OBJID, because a page-one reload may have replaced the list since the report was
            // opened.
            if (position != -1 && position < reports.size() && !TextUtils.isEmpty(docId) && docId.equals(refreshDocId)
                    && reports.get(position) != null
                    && docId.equals(Tool.instance().getString(reports.get(position).getOBJID()))) {
                int readLog = reports.get(position).getREAD_LOG() + 1;
                reports.get(position).setREAD_LOG(readLog);
                if (adapter != null) {
                    adapter.update(reports, news);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate is released here so it does not outlive the
        // activity.
        if (docReceiver != null)
            unregisterReceiver(docReceiver);
    }
}
