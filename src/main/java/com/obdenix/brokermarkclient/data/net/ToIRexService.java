/*
 * Retrofit interface for the research report home screens: latest coverage, rating upgrades and
 * sell ratings, hot reports, watchlist reports, and applying for or checking user access. Fixed
 * filters such as dateoff=7, investrank and MYSTOCK=ALL are appended to the path constants, and
 * the page and pagesize arguments follow them as query parameters.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.kanyanbao.FirstCoverDataItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybDataItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybMySelectData;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ToIRexService {

    /**
     * Shared page size of 20 for hot-report paging.
     */
    int GET_HOT_REPORT_PAGESIZE = 20;

    /**
     * Serves both rating feeds, filtered by investrank=UPGRADE or investrank=sell.
     */
    String GET_FIRST_REPORT_DATA_URL = "report/indexSearchResult.json";
    /**
     * Two methods post here with the same type, page and pagesize parameters; they differ only in
     * whether the body is parsed as KybDataItem or FirstCoverDataItem.
     */
    String GET_FIRST_REPORT_COVER_URL = "report/indexFirstSnip.json";
    String GET_APPLY_USER_OPEN_URL = "newsadapter/open/applyOpen.json";
    String GET_USER_AUTH_URL = "newsadapter/open/user_open.json";//权限查询
    String GET_HOT_REPORT_DATA_URL = "report/indexRecResult.json";
    /**
     * Always queried with MYSTOCK=ALL for the watchlist report feed.
     */
    String GET_MY_SELECT_REPORT_DATA_URL = "report/search.json";


    /**
     * 获取研报首页的最新覆盖数据
     */
    @POST(GET_FIRST_REPORT_COVER_URL + "?dateoff=7")
    Call<KybDataItem> getKybFirstCoverData(@Query("type") String codes, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 升级调研首页数据
     */
    @POST(GET_FIRST_REPORT_COVER_URL + "?dateoff=7")
    Call<FirstCoverDataItem> getKybFirstResearchData(@Query("type") String codes, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 评级上调
     */
    @POST(GET_FIRST_REPORT_DATA_URL + "?investrank=UPGRADE")
    Call<KybDataItem> getKybUpgradedata(@Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 卖出评级
     */
    @POST(GET_FIRST_REPORT_DATA_URL + "?investrank=sell")
    Call<KybDataItem> getKybSellData(@Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 申请用户权限
     */
    @POST(GET_APPLY_USER_OPEN_URL)
    Call<ResponseBody> applyUserOpen(@Query("name") String name);

    /**
     * Returns the raw OkHttp ResponseBody, which the caller must parse and close.
     */
    @POST(GET_USER_AUTH_URL)
    Call<ResponseBody> getUserAuth();

    /**
     * 我的选股报告
     */
    @POST(GET_MY_SELECT_REPORT_DATA_URL + "?MYSTOCK=ALL")
    Call<KybMySelectData> getKybMySelectData(@Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 热门报告
     */
    @POST(GET_HOT_REPORT_DATA_URL)
    Call<KybDataItem> getKybHotData(@Query("page") int page, @Query("pagesize") int pagesize);

}
