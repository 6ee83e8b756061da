/*
 * Retrofit endpoints for negative-news and major public-opinion lists, plus the list of opinion
 * categories; both list methods post a form-encoded body built from the caller's map.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclient.data.model.negative.TypeResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NegativeNewsService {

    /**
     * One path serves both lists, and the two methods build identical requests, so any difference
     * between the lists comes only from the entries the caller puts in the param map.
     */
    String CONSENSUS_LIST = "newsadapter/fulltextsearch/fulltext_search_simple.json";//负面新闻列表和重大舆情列表
    String IMPORTANT_CONSENSUS_TYPE_LIST = "impnews/searchTypes.json";//重大舆情分类

    //负面新闻列表
    @FormUrlEncoded
    @POST(CONSENSUS_LIST)
    Call<NegativeNews> getNegativeNewsList(@FieldMap HashMap<String, Object> param);

    //重大舆情列表
    @FormUrlEncoded
    @POST(CONSENSUS_LIST)
    Call<NegativeNews> getImportantConsensusList(@FieldMap HashMap<String, Object> param);

    //重大舆情分类
    @POST(IMPORTANT_CONSENSUS_TYPE_LIST)
    Call<TypeResult> getImportantConsensusTypeList();
}
