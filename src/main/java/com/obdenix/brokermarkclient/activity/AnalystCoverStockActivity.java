/*
 * Shows the stocks one analyst covers and opens that analyst's rating history for a tapped stock.
 * onCreate runs initData first, which binds views, reads the analyst id, turns paging off and sets
 * up the adapter over stocks, and then initViews, which creates the presenter and asks it for the
 * cover stocks. The presenter answers through onCoverStocksLoaded, which appends the result and
 * switches between the list and the empty view. A pull refresh clears stocks and asks again. Of
 * the presenter's view callbacks, the other three have empty bodies.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.StockListAdapter2;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystDetail;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystNewReport;
import com.obdenix.brokermarkclient.data.respository.impl.AnalystReportRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.analyst.AnalystAllReportPresenter;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;

public class AnalystCoverStockActivity extends BaseActivity implements View.OnClickListener, AnalystAllReportPresenter.AnalystAllReportView, RefreshListView.OnRefreshListener {
    private AnalystAllReportPresenter presenter;

    @BindView(R.id.analyst_details_cover_stock_listView)
    RefreshListView mRefreshList;
    @BindView(R.id.no_result)
    TextView noResult;

    private StockListAdapter2 adapter;
    /**
     * Shared with the adapter; onRefresh clears it and onCoverStocksLoaded appends to it.
     */
    ArrayList<AnalystCoverStockSimple> stocks = new ArrayList<>();
    /**
     * Set in initData, read by every load and passed on to the rating history screen.
     */
    String analystId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first, since initViews loads with the analystId it reads.
        initData();
        initViews();
    }

    @Override
    protected final void initViews() {
        // executor, mainThread and context come from BaseActivity.
        presenter = new AnalystAllReportPresenter(executor, mainThread, this, new AnalystReportRepositoryImpl());
        showLoading();
        presenter.loadCoverStocks(analystId);
    }

    @Override
    protected final void initData() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            String name = intent.getStringExtra("analyst_name");
            analystId = intent.getStringExtra("analyst_id");
            setToolbarTitle(String.format(getString(R.string.analyst_stock), name));
        }

        // Paging is off, so the list only reloads by pull refresh and onScrollToEnd stays empty.
        mRefreshList.setLoadEnable(false);
        mRefreshList.setOnRefreshListener(this);

        adapter = new StockListAdapter2(context, stocks);
        mRefreshList.setAdapter(adapter);

        mRefreshList.setOnItemClickListener(new CoverStockItemClickListener(this));
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_analyst_cover_stock;
    }

    @Override
    public final void onCoverStocksLoaded(ArrayList<AnalystCoverStockSimple> stocks) {
        // Called on each answer, including an empty or null one.
        hideLoading();
        // Skipped when the list view is unbound, so a late answer changes nothing.
        if (mRefreshList != null) {
            mRefreshList.onRefreshComplete();
            if (stocks != null) {
                // Appends rather than replaces; onRefresh clears the list first so a reload does
                // not repeat rows.
                this.stocks.addAll(stocks);
            }
            if (adapter != null) {
                adapter.setStocks(this.stocks);
            }
            // stocks is created with the field and never reassigned, so only the size check can be
            // true here.
            if (this.stocks == null || this.stocks.size() == 0) {
                noResult.setVisibility(View.VISIBLE);
                mRefreshList.setVisibility(View.GONE);
                return;
            }
            noResult.setVisibility(View.GONE);
            mRefreshList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAllReportLoaded(AnalystAllReport report) {

    }

    @Override
    public final void onAnalystDetailLoaded(AnalystDetail analystDetail) {

    }

    @Override
    public final void onNewReportsLoaded(boolean isMore, ArrayList<AnalystNewReport.ReportsBean> arrayList) {

    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onRefresh() {
        // The adapter keeps the cleared list until the next answer calls setStocks.
        stocks.clear();
        if (presenter != null) {
            presenter.loadCoverStocks(analystId);
        }
    }

    /** A tap on a covered stock opens the analyst's rating history on it. */
    private static final class CoverStockItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final AnalystCoverStockActivity activity;

        CoverStockItemClickListener(AnalystCoverStockActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Ignores rows that are not stocks, such as header or footer rows.
            if (!(item instanceof AnalystCoverStockSimple)) {
                return;
            }
            Intent intent = new Intent(activity, AnalystStockRatingHistoryActivity.class);
            // The next screen reads the stock code from "stkcode" and the analyst from
            // "analyst_id".
            intent.putExtra("stkcode", ((AnalystCoverStockSimple) item).getStkCode());
            intent.putExtra("analyst_id", activity.analystId);
            activity.startActivity(intent);
        }
    }
}
