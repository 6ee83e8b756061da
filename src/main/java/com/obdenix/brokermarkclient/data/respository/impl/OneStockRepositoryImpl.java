package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mystock.MeetingDataPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNewPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNoticePOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockViewResultPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.ReportsDataResultPOJO;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.OneStockDataService;
import java.util.ArrayList;
import java.util.List;
import okhttp3.ResponseBody;
import retrofit2.Call;
import com.obdenix.brokermarkclient.data.respository.OneStockRepository;

/**
 * OneStockDataService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class OneStockRepositoryImpl implements OneStockRepository {

    private final OneStockDataService service;

    public OneStockRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(OneStockDataService.class);
    }

    public HttpResult getOneStockDataInfo(String code, String ifId) {
        return HttpReqBaseApi.getInstance().executeHttpJson(service.getOneStockDataInfo(code, ifId));
    }

    public HttpResult getFqData(String key, String fq) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getFqData(key, fq));
    }

    public OneStockConsensusResultPOJO getOneStockConsensus(String searchText, int page, int pageSize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockConsensus(searchText, page, pageSize));
    }

    public OneStockViewResultPOJO getOneStockView(String search, int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockView(search, page, pagesize));
    }

    public MeetingDataPOJO getOneStockMeeting(String search, int page, int pagesize, String start, String end) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockMeeting(search, page, pagesize, start, end));
    }

    public OneStockNewPOJO getOneStockNews(String search, int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockNews(search, page, pagesize));
    }

    public OneStockNoticePOJO getOneStockNotice(String search, int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockNotice(search, page, pagesize));
    }

    public ReportsDataResultPOJO getOneStockReportInfo(String search, int page, int pagesize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockReportInfo(search, page, pagesize));
    }

    @Override
    public OneStockViewResultPOJO getOneStockResult(String code, int page, int pageSize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockView(code, page, pageSize));
    }

    @Override
    public OneStockConsensusResultPOJO getOneStockConsensusResult(String code, int page, int pageSize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockConsensus(code, page, pageSize));
    }

    @Override
    public OneStockNoticePOJO getOneStockNoticeResult(String code, int page, int pageSize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockNotice(code, page, pageSize));
    }

    @Override
    public MeetingDataPOJO getOneStockMeetingResult(String code, int page, int pageSize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockMeeting(code, page, pageSize, "", ""));
    }

    @Override
    public OneStockNewPOJO getOneStockNewsResult(String code, int page, int pageSize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockNews(code, page, pageSize));
    }

    @Override
    public ReportsDataResultPOJO getReportsDataResult(String code, int page, int pageSize) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getOneStockReportInfo(code, page, pageSize));
    }

    /** 复权数据（每行一组字符串）；请求失败时为 null */
    @Override
    public ArrayList<List<String>> getFormerComplexRights(String complexCode, String issueType) {
        try {
            retrofit2.Response<ArrayList<List<String>>> response = service.getFqData(complexCode, issueType).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public HttpResult getOneStockData(String stockCode, String queueType) {
        return HttpReqBaseApi.getInstance().executeHttpJson(service.getOneStockDataInfo(stockCode, queueType));
    }
}

