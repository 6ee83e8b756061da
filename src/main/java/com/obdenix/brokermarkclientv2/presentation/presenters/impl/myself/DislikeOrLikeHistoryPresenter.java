package com.obdenix.brokermarkclientv2.presentation.presenters.impl.myself;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryHasTitleResult;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryResult;
import com.obdenix.brokermarkclient.data.respository.DislikeOrLikeHistoryRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Like / dislike history: one page with the documents' titles, delete some, delete all.
 */
public class DislikeOrLikeHistoryPresenter extends AbstractPresenter {

    public interface DislikeOrLikeHistoryView extends BaseView {
        void showList(List<DislikeOrLikeHistoryHasTitleResult.ReportLikesBean> list, boolean isLastPage);

        void showResult(List<DislikeOrLikeHistoryResult.ReportLikesBean> list, boolean isLastPage);

        /** Answer of a delete (or a failed load); the screen shows it and loads again. */
        void showError(String message);
    }

    private final DislikeOrLikeHistoryView view;
    private final DislikeOrLikeHistoryRepository repository;

    public DislikeOrLikeHistoryPresenter(Object executor, Object mainThread, DislikeOrLikeHistoryView view, DislikeOrLikeHistoryRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** type 0 = all likes and dislikes; range is the time range code (e.g. "m1"). */
    public void loadHistory(final int type, final String range, final int page, final int pageSize) {
        runInBackground(() -> {
            final DislikeOrLikeHistoryHasTitleResult result = call(() -> repository.getLikeOrDislikeHistoryHasTitle(type, range, page, pageSize));
            runOnMain(() -> {
                if (result == null || result.errorCode != 200) {
                    view.hideLoading();
                    view.showList(null, true);
                    return;
                }
                List<DislikeOrLikeHistoryHasTitleResult.ReportLikesBean> list = result.getReportLikes();
                view.showList(list, list == null || list.size() < pageSize);
            });
        });
    }

    public void deleteAll() {
        delete(() -> repository.delDislikeOrLikeAll());
    }

    /** ids: comma separated ids of the chosen entries. */
    public void deleteByIds(final String ids) {
        delete(() -> repository.delDislikeOrLikeById(ids));
    }

    private void delete(final Callable<HttpResult> job) {
        runInBackground(() -> {
            final HttpResult result = call(job);
            runOnMain(() -> {
                boolean ok = result != null && result.errorCode == 200 && (result.ret == null || result.ret > 0);
                String message = result == null ? null : result.message;
                view.showError(TextUtils.isEmpty(message) ? (ok ? "删除成功" : "删除失败") : message);
            });
        });
    }

}
