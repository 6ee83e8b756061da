package com.obdenix.brokermarkclientv2.presentation.presenters.impl.search;

import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.respository.ClassifySearchRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.concurrent.Callable;

/**
 * Reports of one classification (column, broker, industry or stock), searched by keyword.
 */
public class ClassifySearchPresenter extends AbstractPresenter {

    public interface ClassifySearchView extends BaseView {
        void onReportsLoaded(AnalystAllReport reports);
    }

    private final ClassifySearchView view;
    private final ClassifySearchRepository repository;

    public ClassifySearchPresenter(Object executor, Object mainThread, ClassifySearchView view, ClassifySearchRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void searchColumn(int page, int pageSize, String id, String keyword) {
        load(() -> repository.getDocColumnReportList(page, pageSize, id, keyword));
    }

    public void searchBroker(int page, int pageSize, String id, String keyword) {
        load(() -> repository.getBrokerReportList(page, pageSize, id, keyword));
    }

    public void searchIndustry(int page, int pageSize, String id, String keyword) {
        load(() -> repository.getIndustryReportList(page, pageSize, id, keyword));
    }

    public void searchStock(int page, int pageSize, String id, String keyword) {
        load(() -> repository.getStockReportList(page, pageSize, id, keyword));
    }

    private void load(final Callable<AnalystAllReport> job) {
        runInBackground(() -> {
            AnalystAllReport result;
            try {
                result = job.call();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            final AnalystAllReport r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r == null) {
                    view.showMessage("请求异常");
                    return;
                }
                view.onReportsLoaded(r);
            });
        });
    }
}
