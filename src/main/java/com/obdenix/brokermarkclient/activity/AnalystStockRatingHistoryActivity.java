/*
 * Shows the rating history of one stock by one analyst as a pull-to-refresh list without paging.
 * initViews reads the stock code and analyst id from the intent and sets up the list, adapter and
 * item taps; initData then builds the presenter and requests the history. Rows come back through
 * onCoverStocksLoaded, which appends them to the ratings list. onRefresh clears that list before
 * requesting again, so a refresh replaces the shown rows instead of adding a second copy.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.AnalystStockRatingHistoryAdapter;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystDetail;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystNewReport;
import com.obdenix.brokermarkclient.data.respository.impl.AnalystReportRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.analyst.AnalystAllReportPresenter;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;

public class AnalystStockRatingHistoryActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity implements View.OnClickListener, AnalystAllReportPresenter.AnalystAllReportView, RefreshListView.OnRefreshListener {
    private AnalystAllReportPresenter presenter;
    private String analystId;
    private AnalystStockRatingHistoryAdapter adapter;
    private String stockCode;
    /**
     * Backing list of the adapter; only onRefresh clears it, while onCoverStocksLoaded only
     * appends.
     */
    private ArrayList<AnalystCoverStockSimple> ratings = new ArrayList<>();
    @BindView(R.id.analyst_stock_rating_history_listView)
    RefreshListView mRefreshList;
    @BindView(R.id.no_result)
    TextView noResult;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initViews must come first because it sets analystId and stockCode, which initData sends
        // to the presenter.
        initViews();
        initData();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_analyst_stock_rating_history;
    }

    @Override
    protected final void initData() {
        presenter = new AnalystAllReportPresenter(executor, mainThread, this, new AnalystReportRepositoryImpl());
        showLoading();
        // Both values come from the intent and stay null when there was none.
        presenter.loadStockRatingHistory(analystId,stockCode);
    }

    @Override
    protected final void initViews() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            stockCode = intent.getStringExtra("stkcode");
            // The stock code fills the placeholder of the analyst_stock_history string.
            setToolbarTitle(String.format(getString(R.string.analyst_stock_history), stockCode));
            analystId = intent.getStringExtra("analyst_id");
        }
        // No OnLoadListener is set and load-more is disabled, so the list reloads only through
        // pull to refresh.
        mRefreshList.setLoadEnable(false);
        mRefreshList.setOnRefreshListener(this);
        adapter = new AnalystStockRatingHistoryAdapter(context, ratings);
        mRefreshList.setAdapter(adapter);
        mRefreshList.setOnItemClickListener(new AnalystStockRatingItemClickListener(this));
    }

    @Override
    public final void onAllReportLoaded(AnalystAllReport report) {

    }

    @Override
    public final void onAnalystDetailLoaded(AnalystDetail detail) {

    }

    @Override
    public final void onNewReportsLoaded(boolean isFull, ArrayList<AnalystNewReport.ReportsBean> list) {

    }

    /**
     * The history arrives through the cover-stocks callback as AnalystCoverStockSimple rows; this
     * hides the loading indicator, ends the refresh, appends, redraws and swaps in the no_result
     * text when there are no rows.
     */
    @Override
    public final void onCoverStocksLoaded(ArrayList<AnalystCoverStockSimple> list) {
        hideLoading();
        if (mRefreshList != null) {
            mRefreshList.onRefreshComplete();
            // A null list adds nothing, and the empty-state check below still runs on the existing
            // rows.
            if (list != null) {
                ratings.addAll(list);
            }
            if (adapter != null) {
                adapter.setData(ratings);
            }
            if (ratings == null || ratings.size() == 0) {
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
     * Pull to refresh clears the rows, then repeats the same request.
     */
    @Override
    public void onRefresh() {
        // Clearing first makes the next onCoverStocksLoaded replace rather than duplicate the
        // rows; the adapter only sees the change when that callback calls setData.
        ratings.clear();
        if (presenter != null) {
            presenter.loadStockRatingHistory(analystId, stockCode);
        }
    }

    /** A tap on a rating opens the stock's detail. */
    private static final class AnalystStockRatingItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final AnalystStockRatingHistoryActivity activity;

        AnalystStockRatingItemClickListener(AnalystStockRatingHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Only AnalystCoverStockSimple rows respond; any other item is ignored.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof AnalystCoverStockSimple) {
                AnalystCoverStockSimple rating = (AnalystCoverStockSimple) item;
                // The stock detail opens with the tapped row's code, name and key.
                activity.openSelfStockDetail(rating.getStkCode(), rating.getStkName(), rating.getKey());
            }
        }
    }
}
