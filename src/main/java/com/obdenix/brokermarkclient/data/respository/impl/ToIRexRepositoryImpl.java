package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.FirstCoverDataItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybDataItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybMySelectData;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.ToIRexService;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * ToIRexService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class ToIRexRepositoryImpl {

    private final ToIRexService service;

    public ToIRexRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(ToIRexService.class);
    }

    public KybDataItem getKybFirstCoverData(String codes, int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getKybFirstCoverData(codes, page, pagesize));
    }

    public FirstCoverDataItem getKybFirstResearchData(String codes, int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getKybFirstResearchData(codes, page, pagesize));
    }

    public KybDataItem getKybUpgradedata(int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getKybUpgradedata(page, pagesize));
    }

    public KybDataItem getKybSellData(int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getKybSellData(page, pagesize));
    }

    public HttpResult applyUserOpen(String name) {
        return HttpReqBaseApi.getInstance().executeHttpJson(service.applyUserOpen(name));
    }

    public HttpResult getUserAuth() {
        return HttpReqBaseApi.getInstance().executeHttpJson(service.getUserAuth());
    }

    public KybMySelectData getKybMySelectData(int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getKybMySelectData(page, pagesize));
    }

    public KybDataItem getKybHotData(int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getKybHotData(page, pagesize));
    }
}

