package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadListModelResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.ReadDataService;
import com.obdenix.brokermarkclient.data.respository.ReadReportDataRepository;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 播读数据：热门报告、CFA 观察、观点与可播读的订阅列表。列表请求失败时返回 null。
 */
public class ReadDataRepositoryImpl implements ReadReportDataRepository {

    private final ReadDataService service;

    public ReadDataRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(ReadDataService.class);
    }

    @Override
    public ArrayList<ReadEventsResult> getReadViewPoint(String pageNo, String date) {
        return body(service.getReadViewPoints(pageNo, date));
    }

    @Override
    public ArrayList<ReadEventsResult> getReadEvents(String pageNo, String date) {
        return body(service.getReadEvents(pageNo, date));
    }

    @Override
    public ArrayList<ReadListModelResult> getSpeakable() {
        return body(service.getSpeakable());
    }

    @Override
    public ReadReportResult getReadHotReport(String pageNo, String pageSize, String date) {
        // the read-aloud screens pass the column's own list URL here
        String url = date != null && date.contains("://") ? date
                : ReadDataService.GET_HOT_REPORTS_URL + (TextUtils.isEmpty(date) ? "" : "?date=" + date);
        return HttpReqBaseApi.getInstance().executeHttp(service.getHotReportsData(url, pageNo, pageSize));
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
