/*
 * Builds list and filter queries for classified research content and runs them through the shared
 * HttpReqBaseApi. Most methods pass their arguments straight to one ClassificationService method
 * and return the typed result of executeHttp. The report and news search methods instead assemble
 * a parameter map, turning null strings into empty strings. Some keys are added only under
 * conditions, such as the time-sort paging keys, which are sent only when sortByTime is set. The
 * getClassificationResult overloads differ by argument list, and one of them picks between two
 * endpoints based on isCode.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.classify.ClassifyBrokerBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyColumnBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyIndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;
import com.obdenix.brokermarkclient.data.model.index.SearchRecommendSetting;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationResult;
import com.obdenix.brokermarkclient.data.net.ClassificationService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.ClassificationRepository;

import java.util.HashMap;

import retrofit2.Call;

public class ClassificationRepositoryImpl implements ClassificationRepository {
    /**
     * Proxy for ClassificationService, built once in the constructor and used by every method.
     */
    private ClassificationService mHomeDataService;

    public ClassificationRepositoryImpl() {
        mHomeDataService = HttpReqBaseApi.getInstance().createService(ClassificationService.class);
    }

    @Override
    public ClassificationResult getClassificationResult(int page, int pageNum, String s1, String s2, String s3,
                                                        String s4, String s5, String s6,
                                                        String s7, int sortType, String stocks, String analystIds, boolean isRisk,
                                                        String investrank, String industryrank, String marketOC, String j_captcha_response) {
        // All seventeen arguments are forwarded by position. Seven of them are plain strings s1 to
        // s7, so a swapped order here would still compile but send values under the wrong
        // parameters.
        Call<ClassificationResult> call = mHomeDataService.getClassificationList(page, pageNum, s1, s2, s3,
                s4, s5, s6, s7, sortType, stocks, analystIds, isRisk, investrank, industryrank, marketOC, j_captcha_response);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ClassificationReportSearchResult getClassificationReportResult(String starttime, String endtime, int page, int pageSize, String search, String doccolumns, String doctypes, String industrycodes, String brokers, String stkcodes, String analystIds, int pageNumStart, boolean sortByPagenum, boolean sortByHot, boolean sortByTime, String investrank, String industryrank, boolean marketOC, int clickFrom, String hyperSearchField, String j_captcha_response, String notIds, String notTypes, String endDateStr) {
        // Null strings become empty strings, so each of these keys is always present in the
        // request. Ints and booleans are boxed and sent as given.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("starttime", starttime == null ? "" : starttime);
        map.put("endtime", endtime == null ? "" : endtime);
        map.put("search", search == null ? "" : search);
        map.put("doccolumns", doccolumns == null ? "" : doccolumns);
        map.put("doctypes", doctypes == null ? "" : doctypes);
        map.put("industrycodes", industrycodes == null ? "" : industrycodes);
        map.put("brokers", brokers == null ? "" : brokers);
        map.put("stkcodes", stkcodes == null ? "" : stkcodes);
        map.put("analystIds", analystIds == null ? "" : analystIds);
        map.put("sortByPagenum", sortByPagenum);
        map.put("sortByHot", sortByHot);
        map.put("sortByTime", sortByTime);
        map.put("investrank", investrank == null ? "" : investrank);
        map.put("industryrank", industryrank == null ? "" : industryrank);
        map.put("marketOC", marketOC);
        map.put("clickFrom", clickFrom);
        map.put("hyperSearchField", hyperSearchField == null ? "" : hyperSearchField);
        // Report searches always carry extraType with this fixed value. The news variant sends
        // filterQuery instead.
        map.put("extraType", "INVESTOR");

        // pageNumStart is sent only when positive, so 0 or a negative value omits the key
        // entirely.
        if (pageNumStart > 0) {
            map.put("pageNumStart", pageNumStart);
        }
        // notIds, notTypes and endDateStr apply only to time-sorted queries and are dropped when
        // sortByTime is false. Example: sortByTime=true, notIds=null and endDateStr="" send notIds
        // as an empty string and no endDateStr key.
        if (sortByTime) {
            map.put("notIds", notIds == null ? "" : notIds);
            map.put("notTypes", notTypes == null ? "" : notTypes);
            if (!TextUtils.isEmpty(endDateStr)) {
                map.put("endDateStr", endDateStr);
            }
        }
        // The captcha answer is added only when non-empty, so an ordinary request carries no
        // j_captcha_response key.
        if (!TextUtils.isEmpty(j_captcha_response)) {
            map.put("j_captcha_response", j_captcha_response);
        }

        Call<ClassificationReportSearchResult> call = mHomeDataService.getClassificationReportList(map);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ClassificationReportSearchResult getClassificationNewsResult(String starttime, String endtime, int page, int pageSize, String search, String doccolumns, String doctypes, String industrycodes, String brokers, String stkcodes, String analystIds, int pageNumStart, boolean sortByPagenum, boolean sortByHot, boolean sortByTime, String investrank, String industryrank, boolean marketOC, int clickFrom, String hyperSearchField, String notIds, String notTypes, String endDateStr) {
        // This builds the same map as the report search, with two differences: filterQuery=true
        // replaces extraType, and there is no captcha parameter. The response is mapped to the
        // same ClassificationReportSearchResult type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("starttime", starttime == null ? "" : starttime);
        map.put("endtime", endtime == null ? "" : endtime);
        map.put("search", search == null ? "" : search);
        map.put("doccolumns", doccolumns == null ? "" : doccolumns);
        map.put("doctypes", doctypes == null ? "" : doctypes);
        map.put("industrycodes", industrycodes == null ? "" : industrycodes);
        map.put("brokers", brokers == null ? "" : brokers);
        map.put("stkcodes", stkcodes == null ? "" : stkcodes);
        map.put("analystIds", analystIds == null ? "" : analystIds);
        map.put("sortByPagenum", sortByPagenum);
        map.put("sortByHot", sortByHot);
        map.put("sortByTime", sortByTime);
        map.put("investrank", investrank == null ? "" : investrank);
        map.put("industryrank", industryrank == null ? "" : industryrank);
        map.put("marketOC", marketOC);
        map.put("clickFrom", clickFrom);
        map.put("hyperSearchField", hyperSearchField == null ? "" : hyperSearchField);
        map.put("filterQuery", true);
        if (pageNumStart > 0) {
            map.put("pageNumStart", pageNumStart);
        }
        if (sortByTime) {
            map.put("notIds", notIds == null ? "" : notIds);
            map.put("notTypes", notTypes == null ? "" : notTypes);
            if (!TextUtils.isEmpty(endDateStr)) {
                map.put("endDateStr", endDateStr);
            }
        }


        Call<ClassificationReportSearchResult> call = mHomeDataService.getClassificationNewsList(map);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ClassificationResult getClassificationResult(int page, boolean isCode, String code, int pageSize,
                                                        String sortField, String sortOrder) {
        Call<ClassificationResult> call;
        // isCode picks the endpoint. True uses getClassificationList and false uses
        // getClassificationTypeList, and both receive the same five arguments in the same order.
        if (isCode) {
            call = mHomeDataService.getClassificationList(page, code, pageSize, sortField, sortOrder);
        } else {
            call = mHomeDataService.getClassificationTypeList(page, code, pageSize, sortField, sortOrder);
        }
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ClassificationResult getClassificationResult(int page, int pageSize, String code) {
        // This three-argument overload calls yet another getClassificationList overload, passing
        // page, pageSize and code in that order.
        Call<ClassificationResult> call = mHomeDataService.getClassificationList(page, pageSize, code);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ClassificationResult getClassificationResultFutures(int page, String code, int pageSize, String sortField) {
        // The futures listing passes page, code, pageSize and sortField in that order; the method
        // name is used as it stands.
        Call<ClassificationResult> call = mHomeDataService.getClassificationListFutres(page, code, pageSize, sortField);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public SearchRecommendSetting getClassificationRecommend() {
        // This method and the four below take no arguments, and each maps one parameterless
        // service call to its bean type.
        Call<SearchRecommendSetting> call = mHomeDataService.getUserRecommendParam();
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ClassifyColumnBean getClassifyColumn() {
        Call<ClassifyColumnBean> call = mHomeDataService.getClassifyColumnList();
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ClassifyIndustryBean getClassifyIndustry() {
        Call<ClassifyIndustryBean> call = mHomeDataService.getClassifyIndustryList();
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ClassifyBrokerBean getClassifyBroker() {
        Call<ClassifyBrokerBean> call = mHomeDataService.getClassifyBrokerList();
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ClassifyStockBean getClassifyStock() {
        Call<ClassifyStockBean> call = mHomeDataService.getClassifyStockList();
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

}
