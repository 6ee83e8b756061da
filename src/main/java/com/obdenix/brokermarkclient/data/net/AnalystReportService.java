package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystDetail;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystNewReport;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 分析师详情、报告、覆盖股票与评级历史。
 */
public interface AnalystReportService {

    @GET("analyst/analyst_detail.json")
    Call<AnalystDetail> getAnalystDetail(@Query("analystId") String analystId);

    @GET("analyst/analyst_reports.json")
    Call<AnalystAllReport> getAnalystReports(@Query("analystId") String analystId, @Query("page") int page);

    @GET("analyst/analyst_new_reports.json")
    Call<AnalystNewReport> getNewReports(@Query("analystId") String analystId, @Query("page") int page);

    @GET("analyst/cover_stocks.json")
    Call<ArrayList<AnalystCoverStockSimple>> getCoverStocks(@Query("analystId") String analystId);

    @GET("analyst/stock_rating_history.json")
    Call<ArrayList<AnalystCoverStockSimple>> getStockRatingHistory(@Query("analystId") String analystId, @Query("stkcode") String stockCode);
}
