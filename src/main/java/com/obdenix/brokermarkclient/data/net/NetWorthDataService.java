package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.networth.NetWorthTimeResult;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 科研宝组合净值、指数走势与热点标签。走势数据为 {"data": [[日期, 值, 涨跌幅], ...]}。
 */
public interface NetWorthDataService {

    @GET("researchsite/portfolio/networth_time.json")
    Call<NetWorthTimeResult> getNetWorthTime(@Query("portfolioid") String portfolioId);

    @GET("researchsite/portfolio/networth_path.json")
    Call<ResponseBody> getPortfolioPath(@Query("portfolioid") String portfolioId);

    @GET("researchsite/index/index_path.json")
    Call<ResponseBody> getIndexPath(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("code") String code);

    @GET("researchsite/hottag/tag_detail.json")
    Call<ResponseBody> getHotTagDetails(@Query("tagid") String tagId);
}
