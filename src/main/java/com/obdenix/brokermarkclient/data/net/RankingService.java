/*
 * Retrofit endpoints for ranking boards: research-visit rankings, the full stock dictionary as a
 * raw body, and most-read statistics filtered by type and day query strings.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.statistics.RankingReportResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingResearchResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingStockResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RankingService {

    String RESEARCH_LIST = "invrela/stats.json";//调研排行榜
    String ALL_STOCK_LIST = "report/stocks_dict.json";//获取全部股票
    /**
     * getRankingStockList and getRankingReportList post the same path and differ only in the
     * result class they parse into, so the type value passed must suit that class.
     */
    String RANKING_LIST = "newbigdata/mostreadStats.json";//评论  财经分析师  阅读

    //调研排行榜
    @POST(RESEARCH_LIST)
    Call<RankingResearchResult> getRankingResearchList(@Query("type") String type, @Query("day") String day);

    //获取全部股票
    @POST(ALL_STOCK_LIST)
    Call<ResponseBody> getAllStockList();

    //获取股票排行榜的数据 阅读排行榜
    @POST(RANKING_LIST)
    Call<RankingStockResult> getRankingStockList(@Query("type") String type, @Query("day") String day);

    //获取报告排行榜的数据 评论排行榜
    @POST(RANKING_LIST)
    Call<RankingReportResult> getRankingReportList(@Query("type") String type, @Query("day") String day);
}
