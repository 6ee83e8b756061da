package com.obdenix.brokermarkclientv2.presentation.presenters.impl.overseaspoint;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.OverseasPointResult;
import com.obdenix.brokermarkclient.data.model.classify.TypeBean;
import com.obdenix.brokermarkclient.data.respository.impl.OverseasPointClassifyRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Overseas views, cast and auto-news aggregation lists (full-text search) and their filters
 * (open-information types, regions/industries).
 */
public class OverseasPointClassifyPresenter extends AbstractPresenter {

    public interface OverseasPointClassifyView extends BaseView {
        void onReportsLoaded(List<OverseasPointResult.ReportsBean> reports, ListJudgeParam param);

        void onIndustryLoaded(IndustryBean bean);

        void onTypeLoaded(TypeBean bean);
    }

    private final OverseasPointClassifyView view;
    private final OverseasPointClassifyRepositoryImpl repository;

    public OverseasPointClassifyPresenter(Object executor, Object mainThread, OverseasPointClassifyView view,
                                          OverseasPointClassifyRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadTypes() {
        runInBackground(() -> {
            final TypeBean result = call(() -> repository.getTypeList());
            runOnMain(() -> {
                view.hideLoading();
                if (result == null || result.errorCode != 200) {
                    view.showMessage(result == null ? "" : result.message);
                    return;
                }
                view.onTypeLoaded(result);
            });
        });
    }

    public void loadIndustry() {
        runInBackground(() -> {
            final IndustryBean result = call(() -> repository.getIndustryList());
            runOnMain(() -> {
                view.hideLoading();
                if (result == null || result.errorCode != 200) {
                    view.showMessage(result == null ? "" : result.message);
                    return;
                }
                view.onIndustryLoaded(result);
            });
        });
    }

    /** Cast aggregation (news-flash interpretations). */
    public void loadReports(String searchText, String startTime, String endTime, String hyperSearchFields, String sort,
                            boolean isMyInfo, String subject, String entity, String stockGroupId, String notIds,
                            String notTypes, String endDateStr, int page, int pageSize) {
        final HashMap<String, Object> map = params(searchText, startTime, endTime, hyperSearchFields, sort, isMyInfo,
                subject, entity, stockGroupId, notIds, notTypes, endDateStr, page, pageSize);
        deliver(() -> repository.getCjCastAggregationSearchResultList(map));
    }

    /** Auto-news aggregation; searchExtra narrows the search text. */
    public void loadAutoNewsReports(String searchText, String searchExtra, String startTime, String endTime,
                                    String hyperSearchFields, String sort, boolean isMyInfo, String subject, String entity,
                                    String stockGroupId, String notIds, String notTypes, String endDateStr, int page,
                                    int pageSize) {
        final HashMap<String, Object> map = params(searchText, startTime, endTime, hyperSearchFields, sort, isMyInfo,
                subject, entity, stockGroupId, notIds, notTypes, endDateStr, page, pageSize);
        map.put("searchExtra", searchExtra == null ? "" : searchExtra);
        deliver(() -> repository.getAutoNewsAggregationSearchResultList(map));
    }

    /** Overseas views; remark is the open-information type, subscribeData limits to subscriptions. */
    public void loadSubscribeReports(String searchText, String startTime, String endTime, String hyperSearchFields,
                                     String sort, boolean isMyInfo, String subject, String entity, String remark,
                                     String stockGroupId, boolean subscribeData, String notIds, String notTypes,
                                     String endDateStr, int page, int pageSize) {
        final HashMap<String, Object> map = params(searchText, startTime, endTime, hyperSearchFields, sort, isMyInfo,
                subject, entity, stockGroupId, notIds, notTypes, endDateStr, page, pageSize);
        map.put("remarks", remark == null ? "" : remark);
        map.put("subscribeData", subscribeData);
        deliver(() -> repository.getOverseasSearchResultList(map));
    }

    private static HashMap<String, Object> params(String searchText, String startTime, String endTime,
                                                  String hyperSearchFields, String sort, boolean isMyInfo,
                                                  String subject, String entity, String stockGroupId, String notIds,
                                                  String notTypes, String endDateStr, int page, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("searchText", searchText == null ? "" : searchText);
        map.put("startDate", startTime == null ? "" : startTime);
        map.put("endDate", endTime == null ? "" : endTime);
        map.put("hyperSearchFields", hyperSearchFields == null ? "" : hyperSearchFields);
        map.put("sortByTime", !"hot".equals(sort));
        map.put("subject", subject == null ? "" : subject);
        map.put("entity2GS", entity == null ? "" : entity);
        map.put("stockGroupId", stockGroupId == null ? "" : stockGroupId);
        if (isMyInfo) {
            map.put("mystocksEntityBool", true);
        }
        map.put("highlightLevel", "1");
        map.put("notIds", notIds == null ? "" : notIds);
        map.put("notTypes", notTypes == null ? "" : notTypes);
        if (!TextUtils.isEmpty(endDateStr)) {
            map.put("endDateStr", endDateStr);
        }
        return map;
    }

    private void deliver(final Callable<OverseasPointResult> job) {
        runInBackground(() -> {
            final OverseasPointResult result = call(job);
            runOnMain(() -> {
                view.hideLoading();
                if (result == null || result.errorCode != 200) {
                    if (result != null && result.message != null) {
                        view.showMessage(result.message);
                    }
                    view.onReportsLoaded(null, new ListJudgeParam(true, ""));
                    return;
                }
                OverseasPointResult.PrBean pr = result.getPr();
                List<OverseasPointResult.ReportsBean> list = result.getReports();
                view.onReportsLoaded(list, new ListJudgeParam(pr.isLastPage() || list.isEmpty(), pr.getSearchText(),
                        result.dTime, result.handlePreTime));
            });
        });
    }

}
