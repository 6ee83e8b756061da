package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystDetail;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystNewReport;
import com.obdenix.brokermarkclient.data.net.AnalystReportService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 分析师详情页的数据：详情、全部报告、最新报告、覆盖股票、个股评级历史。请求失败时返回 null。
 */
public class AnalystReportRepositoryImpl {

    private final AnalystReportService service;

    public AnalystReportRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(AnalystReportService.class);
    }

    public AnalystDetail getAnalystDetail(String analystId) {
        return body(service.getAnalystDetail(analystId));
    }

    public AnalystAllReport getAnalystReports(String analystId, int page) {
        return body(service.getAnalystReports(analystId, page));
    }

    public AnalystNewReport getNewReports(String analystId, int page) {
        return body(service.getNewReports(analystId, page));
    }

    public ArrayList<AnalystCoverStockSimple> getCoverStocks(String analystId) {
        return body(service.getCoverStocks(analystId));
    }

    public ArrayList<AnalystCoverStockSimple> getStockRatingHistory(String analystId, String stockCode) {
        return body(service.getStockRatingHistory(analystId, stockCode));
    }

    private static <T> T body(Call<T> call) {
        try {
            Response<T> response = call.execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
