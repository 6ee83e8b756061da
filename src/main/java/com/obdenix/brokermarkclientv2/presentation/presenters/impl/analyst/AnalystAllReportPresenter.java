package com.obdenix.brokermarkclientv2.presentation.presenters.impl.analyst;

import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystDetail;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystNewReport;
import com.obdenix.brokermarkclient.data.respository.impl.AnalystReportRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.util.ArrayList;

/**
 * One analyst: profile, all reports and news, newest reports page by page, covered stocks, and
 * the rating history on one stock. Each screen overrides the answers it uses.
 */
public class AnalystAllReportPresenter extends AbstractPresenter {

    public interface AnalystAllReportView {
        default void onAnalystDetailLoaded(AnalystDetail detail) {
        }

        /** Reports and news of the analyst. */
        default void onAllReportLoaded(AnalystAllReport report) {
        }

        /** full: this was the last page. */
        default void onNewReportsLoaded(boolean full, ArrayList<AnalystNewReport.ReportsBean> reports) {
        }

        /** Stocks the analyst covers, or the ratings of one stock. */
        default void onCoverStocksLoaded(ArrayList<AnalystCoverStockSimple> stocks) {
        }

        void hideLoading();
    }

    private static final int PAGE_SIZE = 20;

    private final AnalystAllReportView view;
    private final AnalystReportRepositoryImpl repository;

    public AnalystAllReportPresenter(Object executor, Object mainThread, AnalystAllReportView view, AnalystReportRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    private interface Call<T> {
        T run();
    }

    private interface Done<T> {
        void accept(T result);
    }

    private <T> void request(final Call<T> call, final Done<T> done) {
        request(call, done, null);
    }

    /** onFailure, when given, runs in place of done when the call fails, so the list ends its loading. */
    private <T> void request(final Call<T> call, final Done<T> done, final Runnable onFailure) {
        runInBackground(() -> {
            T result = null;
            boolean failed = false;
            try {
                result = call.run();
            } catch (RuntimeException e) {
                failed = true;
                e.printStackTrace();
            }
            final T r = result;
            final boolean ok = !failed;
            runOnMain(() -> {
                view.hideLoading();
                if (ok) {
                    done.accept(r);
                } else if (onFailure != null) {
                    onFailure.run();
                }
            });
        });
    }

    public void loadAnalystDetail(final String analystId) {
        request(() -> repository.getAnalystDetail(analystId), view::onAnalystDetailLoaded);
    }

    public void loadReports(final String analystId, final int page) {
        request(() -> repository.getAnalystReports(analystId, page), view::onAllReportLoaded);
    }

    public void loadNewReports(final String analystId, final int page) {
        request(() -> repository.getNewReports(analystId, page), r -> {
            ArrayList<AnalystNewReport.ReportsBean> list = r == null || r.getReports() == null ? new ArrayList<>() : new ArrayList<>(r.getReports());
            view.onNewReportsLoaded(list.size() < PAGE_SIZE, list);
        }, () -> view.onNewReportsLoaded(false, new ArrayList<>()));
    }

    public void loadCoverStocks(final String analystId) {
        request(() -> repository.getCoverStocks(analystId), r -> view.onCoverStocksLoaded(r == null ? new ArrayList<>() : r),
                () -> view.onCoverStocksLoaded(new ArrayList<>()));
    }

    public void loadStockRatingHistory(final String analystId, final String stockCode) {
        request(() -> repository.getStockRatingHistory(analystId, stockCode), r -> view.onCoverStocksLoaded(r == null ? new ArrayList<>() : r),
                () -> view.onCoverStocksLoaded(new ArrayList<>()));
    }
}
