/*
 * Finance and content searches, recommendation settings, answers and download records go through a
 * service built once from HttpReqBaseApi and run by executeHttp. Most methods forward their
 * arguments straight to the service. getAllContentData instead gathers its many arguments into one
 * map, normalising nulls and adding fixed flags. setDownload picks one of two service overloads
 * depending on whether types is empty.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.index.SearchRecommendSetting;
import com.obdenix.brokermarkclient.data.model.statistics.AllContentDataResult;
import com.obdenix.brokermarkclient.data.model.statistics.AnswerQuestionData;
import com.obdenix.brokermarkclient.data.model.statistics.EconomicsAllResult;
import com.obdenix.brokermarkclient.data.net.GlobalFinanceService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.GlobalFinanceRepository;

import java.util.HashMap;

import retrofit2.Call;

public class GlobalFinanceRepositoryImpl implements GlobalFinanceRepository {

    private GlobalFinanceService globalFinanceService;

    public GlobalFinanceRepositoryImpl() {
        globalFinanceService = HttpReqBaseApi.getInstance().createService(GlobalFinanceService.class);
    }

    @Override
    public EconomicsAllResult getGlobalFinanceData(String dateLimit, String keyword, String page, String types, String notIds, String notTypes) {
        Call<EconomicsAllResult> call = globalFinanceService.getGlobalFinance(dateLimit, keyword, page, types, notIds, notTypes);
        return (EconomicsAllResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public AllContentDataResult getAllContentData(String search, String type, String page, String pageSize, String startDate, String endDate, String dateLimit, boolean errorCollect,
                                                  boolean sortByTime, String websiteType, String hyperSearchField, String notIds, String notTypes, String endDateStr) {
        // Values are typed Object because the map mixes strings and booleans, and the whole map is
        // handed to the service, so these key names are what it receives.
        HashMap<String, Object> maps = new HashMap<>();
        // Nullable text fields become an empty string so their keys are always present. page and
        // pageSize are put as given, null included.
        maps.put("search", search == null ? "" : search);
        maps.put("type", type == null ? "" : type);
        maps.put("page", page);
        maps.put("pageSize", pageSize);
        maps.put("startDate", startDate == null ? "" : startDate);
        maps.put("endDate", endDate == null ? "" : endDate);
        maps.put("dateLimit", dateLimit == null ? "" : dateLimit);
        // These three entries are fixed and sent on every call whatever the arguments.
        maps.put("highlightLevel", "1");
        maps.put("clickFrom", "0");
        maps.put("hyperSearchField", hyperSearchField == null ? "" : hyperSearchField);
        maps.put("boostReduction", true);
        maps.put("errorCollect", errorCollect);
        // When sortByTime is false, neither sortByTime nor matchPhrase is sent rather than being
        // sent as false, and endDateStr is ignored. With sortByTime true, a non-empty endDateStr
        // and a websiteType, the map grows from 14 keys to 18.
        if (sortByTime) {
            maps.put("sortByTime", true);
            maps.put("matchPhrase", true);
            if (!TextUtils.isEmpty(endDateStr)) {
                maps.put("endDateStr", endDateStr);
            }
        }
        // Unlike notIds and notTypes, which are always sent, even as an empty string, websiteType
        // is left out entirely when it is null or empty.
        if (!TextUtils.isEmpty(websiteType)) {
            maps.put("websiteType", websiteType);
        }
        maps.put("notIds", notIds == null ? "" : notIds);
        maps.put("notTypes", notTypes == null ? "" : notTypes);
        Call<AllContentDataResult> call = globalFinanceService.getAllContentData(maps);
        return (AllContentDataResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public SearchRecommendSetting getUserRecommendParam() {
        Call<SearchRecommendSetting> call = globalFinanceService.getUserRecommendParam();
        return (SearchRecommendSetting) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult setUserRecommendParam(int enabled, String name) {
        // The enabled integer and the name are forwarded unchanged; their allowed values are not
        // checked here.
        Call<HttpResult> call = globalFinanceService.setUserRecommendParam(enabled, name);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult setUserReportRecommendParam(String data) {
        Call<HttpResult> call = globalFinanceService.setUserReportRecommendParam(data);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public AnswerQuestionData getAnswerData(String title, String channel, String types) {
        Call<AnswerQuestionData> call = globalFinanceService.getAnswerData(title, channel, types);
        return (AnswerQuestionData) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult setDownload(String id, String title, String types) {
        Call<HttpResult> call;
        // A null or empty types selects the two-argument service call, so an empty types parameter
        // is never sent.
        if (TextUtils.isEmpty(types)) {
            call = globalFinanceService.setDownload(id, title);
        } else {
            call = globalFinanceService.setDownload(id, title, types);
        }
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
