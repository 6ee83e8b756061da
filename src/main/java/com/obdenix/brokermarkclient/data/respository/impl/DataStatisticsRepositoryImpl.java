/*
 * Statistics queries go through a service built once in the constructor from the shared
 * HttpReqBaseApi and are run through its executeHttp or executeHttpJson. Usage-summary methods
 * cast whatever executeHttp returns to DataStatisticsResult. Click and join log methods unwrap the
 * list held in an HttpListResult when errorCode is 200, and otherwise return a fresh empty list.
 * The industry ranking returns the raw-body HttpResult unparsed.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.statistics.ConfClickResult;
import com.obdenix.brokermarkclient.data.model.statistics.DataStatisticsResult;
import com.obdenix.brokermarkclient.data.net.DataStatisticsService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.DataStatisticsRepository;

import java.util.ArrayList;

import retrofit2.Call;

public class DataStatisticsRepositoryImpl implements DataStatisticsRepository {

    private DataStatisticsService dataStatisticsService;

    public DataStatisticsRepositoryImpl() {
        // Every method below uses this one service instance, so it must exist before any call.
        dataStatisticsService = HttpReqBaseApi.getInstance().createService(DataStatisticsService.class);
    }

    @Override
    public DataStatisticsResult getConfUsageSnip(String startDate, String endDate, String userName, String pageType, String sortType) {
        Call<DataStatisticsResult> call = dataStatisticsService.getConfUsageSnip(startDate, endDate, userName, pageType, sortType);
        // The cast assumes executeHttp produced a DataStatisticsResult for this call; any other
        // HttpResult subtype would throw ClassCastException here.
        return (DataStatisticsResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ArrayList<ConfClickResult> getConfClickLog(String infoId, String startDate, String endDate) {
        Call<ArrayList<ConfClickResult>> call = dataStatisticsService.getConfClickLog(infoId, startDate, endDate);
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        // Only errorCode 200 counts as success, and in that case the result must be an
        // HttpListResult. Any other code returns an empty list, so callers cannot tell an empty
        // log from a failed request.
        if (httpResult.errorCode == 200) {
            HttpListResult httpListResult = (HttpListResult) httpResult;
            // This is a raw cast, so it succeeds only if dataList really is an ArrayList at
            // runtime; the element type is not checked here.
            return (ArrayList) httpListResult.dataList;
        }
        return new ArrayList<>();
    }

    @Override
    public ArrayList<ConfClickResult> getConfJoinLog(String infoId, String userIds) {
        Call<ArrayList<ConfClickResult>> call = dataStatisticsService.getConfJoinLog(infoId, userIds);
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        // This is the same success test and unwrapping as the click log, with userIds passed to
        // the service as one string.
        if (httpResult.errorCode == 200) {
            HttpListResult httpListResult = (HttpListResult) httpResult;
            return (ArrayList) httpListResult.dataList;
        }
        return new ArrayList<>();
    }

    @Override
    public DataStatisticsResult getCjnewsUsageSnip(String startDate, String endDate, String userName, String pageType, String sortType) {
        Call<DataStatisticsResult> call = dataStatisticsService.getCjnewsUsageSnip(startDate, endDate, userName, pageType, sortType);
        return (DataStatisticsResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ArrayList<ConfClickResult> getCjnewsClickLog(String infoId, String startDate, String endDate) {
        Call<ArrayList<ConfClickResult>> call = dataStatisticsService.getCjnewsClickLog(infoId, startDate, endDate);
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        // This uses the same 200-or-empty-list rule as the conference click log.
        if (httpResult.errorCode == 200) {
            HttpListResult httpListResult = (HttpListResult) httpResult;
            return (ArrayList) httpListResult.dataList;
        }
        return new ArrayList<>();
    }

    @Override
    public HttpResult getRankByindustry(String startDate, String endDate) {
        Call<ResponseBody> call = dataStatisticsService.getRankByindustry(startDate, endDate);
        // The call carries a plain ResponseBody, so the result is the base HttpResult and the
        // caller must read the body text itself, as the event repository does with resultJson.
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }
}
