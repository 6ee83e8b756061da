/*
 * Retrofit interface for analyst endpoints: listing hot analysts, checking subscriptions,
 * searching, and subscribing or unsubscribing by analyst id. Each method returns a Call that sends
 * nothing until it is executed or enqueued.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.analyst.SearchAnalyst;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AnalystViewService {
    String HOT_ANALYST = "newAnalyst/hotAnalyst.json";//获取热门分析师列表

    /**
     * Returns a raw ResponseBody, so the caller reads and parses the reply itself.
     */
    @POST(HOT_ANALYST)
    Call<ResponseBody> getHotAnalyst(@Query("row") int row);

    String CHECK_ANALYST = "list/checkAnalystSub.json";//根据分析师Id列表判断是否订阅了其中的任意分析师
    /**
     * The Java parameter indcodes is sent under the query key analystIds.
     */
    @POST(CHECK_ANALYST)
    Call<ResponseBody> checkAnalyst(@Query("analystIds") String indcodes);

    String SEARCH_ANALYST = "expect/analyst_search.json";//搜索分析师
    @POST(SEARCH_ANALYST)
    Call<SearchAnalyst> searchAnalyst(@Query("indcode") String indcode, @Query("rows") int rows, @Query("query") String query, @Query("broker") String broker);


    String SUBSCRIBE_ANALYST = "analyst/subAnalyst.json";//订阅分析师
    @POST(SUBSCRIBE_ANALYST)
    Call<HttpResult> subscribeAnalyst(@Query("analystId") String analystId);


    String CANCEL_ANALYST = "analyst/cancelSubAnalyst.json";//取消订阅分析师
    @POST(CANCEL_ANALYST)
    Call<HttpResult> cancelSubscribeAnalyst(@Query("analystId") String analystId);

}
