package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.OverseasPointResult;
import com.obdenix.brokermarkclient.data.model.classify.TypeBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 海外观点
 */

public interface OverseasPointClassifyService {
    /**
     * mergerShow=1 is fixed in the path, so getTypeList cannot vary it per call.
     */
    String TYPE_LIST = "newOpen/getOpenRemarks.json?mergerShow=1";//公开信息分类
    String INDUSTRY_LIST = "sector/sectors.json";//区域分类
    /**
     * Retrofit rejects a null map, key or value in the field maps passed to these search methods;
     * every other value is sent in its string form.
     */
    String OPINION_ES_LIST_URL = "newsadapter/opinion/fulltext_opinion_search.json";//海外观点分页列表搜索接口
    String CAST_ES_LIST_URL = "newsadapter/cjcast/fulltext_cast_search.json";//实时聚宽解读搜索接口
    String AUTO_NEWS_ES_LIST_URL = "newsadapter/cjautonews/fulltext_autonews_search.json";//自动研报上传动态接口

    //公开信息分类
    @POST(TYPE_LIST)
    Call<TypeBean> getTypeList();

    //区域分类
    @POST(INDUSTRY_LIST)
    Call<IndustryBean> getIndustryList();

    //海外观点
    @FormUrlEncoded
    @POST(OPINION_ES_LIST_URL)
    Call<OverseasPointResult> getOverseasSearchResultList(@FieldMap HashMap<String, Object> param);

    //实时聚宽解读
    @FormUrlEncoded
    @POST(CAST_ES_LIST_URL)
    Call<OverseasPointResult> getCjCastAggregationSearchResultList(@FieldMap HashMap<String, Object> param);

    //自动研报上传动态接口
    @FormUrlEncoded
    @POST(AUTO_NEWS_ES_LIST_URL)
    Call<OverseasPointResult> getAutoNewsAggregationSearchResultList(@FieldMap HashMap<String, Object> param);
}
