/*
 * Retrofit interface for usage statistics on meetings and news: per-item click and join logs,
 * paged usage snapshots, and a monthly industry ranking. Every value goes in the URL query, and
 * because most values are Strings, a null one is simply left out. Per-item logs return a bare JSON
 * array mapped to an ArrayList of ConfClickResult, while snapshots return the wrapped
 * DataStatisticsResult.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.statistics.ConfClickResult;
import com.obdenix.brokermarkclient.data.model.statistics.DataStatisticsResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DataStatisticsService {
    //大咖点击率统计
    String CONF_CLICK_LOG_URL = "newsadapter/count/conf_click_log.json";

    /**
     * itCustomer is sent as text. getCjnewsClickLog uses the same three-key shape, with newsId in
     * place of confId.
     */
    @POST(CONF_CLICK_LOG_URL)
    Call<ArrayList<ConfClickResult>> getConfClickLog(@Query("confId") String confId,
                                              @Query("openId") String openId,
                                              @Query("itCustomer") String itCustomer);

    //点击使用情况
    String CONF_USAGE_SNIP_URL = "newsadapter/count/conf_usage_snip.json";

    /**
     * page and pageSize are Strings here, so the caller converts numbers itself, for example "1"
     * and "20". The key is camelCase pageSize, unlike pagesize in the report services.
     */
    @POST(CONF_USAGE_SNIP_URL)
    Call<DataStatisticsResult> getConfUsageSnip(@Query("sort") String sort,
                                                @Query("sortType") String sortType,
                                                @Query("openId") String openId,
                                                @Query("page") String page,
                                                @Query("pageSize") String pageSize);

    //行业排名
    String RANK_BYINDUSTRY_URL = "newsadapter/count/open_rank_byindustry.json";

    /**
     * Returns a raw body, and yearMonth is passed exactly as the caller gives it.
     */
    @POST(RANK_BYINDUSTRY_URL)
    Call<ResponseBody> getRankByindustry(@Query("yearMonth") String yearMonth,
                                                        @Query("openId") String openId);

    //大咖参会统计
    String CONF_JOIN_LOG_URL = "newsadapter/count/conf_join_log.json";

    /**
     * Returns the same reply type as the click log, but the request has no itCustomer key.
     */
    @POST(CONF_JOIN_LOG_URL)
    Call<ArrayList<ConfClickResult>> getConfJoinLog(@Query("confId") String confId,
                                                     @Query("openId") String openId);



    //资讯点击率统计
    String CJNEWS_CLICK_LOG_URL = "newsadapter/count/cjnews_click_log.json";

    @POST(CJNEWS_CLICK_LOG_URL)
    Call<ArrayList<ConfClickResult>> getCjnewsClickLog(@Query("newsId") String newsId,
                                                     @Query("openId") String openId,
                                                     @Query("itCustomer") String itCustomer);

    //点击使用情况
    String CJNEWS_USAGE_SNIP_URL = "newsadapter/count/report_usage_snip.json";

    @POST(CJNEWS_USAGE_SNIP_URL)
    Call<DataStatisticsResult> getCjnewsUsageSnip(@Query("sort") String sort,
                                                @Query("sortType") String sortType,
                                                @Query("openId") String openId,
                                                @Query("page") String page,
                                                @Query("pageSize") String pageSize);

}
