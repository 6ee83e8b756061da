package com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfstock;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.selfstock.QuickSelfStockSimple;
import com.obdenix.brokermarkclient.data.model.selfstock.SearchCache;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStock;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockList;
import com.obdenix.brokermarkclient.data.respository.SelfStockRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.util.ArrayList;

/**
 * The stock daily view (stocks filtered by rating, target price rise and attention, page by page),
 * the quick stock search, and the local search history.
 */
public class SelfStockListPresenter extends AbstractPresenter {

    public interface SelfStockListView {
        void onHistoryLoaded(ArrayList<SearchCache> caches);

        void onClearResult(boolean cleared);

        /** serverTime in ms; handleStart a System.nanoTime() stamp; lastPage: no more pages. */
        void onSelfStocksLoaded(long serverTime, long handleStart, boolean lastPage, ArrayList<SelfStock> stocks);

        void onQuickLoaded(ArrayList<QuickSelfStockSimple> stocks);

        void showLoading();

        void hideLoading();

        void showMessage(String message);
    }

    private final SelfStockListView view;
    private final SelfStockRepository repository;

    public SelfStockListPresenter(Object executor, Object mainThread, SelfStockListView view, SelfStockRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    private static String orNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    /**
     * A page of the tab `tab`, filtered by rating, target price rise and attention count (empty:
     * no filter), matching keyword.
     */
    public void load(final String tab, final String rating, final String targetPriceIncrease, final String concernCount,
                     final int page, final int pageSize, final String keyword) {
        final long handleStart = System.nanoTime();
        runInBackground(() -> {
            SelfStockList list = null;
            boolean failed = false;
            try {
                // The repository sends the tab as currentTab and the keyword as the search text.
                list = repository.getSelfStockListResult(null, null, orNull(rating), null, null, orNull(targetPriceIncrease), null,
                        orNull(concernCount), tab, null, null, page, pageSize, keyword == null ? "" : keyword);
            } catch (RuntimeException e) {
                e.printStackTrace();
                failed = true;
            }
            final boolean loadFailed = failed;
            final ArrayList<SelfStock> stocks = list == null || list.resultList == null ? new ArrayList<>() : list.resultList;
            final boolean last = list == null || list.isLastPage || stocks.isEmpty();
            runOnMain(() -> {
                view.hideLoading();
                if (loadFailed) {
                    view.showMessage(errorText(null));
                }
                view.onSelfStocksLoaded(0, handleStart, last, stocks);
            });
        });
    }

    /** Stocks whose code or name starts with the keyword. */
    public void searchStocks(final String keyword, final int count) {
        runInBackground(() -> {
            ArrayList<QuickSelfStockSimple> list = null;
            try {
                list = repository.quickSelfStockListResult("", keyword, count, false);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final ArrayList<QuickSelfStockSimple> r = list == null ? new ArrayList<>() : list;
            runOnMain(() -> view.onQuickLoaded(r));
        });
    }

    public void loadHistory(final SQLiteDatabase database, final String table) {
        runInBackground(() -> {
            final ArrayList<SearchCache> r = safe(() -> repository.getSelfStockLocalListResult(database, table));
            runOnMain(() -> view.onHistoryLoaded(r));
        });
    }

    public void saveSearch(final SQLiteDatabase database, final String table, final String keyword) {
        runInBackground(() -> {
            final ArrayList<SearchCache> r = safe(() -> repository.saveSelfStockLocalResult(database, table, keyword));
            runOnMain(() -> view.onHistoryLoaded(r));
        });
    }

    /** A history entry was used again: it moves to the top. */
    public void openSearchHistory(final SQLiteDatabase database, final String table, final String createTime, final String keyword) {
        runInBackground(() -> {
            final ArrayList<SearchCache> r = safe(() -> repository.updateSelfStockLocalListResult(database, table, createTime, keyword));
            runOnMain(() -> view.onHistoryLoaded(r));
        });
    }

    public void clearHistory(final SQLiteDatabase database, final String table) {
        runInBackground(() -> {
            boolean cleared = false;
            try {
                cleared = repository.clearSelfStockLocalListResult(database, table);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final boolean r = cleared;
            runOnMain(() -> view.onClearResult(r));
        });
    }

    private interface Job {
        ArrayList<SearchCache> run();
    }

    private static ArrayList<SearchCache> safe(Job job) {
        try {
            ArrayList<SearchCache> r = job.run();
            return r == null ? new ArrayList<>() : r;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
