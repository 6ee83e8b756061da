package com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfsubscribe;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeAllResult;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.respository.SelfSubscribeRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.util.List;

/**
 * News of the research accounts ("open" columns) the user follows, page by page.
 */
public class SelfSubscribePresenter2 extends AbstractPresenter {

    public interface SelfSubscribeView {
        void showReports(List<SelfSubscribeItemEsBean.ReportsBean> list, ListJudgeParam params);

        void showSubscribeResult(SelfSubscribeAllResult result, String type);

        void hideLoading();
    }

    private final SelfSubscribeView view;
    private final SelfSubscribeRepository repository;

    public SelfSubscribePresenter2(Object executor, Object mainThread, SelfSubscribeView view, SelfSubscribeRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** endDate: creation time of the last item held ("" for the first page). */
    public void loadReports(final int page, final int pageSize, final String notIds, final String notTypes, final String endDate) {
        runInBackground(() -> {
            SelfSubscribeItemEsBean result = null;
            try {
                result = repository.getSelfSubscribeOpenNewsList(page, pageSize, notIds, notTypes, endDate);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final SelfSubscribeItemEsBean r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r == null) {
                    view.showReports(null, new ListJudgeParam(true, ""));
                    return;
                }
                CommonEsPr pr = r.getPr();
                List<SelfSubscribeItemEsBean.ReportsBean> list = r.getReports();
                view.showReports(list, new ListJudgeParam(pr.isLastPage() || list == null || list.isEmpty(), pr.getSearchText(), r.getSearchLimit()));
            });
        });
    }
}
