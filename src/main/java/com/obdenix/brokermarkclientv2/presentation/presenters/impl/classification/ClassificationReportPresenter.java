package com.obdenix.brokermarkclientv2.presentation.presenters.impl.classification;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.index.SearchRecommendSetting;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclient.data.respository.GlobalFinanceRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.List;

/**
 * The classified report list's search field (title / full text ...): the user's saved choice is
 * read from the recommendation settings and saved back when changed.
 */
public class ClassificationReportPresenter extends AbstractPresenter {

    public interface ClassificationReportView extends BaseView {

        /**
         * hasLocalCopy: a field chosen earlier in this run was used; isFromServer: the server's saved
         * choice was read.
         */
        void onSearchFieldLoaded(boolean hasLocalCopy, String selectedField, boolean isFromServer);

        default void onReportListLoaded(long resultCount, long totalPages, List<ReportEntity> reportList,
                                        Pagedresult pagedresult) {
        }
    }

    /** Last field chosen in this run, used when the server can't be read. */
    private static String lastField;

    private final ClassificationReportView view;
    private final GlobalFinanceRepository repository;

    public ClassificationReportPresenter(Object executor, Object mainThread, ClassificationReportView view,
                                         GlobalFinanceRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadSearchField() {
        runInBackground(() -> {
            SearchRecommendSetting setting = call(repository::getUserRecommendParam);
            runOnMain(() -> {
                if (isOk(setting) && setting.kybHyperSearchFields != null) {
                    lastField = setting.kybHyperSearchFields;
                    view.onSearchFieldLoaded(false, setting.kybHyperSearchFields, true);
                } else {
                    view.onSearchFieldLoaded(lastField != null, lastField == null ? "" : lastField, false);
                }
            });
        });
    }

    public void updateSearchField(String field) {
        lastField = field;
        runInBackground(() -> {
            HttpResult result = call(() -> repository.setUserReportRecommendParam(field));
            if (!isOk(result)) {
                runOnMain(() -> view.showMessage(errorText(result)));
            }
        });
    }
}
