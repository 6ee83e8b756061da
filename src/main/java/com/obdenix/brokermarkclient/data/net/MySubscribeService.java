/*
 * Retrofit endpoints for managing the user's subscriptions. They list subscriptions, either all of
 * them or with keyType=SECTOR, adopt templates, create region, industry and package subscriptions,
 * subscribe to analysts, delete, toggle push, and fetch sector, brokerage and industry lists.
 * Every method is a POST whose arguments go as URL query parameters. Most mutating calls return
 * the generic HttpResult, so the outcome has to be read from that wrapper rather than from a typed
 * payload.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.IndustryResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.PlateResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribesResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.TemplateData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MySubscribeService {
    /**
     * isMerger=false is fixed in the path, so getPlateList cannot request anything else for that
     * flag.
     */
    String PLATE_LIST = "sector/sectors.json?isMerger=false";
    String CREATE_PLATE = "newsubscribe/create_search.json";
    //区域 套餐 行业 分析师
    String GET_SUBSCRIBE_PLATE_LIST = "user/mySubscribes.json?keyType=SECTOR";

    String MY_SUBSCRIBE_DATA_URL = "user/mySubscribes.json"; //我的订阅
    String TEMPLATE_SUBSCRIBE_DATA_URL = "list/templateSearches.json"; //模板订阅
    String CHANGE2MYSEARCH_URL = "list/change2MySearch.json"; //修改我的搜索订阅
    String CREATE_SEARCH_URL = "list/createSearch.json"; //创建订阅
    /**
     * DELETE_SUB_SEARCH_URL and DELETE_SUBSCRIBE hold the same path, so getDeleteSubSearchData and
     * getDeleteSubscribe send an identical request carrying the id query parameter.
     */
    String DELETE_SUB_SEARCH_URL = "report/deleteSearch.json"; //删除搜索订阅
    String DELETE_SUBSCRIBE = "report/deleteSearch.json"; //删除订阅
    String CREATE_ANALYST_SEARCH_URL = "analyst/subAnalyst.json"; //订阅分析师
    String UPDATE_ANALYST_SEARCH_URL = "analyst/cancelSubAnalyst.json"; //取消订阅分析师
    /**
     * MySubscribeSelectAnalystService also requests this path as GET_INDUSTRY, but here
     * getOrganizationList reads the reply as IndustryResult instead of IndustrySearchResult.
     */
    String ORGANIZATION = "report/brokers_ab.json";//机构列表
    String MORNING = "morning/update_search.json"; //晨会统计
    String INDUSTRY_LIST = "user/searchSave.json"; //获取行业列表
    /**
     * IS_PUSH and USER_TOGGLE_PUSH_URL share one path. getIsPush sends push as a boolean,
     * serialized as true or false, while getTogglePushData passes push as a String that the caller
     * formats.
     */
    String IS_PUSH = "user/togglePush.json";

    String USER_TOGGLE_PUSH_URL = "user/togglePush.json"; //切换订阅的推送状态

    //我的订阅
    @POST(MY_SUBSCRIBE_DATA_URL)
    Call<SubscribesResult> getMySubscribeList();

    //模板订阅
    @POST(TEMPLATE_SUBSCRIBE_DATA_URL)
    Call<List<TemplateData>> getTemplateSubscribeList();

    //修改订阅/模板添加
    @POST(CHANGE2MYSEARCH_URL)
    Call<HttpResult> getChangeToMySearchData(@Query("searchId") String searchId);

    //创建订阅
    @POST(CREATE_SEARCH_URL)
    Call<HttpResult> getTemplateSearchData(@Query("templateSearch") String templateSearchID);

    //创建订阅 区域 行业 套餐
    @POST(CREATE_PLATE)
    Call<HttpResult> getCreatePlateColumn(@Query("column") String column, @Query("industry") String industry, @Query("searchIds") String searchIds, @Query("push") boolean isPush);

    //删除订阅
    @POST(DELETE_SUBSCRIBE)
    Call<HttpResult> getDeleteSubscribe(@Query("id") String searchId);

    //订阅分析师
    @POST(CREATE_ANALYST_SEARCH_URL)
    Call<HttpResult> getCreateAnalystData(@Query("analystId") String analystId);

    //取消订阅分析师
    @POST(UPDATE_ANALYST_SEARCH_URL)
    Call<HttpResult> getUpdateAnalystData(@Query("analystId") String analystId);

    //删除搜索订阅
    @POST(DELETE_SUB_SEARCH_URL)
    Call<HttpResult> getDeleteSubSearchData(@Query("id") String searchId);

    //机构列表
    @POST(ORGANIZATION)
    Call<IndustryResult> getOrganizationList();

    //晨会统计
    @POST(MORNING)
    Call<HttpResult> getMorning(@Query("name") String name, @Query("broker") String broker, @Query("doctype") String doctype, @Query("searchId") String searchId);

    //获取行业列表
    @POST(INDUSTRY_LIST)
    Call<IndustryResult> getIndustryList(@Query("searchId") String searchId);

    @POST(USER_TOGGLE_PUSH_URL)
    Call<HttpResult> getTogglePushData(@Query("subscribeid") String subscribeid, @Query("push") String push);

    //订阅板块
    @POST(GET_SUBSCRIBE_PLATE_LIST)
    Call<SubscribesResult> getSubscribePlateList();

    //是否可以订阅推送的状态
    @POST(IS_PUSH)
    Call<HttpResult> getIsPush(@Query("subscribeid") String type, @Query("push") boolean isPush);

    //获取板块列表
    @POST(PLATE_LIST)
    Call<PlateResult> getPlateList();
}
