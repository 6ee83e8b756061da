package com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfsubscribe;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.model.statistics.AllContentDataResult;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclient.data.respository.SelfSubscribeRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.util.List;

/**
 * Feeds of one subscription (a stock, an analyst, a sector, a keyword or a saved report search),
 * page by page. Type codes of the callers: 0 stock reports, 1 stock news, 2 stock meetings,
 * 3 stock notices, 4 stock investor activity, 5 stock bid notices, 20 analyst reports, 21 analyst
 * news, 30 sector reports, 31 sector news, 40 keyword, 50 saved report search.
 */
public class SelfSubscribePresenter extends AbstractPresenter {

    public interface SelfSubscribeView {
        void showLoading();

        void hideLoading();

        void showMessage(String message);

        void onReportsLoaded(List<SelfSubscribeItemEsBean.ReportsBean> reportList, ListJudgeParam listJudgeParam);

        void onEntitiesLoaded(List<ReportEntity> reportList, ListJudgeParam listJudgeParam);
    }

    private final SelfSubscribeView view;
    private final SelfSubscribeRepository repository;

    public SelfSubscribePresenter(Object executor, Object mainThread, SelfSubscribeView view, SelfSubscribeRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Stock (code, name), analyst (id) or saved search (id) feeds. */
    public void loadSubscribeItems(final int type, final String id, final String name, final String notIds, final String notTypes,
                                   final String searchLimit, final String captchaCode, final int page, final int pageSize) {
        final String key = id == null ? "" : id;
        runInBackground(() -> {
            SelfSubscribeItemEsBean result = null;
            try {
                switch (type) {
                    case 0:
                        result = repository.getSelfSubscribeItemReportList("", "", "", key, "", notIds, notTypes, searchLimit, captchaCode, page, pageSize);
                        break;
                    case 20:
                        result = repository.getSelfSubscribeItemReportList(key, "", "", "", "", notIds, notTypes, searchLimit, captchaCode, page, pageSize);
                        break;
                    case 50:
                        result = repository.getSelfSubscribeItemReportList("", "", "", "", key, notIds, notTypes, searchLimit, captchaCode, page, pageSize);
                        break;
                    case 21:
                        result = repository.getSelfSubscribeItemNewsList(key, "", "", "", notIds, notTypes, searchLimit, page, pageSize);
                        break;
                    case 2:
                        result = repository.getSelfSubscribeStockConfList(key, "", notIds, notTypes, searchLimit, page, pageSize);
                        break;
                    case 3:
                        result = repository.getSelfSubscribeStockNoticeList(key, notIds, notTypes, searchLimit, page, pageSize);
                        break;
                    case 4:
                        result = repository.getSelfSubscribeStockActiveList(key, notIds, notTypes, searchLimit, page, pageSize);
                        break;
                    case 5:
                        result = repository.getSelfSubscribeStockBidNoticeList(key, name == null ? "" : name, notIds, notTypes, searchLimit, page, pageSize);
                        break;
                    default:
                        result = repository.getSelfSubscribeItemNewsList("", "", "", key, notIds, notTypes, searchLimit, page, pageSize);
                        break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            deliver(result);
        });
    }

    /** Sector feeds: 30 reports, 31 news, filtered by column and industry. */
    public void loadSectorItems(final int type, final String docColumnId, final String industryId, final String notIds, final String notTypes,
                                final String searchLimit, final String captchaCode, final int page, final int pageSize) {
        runInBackground(() -> {
            SelfSubscribeItemEsBean result = null;
            try {
                if (type == 30) {
                    result = repository.getSelfSubscribeItemReportList("", industryId, docColumnId, "", "", notIds, notTypes, searchLimit, captchaCode, page, pageSize);
                } else {
                    result = repository.getSelfSubscribeItemNewsList("", industryId, docColumnId, "", notIds, notTypes, searchLimit, page, pageSize);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            deliver(result);
        });
    }

    /** Keyword feed: contents of the given types that match the subscribed keyword. */
    public void loadKeywordItems(final int type, final String contentTypes, final String keywordId, final String notIds, final String notTypes,
                                 final String searchLimit, final int page, final int pageSize) {
        runInBackground(() -> {
            AllContentDataResult result = null;
            try {
                result = repository.getSelfSubscribeKeywordList(contentTypes, keywordId, notIds, notTypes, searchLimit, page, pageSize);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final AllContentDataResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r == null || (r.errorCode != 200 && r.reports == null)) {
                    view.showMessage(r == null ? null : r.message);
                    view.onEntitiesLoaded(null, new ListJudgeParam(true, ""));
                    return;
                }
                CommonEsPr pr = r.getPr();
                view.onEntitiesLoaded(r.reports, new ListJudgeParam(pr.isLastPage() || r.reports == null || r.reports.size() < pageSize, pr.getSearchText()));
            });
        });
    }

    private void deliver(final SelfSubscribeItemEsBean r) {
        runOnMain(() -> {
            view.hideLoading();
            if (r == null || (r.errorCode != 200 && r.getReports() == null)) {
                view.showMessage(r == null ? null : r.message);
                view.onReportsLoaded(null, new ListJudgeParam(true, ""));
                return;
            }
            CommonEsPr pr = r.getPr();
            // Stock feeds answer in their own list: notices, investor activity or meetings.
            List<SelfSubscribeItemEsBean.ReportsBean> list = r.getReports();
            if (list.isEmpty()) {
                list = !r.getGgList().isEmpty() ? r.getGgList() : (!r.getInvestorList().isEmpty() ? r.getInvestorList() : r.getConfList());
            }
            view.onReportsLoaded(list, new ListJudgeParam(pr.isLastPage() || list == null || list.isEmpty(), pr.getSearchText(), r.getSearchLimit()));
        });
    }
}
