package com.obdenix.brokermarkclientv2.presentation.presenters.impl.negative;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;
import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclient.data.model.negative.TypeResult;
import com.obdenix.brokermarkclient.data.respository.NegativeNewsRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.List;

/**
 * Negative news and important-sentiment lists (full-text search) and the sentiment type list.
 */
public class NegativeNewsPresenter extends AbstractPresenter {

    public interface NegativeNewsView extends BaseView {
        /** One page of items; param tells whether it was the last page. */
        void showReports(List<NegativeNews.ReportsBean> reports, ListJudgeParam param);

        /** The sentiment type names. */
        void showItems(List<String> items);
    }

    private final NegativeNewsView view;
    private final NegativeNewsRepository repository;

    public NegativeNewsPresenter(Object executor, Object mainThread, NegativeNewsView view, NegativeNewsRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Negative news: arguments as the repository's getNegativeNewsList takes them. */
    public void getNegativeNews(final String type, final String entity, final String feel, final boolean sortByTime,
                                final String searchText, final String industryCodes, final String docColumns,
                                final boolean isMyInfo, final int page, final int pageSize, final String notIds,
                                final String notTypes, final String endDate) {
        runInBackground(() -> {
            NegativeNews result = null;
            try {
                result = repository.getNegativeNewsList(type, entity, feel, sortByTime, searchText, industryCodes,
                        docColumns, isMyInfo, page, pageSize, notIds, notTypes, endDate);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            deliver(result);
        });
    }

    /** Important sentiment list. */
    public void loadNegativeNews(final String searchText, final boolean isMyInfo, final String searchType, final int page,
                                 final int pageSize, final String notIds, final String notTypes, final String endDate) {
        runInBackground(() -> {
            NegativeNews result = null;
            try {
                result = repository.getImportantConsensusList(searchText, isMyInfo, searchType, page, pageSize, notIds, notTypes, endDate);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            deliver(result);
        });
    }

    /** Sentiment types, for the filter. */
    public void loadTypes() {
        runInBackground(() -> {
            TypeResult result = null;
            try {
                result = repository.getImportantConsensusTypeList();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final TypeResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r == null || r.errorCode != 200) {
                    view.showMessage(r == null ? "" : r.message);
                    return;
                }
                view.showItems(r.getObject());
            });
        });
    }

    private void deliver(final NegativeNews result) {
        runOnMain(() -> {
            view.hideLoading();
            if (result == null || result.errorCode != 200) {
                if (result == null || result.message != null) {
                    view.showMessage(result == null ? errorText(null) : result.message);
                }
                view.showReports(null, new ListJudgeParam(true, ""));
                return;
            }
            CommonEsPr pr = result.getPr();
            List<NegativeNews.ReportsBean> list = result.getReports();
            ListJudgeParam param = new ListJudgeParam(pr.isLastPage() || list == null || list.isEmpty(),
                    pr.getSearchText(), result.dTime, result.handlePreTime);
            view.showReports(list, param);
        });
    }
}
