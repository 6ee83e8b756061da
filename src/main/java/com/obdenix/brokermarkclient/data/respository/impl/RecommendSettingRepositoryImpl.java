package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.RecommendSettingService;
import retrofit2.Call;

/**
 * RecommendSettingService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class RecommendSettingRepositoryImpl {

    private final RecommendSettingService service;

    public RecommendSettingRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(RecommendSettingService.class);
    }

    public RecommendSettings getRecommendSettings() {
        return HttpReqBaseApi.getInstance().executeHttp(service.getRecommendSettings());
    }

    public HttpResult updateRecommendSettings(String dayoff, String timeBoost, String hotBoost, String personalBoost, String guessLikeBoost, String hotEntity, String personalEntity, String guessLikeEntity, String myStockEntity, String myBondIssuerEntity, String feel, String reportsType) {
        return HttpReqBaseApi.getInstance().executeHttp(service.updateRecommendSettings(dayoff, timeBoost, hotBoost, personalBoost, guessLikeBoost, hotEntity, personalEntity, guessLikeEntity, myStockEntity, myBondIssuerEntity, feel, reportsType));
    }

    public HttpResult updateDetailFontSettings(int fontLevel) {
        return HttpReqBaseApi.getInstance().executeHttp(service.updateDetailFontSettings(fontLevel));
    }

    public HttpResult updateMyStockSettings(int mystock) {
        return HttpReqBaseApi.getInstance().executeHttp(service.updateMyStockSettings(mystock));
    }

    public HttpResult updateMyStockTypeSettings(int mystock, String impnewsSearchType) {
        return HttpReqBaseApi.getInstance().executeHttp(service.updateMyStockTypeSettings(mystock, impnewsSearchType));
    }
}

