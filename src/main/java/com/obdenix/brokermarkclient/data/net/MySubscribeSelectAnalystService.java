/*
 * Retrofit endpoints that feed analyst selection for subscriptions: a free-text analyst search,
 * plus three parameterless lists of brokerage categories, most-read analysts and new-wealth
 * analysts.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.mysubscribe.HotAnalystResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.IndustrySearchResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.NewWealthResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SearchAnalystResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MySubscribeSelectAnalystService {
    String SEARCH_ANALYST_URL = "analyst/list.json"; //搜索分析师
    String GET_INDUSTRY = "report/brokers_ab.json";//机构分类
    /**
     * The type and day filters are fixed in the path, so getHotAnalystData always asks for
     * type=analysts with day=d0, and the caller cannot change them.
     */
    String HOT_ANALYST_DATA_URL = "newbigdata/mostreadStats.json?type=analysts&day=d0"; //热门分析师接口
    /**
     * The response is read as a List of NewWealthResult rather than a single wrapper result
     * object.
     */
    String NEW_WEALTH_DATA_URL = "expect/xcf_analysts.json";//财经分析师接口

    //列表 搜索分析师
    @POST(SEARCH_ANALYST_URL)
    Call<SearchAnalystResult> getSearchAnalystData(@Query("search") String search);

    //机构分类
    @POST(GET_INDUSTRY)
    Call<IndustrySearchResult> getIndustryData();

    //热门分析师接口
    @POST(HOT_ANALYST_DATA_URL)
    Call<HotAnalystResult> getHotAnalystData();

    //新财富接口
    @POST(NEW_WEALTH_DATA_URL)
    Call<List<NewWealthResult>> getNewWealthData();
}
