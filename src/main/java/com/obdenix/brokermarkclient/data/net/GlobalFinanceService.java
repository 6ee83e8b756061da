/*
 * Declares Retrofit endpoints for full-text search, question-and-answer lists, the economic
 * calendar, attachment read logging and the user's search recommendation settings. Paths are
 * relative and are resolved against the base URL of the Retrofit instance. Query values that are
 * null are left out of the URL. The form map of the search call rejects null values instead.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.index.SearchRecommendSetting;
import com.obdenix.brokermarkclient.data.model.statistics.AllContentDataResult;
import com.obdenix.brokermarkclient.data.model.statistics.AnswerQuestionData;
import com.obdenix.brokermarkclient.data.model.statistics.EconomicsAllResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GlobalFinanceService {

    String FULLTEXT_SEARCH_URL = "newsadapter/fulltextsearch/fulltext_search.json";
    /**
     * Every map entry becomes a form field. Retrofit turns the Object values into text through its
     * string converter and throws if a key or a value is null.
     */
    @FormUrlEncoded
    @POST(FULLTEXT_SEARCH_URL)
    Call<AllContentDataResult> getAllContentData(@FieldMap HashMap<String, Object> params);


    String ANSWER_QALIST_SEARCH_URL = "qa/qaList.json";
    @POST(ANSWER_QALIST_SEARCH_URL)
    Call<AnswerQuestionData> getAnswerData(@Query("keyword") String keyword,@Query("page") String page,
                                           @Query("pageSize") String pageSize);

    String CONF_GLOBAL_FINANCE_URL = "economic/find_economicCalendar.json";
    @POST(CONF_GLOBAL_FINANCE_URL)
    Call<EconomicsAllResult> getGlobalFinance(@Query("targetId") String targetId,@Query("page") String page,
                                              @Query("pageSize") String pageSize, @Query("startDate") String startDate,
                                              @Query("endDate") String endDate, @Query("yearMonthDay") String yearMonthDay);

    String SET_DOWNLOAD = "newsadapter/log/saveAttachDocReadLog.json";
    @POST(SET_DOWNLOAD)
    Call<HttpResult> setDownload(@Query("docType") String docType,@Query("docId") String docId);

    /**
     * Posts to the same endpoint as the two-argument overload. Java picks this overload when an
     * attachId is passed, and it adds that query parameter.
     */
    @POST(SET_DOWNLOAD)
    Call<HttpResult> setDownload(@Query("docType") String docType,@Query("docId") String docId,@Query("attachId") String attachId);

    String GET_USER_RECOMMEND_PARAM = "newsadapter/recomParam/getUserRecomParam.json";
    @POST(GET_USER_RECOMMEND_PARAM)
    Call<SearchRecommendSetting> getUserRecommendParam();

    /**
     * The fixed saveType is part of the path, so Retrofit appends the method's queries after it.
     * For example, setUserRecommendParam(1, "a") posts
     * saveOrUpdateUserRecomParam.json?saveType=indexSearch&indexSortByTime=1&hyperSearchFields=a.
     */
    String SET_USER_RECOMMEND_PARAM = "newsadapter/recomParam/saveOrUpdateUserRecomParam.json?saveType=indexSearch";
    @POST(SET_USER_RECOMMEND_PARAM)
    Call<HttpResult> setUserRecommendParam(@Query("indexSortByTime") int indexSortByTime, @Query("hyperSearchFields") String hyperSearchFields);

    /**
     * Uses the same endpoint as the index-search setting and differs only in the fixed saveType
     * value in its path.
     */
    String SET_USER_REPORT_RECOMMEND_PARAM = "newsadapter/recomParam/saveOrUpdateUserRecomParam.json?saveType=reportHome";
    @POST(SET_USER_REPORT_RECOMMEND_PARAM)
    Call<HttpResult> setUserReportRecommendParam(@Query("kybHyperSearchFields") String kybHyperSearchFields);
}
