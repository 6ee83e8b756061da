/*
 * Retrofit endpoints that read and save the user's recommendation and display preferences. Every
 * save posts to one path, and the detail-font and my-stock saves append a fixed saveType to it,
 * while updateRecommendSettings sends all twelve values in one request.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecommendSettingService {
    String GET_RECOMMEND_SETTINGS = "newsadapter/recomParam/getUserRecomParam.json"; //返回用户个性化信息数据
    /**
     * updateRecommendSettings sends each of its twelve values as a query string, and Retrofit
     * drops any argument that is null from the URL.
     */
    String UPDATE_RECOMMEND_SETTINGS = "newsadapter/recomParam/saveOrUpdateUserRecomParam.json";

    //获取用户个性化信息数据
    @POST(GET_RECOMMEND_SETTINGS)
    Call<RecommendSettings> getRecommendSettings();

    //修改推荐设置
    @POST(UPDATE_RECOMMEND_SETTINGS)
    Call<HttpResult> updateRecommendSettings(@Query("dayoff") String dayoff,
                                             @Query("timeBoost") String timeBoost,
                                             @Query("hotBoost") String hotBoost,
                                             @Query("personalBoost") String personalBoost,
                                             @Query("guessLikeBoost") String guessLikeBoost,
                                             @Query("hotEntity") String hotEntity,
                                             @Query("personalEntity") String personalEntity,
                                             @Query("guessLikeEntity") String guessLikeEntity,
                                             @Query("myStockEntity") String myStockEntity,
                                             @Query("myBondIssuerEntity") String myBondIssuerEntity,
                                             @Query("feel") String feel,
                                             @Query("reportsType") String reportsType);

    /**
     * saveType=detail is fixed in the path, and fontLevel is appended after it as an
     * always-present integer.
     */
    @POST(UPDATE_RECOMMEND_SETTINGS + "?saveType=detail")
    Call<HttpResult> updateDetailFontSettings(@Query("fontLevel") int fontLevel);

    /**
     * updateMyStockSettings and updateMyStockTypeSettings share saveType=entity2GS; the second
     * also sends impnewsSearchType, which is left out when it is null.
     */
    @POST(UPDATE_RECOMMEND_SETTINGS + "?saveType=entity2GS")
    Call<HttpResult> updateMyStockSettings(@Query("mystock") int mystock);

    @POST(UPDATE_RECOMMEND_SETTINGS + "?saveType=entity2GS")
    Call<HttpResult> updateMyStockTypeSettings(@Query("mystock") int mystock, @Query("impnewsSearchType") String impnewsSearchType);
}
