/*
 * Lists the user's past searches, kept in the local SQLite table "self_stock_search_history". The
 * presenter reads, saves and clears that table and reports back through onHistoryLoaded and
 * onClearResult. The other view callbacks are left empty here. The database handle is opened in
 * initViews and shared by every presenter call. Tapping an entry puts its text into the hosting
 * search activity and passes the entry's search text and creation time to the presenter.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfstock.QuickSelfStockSimple;
import com.obdenix.brokermarkclient.data.model.selfstock.SearchCache;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStock;
import com.obdenix.brokermarkclient.data.respository.impl.SelfStockRepositoryImpl;
import com.obdenix.brokermarkclient.db.DatabaseHelper;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfstock.SelfStockListPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockLocalAdapter;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockSearchActivity;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;

import java.util.ArrayList;

public class SelfStockSearchHistoryFragment extends BaseMVPFragment implements SelfStockListPresenter.SelfStockListView,
        SelfStockLocalAdapter.HistoryItemClickListener {

    @BindView(R.id.tv_del)
    TextView mTvDel;
    @BindView(R.id.recycler_history_list)
    RecyclerView mHistoryList;
    private SelfStockListPresenter presenter;
    private Unbinder unbinder;
    /**
     * The adapter is built on this same list, so callbacks refill it in place instead of replacing
     * it.
     */
    private ArrayList<SearchCache> searchHistory = new ArrayList<>();
    private SelfStockLocalAdapter adapter;
    /**
     * Stays null until initViews runs.
     */
    private SQLiteDatabase database;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_search_history_v2;
    }

    public static SelfStockSearchHistoryFragment newInstance() {
        return new SelfStockSearchHistoryFragment();
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        setIconText(mTvDel, getString(R.string.history_del));
    }

    @OnClick(R.id.tv_del)
    public void clearHistory() {
        if (presenter != null) {
            presenter.clearHistory(database, "self_stock_search_history");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Binding must come first, because mHistoryList is only set by it.
        unbinder = ButterKnife.bind(this, rootView);

        adapter = new SelfStockLocalAdapter(getActivity(), searchHistory);
        adapter.setOnHistotyItemClickListener(this);
        mHistoryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mHistoryList.setAdapter(adapter);
        mHistoryList.setOnTouchListener(new ListTouchListener(context, rootView, R.id.recycler_history_list));

        //本地存储
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
        // Created after the database handle so that the first loadHistory call receives an open
        // database.
        presenter = new SelfStockListPresenter(
                appSession,
                appConfig,
                this,
                new SelfStockRepositoryImpl());
        presenter.loadHistory(database, "self_stock_search_history");
    }

    public void saveSearch(String keyword) {
        // Rejects null, empty and whitespace-only keywords; for example "  " trims to empty and is
        // not saved.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
            if (presenter != null) {
                presenter.saveSearch(database, "self_stock_search_history", keyword);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
        // After destroy, clearHistory, saveSearch and item taps skip the presenter because of
        // their null checks.
        presenter = null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onHistoryLoaded(ArrayList<SearchCache> cacheList) {
        // A null cacheList leaves the history empty.
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        } else {
            searchHistory.clear();
        }
        if (cacheList != null) {
            searchHistory.addAll(cacheList);
        }
        if (adapter != null) {
            adapter.setHistories(searchHistory);
        }
    }

    @Override
    public void onClearResult(boolean isClear) {
        // Only a successful clear empties the list; on failure the shown history is kept.
        if (isClear) {
            if (searchHistory == null) {
                searchHistory = new ArrayList<>();
            } else {
                searchHistory.clear();
            }

            if (adapter != null) {
                adapter.setHistories(searchHistory);
            }
        }
    }

    @Override
    public void onSelfStocksLoaded(long totalCount, long totalPage, boolean isLoadMore, ArrayList<SelfStock> selfStocks) {

    }

    @Override
    public void onQuickLoaded(ArrayList<QuickSelfStockSimple> quickSimples) {

    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the current history are ignored.
        if (searchHistory != null && position >= 0 && position < searchHistory.size()) {
            String history = searchHistory.get(position).getSearchName();
            String createTime = searchHistory.get(position).getCreateTime();
            // The search text is filled in only when the host is a SelfStockSearchActivity, but
            // the presenter is told about the opened entry in either case.
            if (getActivity() instanceof SelfStockSearchActivity) {
                ((SelfStockSearchActivity) getActivity()).applySearchText(history);
            }
            if (presenter != null) {
                presenter.openSearchHistory(database, "self_stock_search_history", createTime, history);
            }
        }
    }
}
