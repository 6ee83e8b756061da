package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingReportResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingResearchResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingStockResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.RankingService;
import okhttp3.ResponseBody;
import retrofit2.Call;
import com.obdenix.brokermarkclient.data.respository.RankingRepository;

/**
 * RankingService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class RankingRepositoryImpl implements RankingRepository {

    private final RankingService service;

    public RankingRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(RankingService.class);
    }

    public RankingResearchResult getRankingResearchList(String type, String day) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getRankingResearchList(type, day));
    }

    public HttpResult getAllStockList() {
        return HttpReqBaseApi.getInstance().executeHttpJson(service.getAllStockList());
    }

    public RankingStockResult getRankingStockList(String type, String day) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getRankingStockList(type, day));
    }

    public RankingReportResult getRankingReportList(String type, String day) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getRankingReportList(type, day));
    }
}

