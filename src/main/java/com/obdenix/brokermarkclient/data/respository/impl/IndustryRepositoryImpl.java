package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.OverseasPointClassifyService;

/**
 * 行业筛选项：栏目与行业列表（sector/sectors.json）。
 */
public class IndustryRepositoryImpl {

    private final OverseasPointClassifyService service;

    public IndustryRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(OverseasPointClassifyService.class);
    }

    public IndustryBean getIndustryList() {
        return HttpReqBaseApi.getInstance().executeHttp(service.getIndustryList());
    }
}
