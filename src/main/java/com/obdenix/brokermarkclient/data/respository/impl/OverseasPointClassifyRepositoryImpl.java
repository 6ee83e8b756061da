package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.OverseasPointResult;
import com.obdenix.brokermarkclient.data.model.classify.TypeBean;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.OverseasPointClassifyService;
import java.util.HashMap;
import retrofit2.Call;

/**
 * OverseasPointClassifyService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class OverseasPointClassifyRepositoryImpl {

    private final OverseasPointClassifyService service;

    public OverseasPointClassifyRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(OverseasPointClassifyService.class);
    }

    public TypeBean getTypeList() {
        return HttpReqBaseApi.getInstance().executeHttp(service.getTypeList());
    }

    public IndustryBean getIndustryList() {
        return HttpReqBaseApi.getInstance().executeHttp(service.getIndustryList());
    }

    public OverseasPointResult getOverseasSearchResultList(HashMap<String, Object> param) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOverseasSearchResultList(param));
    }

    public OverseasPointResult getCjCastAggregationSearchResultList(HashMap<String, Object> param) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getCjCastAggregationSearchResultList(param));
    }

    public OverseasPointResult getAutoNewsAggregationSearchResultList(HashMap<String, Object> param) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getAutoNewsAggregationSearchResultList(param));
    }
}

