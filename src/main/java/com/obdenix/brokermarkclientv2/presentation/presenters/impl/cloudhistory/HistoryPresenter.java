package com.obdenix.brokermarkclientv2.presentation.presenters.impl.cloudhistory;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.cloudhistory.CloudHistory;
import com.obdenix.brokermarkclient.data.respository.CloudHistoryRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.concurrent.Callable;

/**
 * Cloud reading history: load a page, remove one entry, clear all.
 */
public class HistoryPresenter extends AbstractPresenter {

    public interface HistoryView extends BaseView {
        void onHistoryLoaded(CloudHistory history);

        void onDeleteResult(HttpResult result);

        void onClearResult(HttpResult result);
    }

    private final HistoryView view;
    private final CloudHistoryRepository repository;

    public HistoryPresenter(Object executor, Object mainThread, HistoryView view, CloudHistoryRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Arguments go to the server in this order (newmemberCenter/moreHistory.json). */
    public void loadHistory(final String type, final String keyword, final String count, final String searchTime, final String types) {
        runInBackground(() -> {
            final CloudHistory result = call(() -> repository.getReadHistory(type, keyword, count, searchTime, types));
            runOnMain(() -> {
                view.hideLoading();
                if (result == null) {
                    view.showMessage("");
                    return;
                }
                view.onHistoryLoaded(result);
            });
        });
    }

    /** Removes one read record: its time stamp and read id. */
    public void deleteHistory(final String timestamp, final String readId) {
        runInBackground(() -> {
            final HttpResult result = orError(() -> repository.removeReadHistory(timestamp, readId));
            runOnMain(() -> view.onDeleteResult(result));
        });
    }

    public void clearHistory(final String userCode) {
        runInBackground(() -> {
            final HttpResult result = orError(() -> repository.clearReadHistory(userCode));
            runOnMain(() -> view.onClearResult(result));
        });
    }

    private static HttpResult orError(Callable<HttpResult> job) {
        HttpResult result = call(job);
        return result == null ? new HttpResult(999, "") : result;
    }

}
