/*
 * Shows one analyst's newest research reports as a paged list with pull to refresh and load-more.
 * onCreate runs initViews, which reads the analyst id and name from the launching intent and wires
 * the list, adapter and listeners, and then initData, which builds the presenter and requests page
 * 1. The presenter answers through onNewReportsLoaded, which either replaces or extends the shared
 * reports list depending on pageIndex. Pull to refresh and load-more both go through loadPage,
 * which resets or advances pageIndex before requesting that page, so the callback reads the page
 * number of the latest request.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.AnalystNewReportAdapter;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystDetail;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystNewReport;
import com.obdenix.brokermarkclient.data.respository.impl.AnalystReportRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.analyst.AnalystAllReportPresenter;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;

public class AnalystNewReportActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity implements View.OnClickListener, AnalystAllReportPresenter.AnalystAllReportView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {
    private AnalystAllReportPresenter presenter;
    private String analystId;
    private AnalystNewReportAdapter adapter;
    /**
     * Page number of the latest request, starting at 1; onNewReportsLoaded reads it to decide
     * between replacing the rows and appending to them.
     */
    private int pageIndex = 1;
    /**
     * Backing list the adapter is built over; it is cleared and refilled in place and handed to
     * the adapter again after each load.
     */
    ArrayList<AnalystNewReport.ReportsBean> reports = new ArrayList<>();
    @BindView(R.id.analyst_details_new_report_listView)
    RefreshListView mRefreshList;
    @BindView(R.id.no_result)
    TextView noResult;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initViews must run first because it sets analystId, which initData passes to the
        // presenter.
        initViews();
        initData();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_analyst_new_report;
    }

    @Override
    protected final void initData() {
        // The presenter gets this activity as its view, so its results arrive through the
        // callbacks below.
        presenter = new AnalystAllReportPresenter(executor, mainThread, this, new AnalystReportRepositoryImpl());
        showLoading();
        presenter.loadNewReports(analystId,pageIndex);
    }

    @Override
    protected final void initViews() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            String analystName = intent.getStringExtra("analyst_name");
            analystId = intent.getStringExtra("analyst_id");
            // The analyst name fills the placeholder of the analyst_research string; with no
            // intent the title is not set and analystId stays null.
            setToolbarTitle(String.format(getString(R.string.analyst_research), analystName));
        }
        // Footer used by load-more; once the last page has arrived, onNewReportsLoaded calls
        // setFooterView on the list.
        mRefreshList.addFooterView();
        mRefreshList.setOnLoadListener(this);
        mRefreshList.setOnRefreshListener(this);
        // The adapter is created over the reports field itself, so later changes to that list are
        // what it shows.
        adapter = new AnalystNewReportAdapter(context, reports);
        mRefreshList.setAdapter(adapter);
        // A static nested listener holding an explicit activity reference handles taps.
        mRefreshList.setOnItemClickListener(new AnalystNewReportItemClickListener(this));
    }


    @Override
    public final void onAllReportLoaded(AnalystAllReport report) {

    }

    @Override
    public final void onAnalystDetailLoaded(AnalystDetail detail) {

    }

    @Override
    public final void onCoverStocksLoaded(ArrayList<AnalystCoverStockSimple> list) {

    }

    /**
     * Handles each page the presenter returns: it ends the refresh or load-more, merges the page
     * into reports, repositions the list, switches load-more on or off from isFull and swaps in
     * the empty-result text when there are no rows.
     */
    @Override
    public final void onNewReportsLoaded(boolean isFull, ArrayList<AnalystNewReport.ReportsBean> list) {
        hideLoading();
        // mRefreshList is null once the view binding has been unbound; then only the loading
        // indicator is hidden and the page is dropped.
        if (mRefreshList != null) {
            mRefreshList.onRefreshComplete();
            // Stays 0 for page 1, so a refresh scrolls back to the top.
            int lastVisiblePosition = 0;
            if (pageIndex == 1) {
                if (reports != null) {
                    reports.clear();
                }
            } else {
                // Uses the size before the new page is appended: with 20 rows and rows 12 to 19 on
                // screen, 20 - (19 - 12) + 1 = 14, so the list stays near the old end instead of
                // jumping to the top.
                lastVisiblePosition = reports.size() - (mRefreshList.getLastVisiblePosition() - mRefreshList.getFirstVisiblePosition()) + 1;
                // Only later pages came from load-more, so only they end it here; page 1 is ended
                // by onRefreshComplete above.
                mRefreshList.onLoadComplete();
            }
            if (reports != null && list != null) {
                reports.addAll(list);
            }
            if (adapter != null) {
                // Handing the list back makes the adapter redraw with the merged rows.
                adapter.setData(reports);
            }
            mRefreshList.setSelection(lastVisiblePosition);
            // When the last page has arrived load-more is disabled so onLoad is not triggered
            // again; otherwise it is re-enabled, which also undoes the full state after a refresh.
            if (isFull) {
                mRefreshList.setLoadFull(true);
                mRefreshList.setFooterView();
                mRefreshList.setLoadEnable(false);
            } else {
                mRefreshList.setLoadEnable(true);
                mRefreshList.setLoadFull(false);
            }
            // An empty result hides the list and shows the no_result text instead.
            if (reports == null || reports.size() == 0) {
                noResult.setVisibility(View.VISIBLE);
                mRefreshList.setVisibility(View.GONE);
            } else {
                noResult.setVisibility(View.GONE);
                mRefreshList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void onAutoRefresh() {

    }

    /**
     * Load-more requests the page after the current one.
     */
    @Override
    public void onLoad() {
        loadPage(false);
    }

    @Override
    public void onRefresh() {
        loadPage(true);
    }

    /**
     * A refresh resets pageIndex to 1 and load-more advances it by one; the presenter check skips
     * requests made before initData has created it.
     */
    private void loadPage(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        if (presenter != null) {
            presenter.loadNewReports(analystId, pageIndex);
        }
    }

    /** A tap on a report opens it. */
    private static final class AnalystNewReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final AnalystNewReportActivity activity;

        AnalystNewReportItemClickListener(AnalystNewReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Only ReportsBean rows open a report; any other item, including null, is ignored.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof AnalystNewReport.ReportsBean) {
                // DOCID is converted to text with String.valueOf before being passed to openReport
                // on the activity.
                activity.openReport(String.valueOf(((AnalystNewReport.ReportsBean) item).getDOCID()));
            }
        }
    }
}
