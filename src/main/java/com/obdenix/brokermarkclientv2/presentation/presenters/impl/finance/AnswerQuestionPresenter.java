package com.obdenix.brokermarkclientv2.presentation.presenters.impl.finance;

import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import com.obdenix.brokermarkclient.data.model.statistics.AnswerQuestionData;
import com.obdenix.brokermarkclient.data.model.statistics.EconomicsAllResult;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclient.data.respository.GlobalFinanceRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Economic calendar (global finance) and investor Q&A lists.
 */
public class AnswerQuestionPresenter extends AbstractPresenter {

    public static final String PAGE_SIZE = "20";

    public interface AnswerQuestionView extends BaseView {
        void onAnswerLoaded(AnswerQuestionData answer, Pagedresult page);

        void onEconomicsLoaded(EconomicsAllResult result);

        void onReportListLoaded(long totalCount, long currentTotalCount, List<ReportEntity> reports, Pagedresult page);
    }

    private final AnswerQuestionView view;
    private final GlobalFinanceRepository repository;

    public AnswerQuestionPresenter(Object executor, Object mainThread, AnswerQuestionView view, GlobalFinanceRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Economic events: targetId, page, date range and the day (yyyy-MM-dd) shown. */
    public void loadEconomics(final String targetId, final String page, final String startDate, final String endDate, final String day) {
        runInBackground(() -> {
            final EconomicsAllResult result = call(() -> repository.getGlobalFinanceData(targetId, page, "", startDate, endDate, day));
            runOnMain(() -> {
                view.hideLoading();
                if (result == null || result.errorCode != 200) {
                    view.showMessage(result == null || result.message == null ? "" : result.message);
                    return;
                }
                view.onEconomicsLoaded(result);
            });
        });
    }

    /** Investor Q&A matching keyword, one page of PAGE_SIZE. */
    public void loadQuestions(final String keyword, final int page) {
        runInBackground(() -> {
            final AnswerQuestionData result = call(() -> repository.getAnswerData(keyword == null ? "" : keyword, String.valueOf(page), PAGE_SIZE));
            runOnMain(() -> {
                view.hideLoading();
                if (result == null || result.errorCode != 200) {
                    view.showMessage(result == null || result.message == null ? "" : result.message);
                    view.onAnswerLoaded(null, null);
                    return;
                }
                view.onAnswerLoaded(result, result.pr);
            });
        });
    }

}
