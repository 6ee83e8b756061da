package com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.NewsAppliesResult;
import com.obdenix.brokermarkclient.data.respository.impl.MeetingSummaryHandleRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.concurrent.Callable;

/**
 * Access to a meeting summary: ask for it, withdraw the request, list requests and grant or
 * refuse them.
 */
public class AskAuthorityPresenter extends AbstractPresenter {

    public interface AskAuthorityView extends BaseView {
        void onNewsAppliesLoaded(NewsAppliesResult result);

        void onCancelResult(HttpResult result);

        /** Answer of a grant / refuse decision. */
        void onAuthorityResult(HttpResult result);

        default void onApplyResult(HttpResult result) {
        }

        /** A request list could not be loaded. */
        default void onNoData(HttpResult result) {
        }
    }

    private final AskAuthorityView view;
    private final MeetingSummaryHandleRepositoryImpl repository;

    public AskAuthorityPresenter(Object executor, Object mainThread, AskAuthorityView view, MeetingSummaryHandleRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Requests to handle: arguments as the server takes them (see MeetingSummaryHandleRepositoryImpl). */
    public void loadHandleList(final String start, final String limit, final String relaFlag, final String typeFlag, final String keyWord) {
        list(() -> repository.getSummaryHandleList(start, limit, relaFlag, typeFlag, keyWord));
    }

    /** The user's own requests. */
    public void loadApplyList(final String relaFlag, final String status, final String keyWord) {
        list(() -> repository.getMineSummaryHandleList(relaFlag, status, keyWord));
    }

    /** Asks for access to a summary with a message. */
    public void apply(final String newsId, final String message) {
        runInBackground(() -> {
            final HttpResult result = orError(() -> repository.getSummaryHandleApply(newsId, message));
            runOnMain(() -> view.onApplyResult(result));
        });
    }

    public void cancelApply(final String newsId) {
        runInBackground(() -> {
            final HttpResult result = orError(() -> repository.getSummaryHandleCancel(newsId));
            runOnMain(() -> view.onCancelResult(result));
        });
    }

    /** flag "1" grants, "2" refuses; idea is the handler's remark. */
    public void handleApply(final String newsId, final String userId, final String flag, final String idea) {
        runInBackground(() -> {
            final HttpResult result = orError(() -> repository.getSummaryApproveHandle(newsId, userId, flag, idea));
            runOnMain(() -> view.onAuthorityResult(result));
        });
    }

    private void list(final Callable<NewsAppliesResult> job) {
        runInBackground(() -> {
            final NewsAppliesResult result = call(job);
            runOnMain(() -> {
                view.hideLoading();
                if (MeetingListPresenter.failed(result)) {
                    view.onNoData(result == null ? new HttpResult(999, "") : result);
                    return;
                }
                view.onNewsAppliesLoaded(result);
            });
        });
    }

    private static HttpResult orError(Callable<HttpResult> job) {
        HttpResult result = call(job);
        return result == null ? new HttpResult(999, "") : result;
    }
}
