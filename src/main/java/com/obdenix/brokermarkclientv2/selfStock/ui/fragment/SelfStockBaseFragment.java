/*
 * Shows a paged stock list filtered by type, rating, target price increase, concern count and a
 * search keyword, loaded through SelfStockListPresenter at 20 rows per page. initViews reads the
 * arguments written by newInstance and starts the first load. setSearchContent, pull-to-refresh
 * and load-more all go through loadData, which sets page before calling the presenter. The
 * presenter answers in onSelfStocksLoaded, which replaces the shared stocks list on page 1 or
 * appends to it on later pages, updates the adapter and the footer state, and switches between the
 * list and the empty view. Tapping a row opens SelfStockDetailActivity.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.QuickSelfStockSimple;
import com.obdenix.brokermarkclient.data.model.selfstock.SearchCache;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStock;
import com.obdenix.brokermarkclient.data.respository.impl.SelfStockRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfstock.SelfStockListPresenter;
import com.obdenix.brokermarkclientv2.selectStock.fragment.StockBaseFragment;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockListAdapter;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockDetailActivity;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;

public class SelfStockBaseFragment extends StockBaseFragment implements SelfStockListPresenter.SelfStockListView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {
    private ViewGroup listContainer;
    private RefreshListView listView;
    private ViewGroup noDataView;

    private SelfStockListAdapter adapter;
    private SelfStockListPresenter presenter;
    private String type;
    private String rating;
    private String targetPriceIncrease;
    private String concernCount;
    /**
     * Pages are 1-based; loadData resets page to 1 or increments it before each request.
     */
    private int page = 1;
    private String searchContent = "";
    /**
     * The adapter is built on this same list, and the list is cleared and appended in place.
     */
    private ArrayList<SelfStock> stocks = new ArrayList<>();

    /**
     * These keys must match the keys read in initViews.
     */
    public static SelfStockBaseFragment newInstance(String type, String rating, String tpi, String cc, String searchContent) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("rating", rating);
        args.putString("target_price_increase", tpi);
        args.putString("concern_count", cc);
        args.putString("search_content", searchContent);
        SelfStockBaseFragment fragment = new SelfStockBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        listContainer = (ViewGroup) rootView.findViewById(R.id.list_view_container);
        listView = (RefreshListView) rootView.findViewById(R.id.my_select_list);
        noDataView = (ViewGroup) rootView.findViewById(R.id.no_data_view);
        listView.addFooterView();
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        adapter = new SelfStockListAdapter(getActivity(), stocks);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (stocks != null) {
                    // 列表首项为下拉刷新头部
                    int realPosition = position - 1;
                    // The bounds check skips both the header and the footer. Example: with 3
                    // stocks, position 1 opens stocks[0], while the footer at position 4 gives 3
                    // and is ignored.
                    if (realPosition >= 0 && realPosition < stocks.size()) {
                        SelfStock stock = stocks.get(realPosition);
                        Intent intent = new Intent(context, SelfStockDetailActivity.class);
                        intent.putExtra("stkcode", Tool.instance().getString(stock.getSTKCODE()));
                        intent.putExtra("stkname", Tool.instance().getString(stock.getSTKNAME()));
                        intent.putExtra("stkKey", Tool.instance().getString(stock.getKey()));
                        startActivity(intent);
                    }
                }
            }
        });
        listView.setOnTouchListener(new ListTouchListener(context, rootView, R.id.my_select_list));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        type = bundle.getString("type");
        rating = bundle.getString("rating");
        targetPriceIncrease = bundle.getString("target_price_increase");
        concernCount = bundle.getString("concern_count");
        // If no keyword was stored, the empty string is used as the default, so the first load
        // searches with "".
        searchContent = bundle.getString("search_content", "");
        loadData(true, true);
    }

    public void setSearchContent(String searchContent) {
        // Reloads from page 1 with the loading indicator shown; the activity calls this on the
        // fragment it already has.
        this.searchContent = searchContent;
        loadData(true, true);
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
    protected int getLayoutId() {
        return R.layout.fragment_self_stock_list_v2;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onHistoryLoaded(ArrayList<SearchCache> caches) {

    }

    @Override
    public void onQuickLoaded(ArrayList<QuickSelfStockSimple> stocks) {

    }

    @Override
    public void onSelfStocksLoaded(long count, long startTime, boolean isSessionOut, ArrayList<SelfStock> stocks) {
        // Results that arrive after the fragment is detached or the activity is finishing are
        // dropped.
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            hideLoading();
            if (listView != null) {
                listView.onRefreshComplete();

                int firstVisibleItemPosition = 0;
                if (page == 1) {
                    if (this.stocks != null) {
                        this.stocks.clear();
                    }
                    firstVisibleItemPosition = 0;
                } else {
                    // Computed from the old size, before the append, so that the view stays near
                    // where the user was. Example: 20 stocks with rows 10–17 visible gives 20 − 7
                    // + 1 = 14.
                    firstVisibleItemPosition = this.stocks.size() - (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) + 1;
                    listView.onLoadComplete();
                }
                if (this.stocks != null && stocks != null) {
                    this.stocks.addAll(stocks);
                }
                if (adapter != null) {
                    adapter.setData(this.stocks);
                }
                listView.setSelection(firstVisibleItemPosition);
                // When the presenter reports isSessionOut, the list is marked full and load-more
                // is turned off; otherwise load-more is turned back on.
                if (isSessionOut) {
                    listView.setLoadFull(true);
                    listView.setFooterView();
                    listView.setLoadEnable(false);
                } else {
                    listView.setLoadEnable(true);
                    listView.setLoadFull(false);
                }
                // The empty view replaces the list container whenever the merged list has no rows,
                // including an empty first page.
                if (this.stocks == null || this.stocks.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);
                }
                // The elapsed time is System.nanoTime() minus startTime, so the presenter's
                // startTime must be a nanoTime reading.
                com.obdenix.brokermarkclientv2.utils.Tool.showRequestTimeDialog(context, count, System.nanoTime() - startTime);
            }
        }

    }

    @Override
    public void onClearResult(boolean isLoading) {

    }

    @Override
    public void onScrollToEnd() {

    }

    private void loadData(boolean isReset, boolean isLoading) {
        // isReset chooses between page 1 and the next page, and isLoading decides whether the
        // indicator is shown. Example: after page 1, onLoad requests page 2. The presenter is
        // created on first use and reused after that.
        if (isLoading) {
            showLoading();
        }
        if (isReset) {
            page = 1;
        } else {
            page++;
        }
        if (presenter == null) {
            presenter = new SelfStockListPresenter(appSession, appConfig, this, new SelfStockRepositoryImpl());
        }
        presenter.load(type, rating, targetPriceIncrease, concernCount, page, 20, searchContent);
    }

    @Override
    public void onLoad() {
        // Load-more requests the next page without the loading indicator; the list footer shows
        // progress instead.
        loadData(false, false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 without the loading indicator.
        loadData(true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once presenter is cleared, a later loadData would create a new one.
        presenter = null;
    }

    @Override
    protected void onRefreshRequested(String requested, String value) {
    }

}
