package com.obdenix.brokermarkclientv2.presentation.presenters.impl.search;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.HistoryResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.QuickSearchResult;
import com.obdenix.brokermarkclient.data.respository.ClearSearchHistoryRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Search page helpers: the user's search history, hot searches, quick (as-you-type) search and
 * clearing the history.
 */
public class SearchHistoryPresenter extends AbstractPresenter {

    public interface View extends BaseView {
        void onHistoriesLoaded(List<HistoryResult.SearchesBean> list);

        void onQuickResult(QuickSearchResult result);

        /** A message to show; the screen loads the history again afterwards. */
        void onRequestFailed(String message);
    }

    private final View view;
    private final ClearSearchHistoryRepository repository;

    public SearchHistoryPresenter(Object executor, Object mainThread, View view, ClearSearchHistoryRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadHistory(final int page, final int pageSize) {
        deliver(() -> repository.getSearchHistoryList(page, pageSize));
    }

    public void loadHotHistory(final int page, final int pageSize) {
        deliver(() -> repository.getSearchHotList(page, pageSize));
    }

    public void searchQuick(final String keyword) {
        runInBackground(() -> {
            final QuickSearchResult result = call(() -> repository.getQuickSearchList(keyword));
            runOnMain(() -> view.onQuickResult(result == null || result.errorCode != 200 ? null : result));
        });
    }

    public void clearHistory() {
        runInBackground(() -> {
            final HttpResult result = call(() -> repository.clearSearchHistory());
            runOnMain(() -> {
                boolean ok = result != null && result.errorCode == 200;
                String message = result == null ? null : result.message;
                view.onRequestFailed(TextUtils.isEmpty(message) ? (ok ? "已清空" : "清空失败") : message);
            });
        });
    }

    private void deliver(final Callable<HistoryResult> job) {
        runInBackground(() -> {
            final HistoryResult result = call(job);
            runOnMain(() -> view.onHistoriesLoaded(result == null || result.errorCode != 200 ? null : result.getSearches()));
        });
    }

}
