package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.relationshipstock.RelationshipStockAutoSearch;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.RelationshipStockService;
import retrofit2.Call;
import com.obdenix.brokermarkclient.data.respository.RelationshipStockRepository;

/**
 * RelationshipStockService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class RelationshipStockRepositoryImpl implements RelationshipStockRepository {

    private final RelationshipStockService service;

    public RelationshipStockRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(RelationshipStockService.class);
    }

    public RelationshipStockAutoSearch getRelationshipStock(String query, int rowlimit) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getRelationshipStock(query, rowlimit));
    }

    @Override
    public RelationshipStockAutoSearch getRelationshipStockResult(int page, String keyword) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getRelationshipStock(keyword, page));
    }
}

