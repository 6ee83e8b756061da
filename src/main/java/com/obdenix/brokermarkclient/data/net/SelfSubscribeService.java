/*
 * Retrofit calls for a user's subscriptions: listing all of them, saving a hot subscription,
 * deleting, loading keyword types, stock groups and sectors, and running full-text searches over
 * subscribed keywords, stocks, news and reports. Management calls take query pairs. Each search
 * call posts a form built from a caller-filled HashMap and parses into SelfSubscribeItemEsBean or
 * AllContentDataResult. Several search paths are shared with SelfStockService, which parses some
 * of them into other models.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeAllResult;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeKeywordStockResult;
import com.obdenix.brokermarkclient.data.model.statistics.AllContentDataResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SelfSubscribeService {

    String GET_SELF_SUBSCRIBE_ALL_LIST = "newsubscribe/mysubscribes.json";
    String SAVE_SELF_SUBSCRIBE_HOT = "ifqueue/save_sub.json";
    String DELETE_SELF_SUBSCRIBE = "newsubscribe/deleteSubscribe.json";
    String GET_SELF_SUBSCRIBE_KEYWORD_TYPE_LIST = "newsubscribe/getSubscribeTypes.json";
    String GET_SELF_SUBSCRIBE_KEYWORD_STOCK_GROUP_LIST = "newStock/myStockList.json";
    String GET_SELF_SUBSCRIBE_KEYWORD_SECTOR_LIST = "sector/sectors.json";
    String SAVE_SELF_SUBSCRIBE_KEYWORD_LIST = "newsadapter/fulltextsearch/new_fulltext_search.json";
    String SAVE_KEYWORD_SUBSCRIBE = "keywordSub/dealKeywordSub.json";
    String GET_SELF_SUBSCRIBE_STOCK_NOTICE_LIST = "newsadapter/cjgg/fulltext_cjgg_search.json";
    String GET_SELF_SUBSCRIBE_STOCK_CONF_LIST = "newsadapter/conf/fulltext_conf_search.json";
    String GET_SELF_SUBSCRIBE_STOCK_ACTIVE_LIST = "newsadapter/investor/fulltext_investor_search.json";
    String GET_SELF_SUBSCRIBE_STOCK_BID_NOTICE_LIST = "newsadapter/cjautonews/fulltext_autonews_search.json";
    String GET_SELF_SUBSCRIBE_ITEM_NEWS_LIST = "newsadapter/cjnews/fulltext_news_search.json";
    String GET_SELF_SUBSCRIBE_ITEM_REPORT_LIST = "newsadapter/report/fulltext_report_search.json";

    @POST(GET_SELF_SUBSCRIBE_ALL_LIST)
    Call<SelfSubscribeAllResult> getSelfSubscribeAllList();

    /**
     * The argument named query is sent as keytype.
     */
    @POST(SAVE_SELF_SUBSCRIBE_HOT)
    Call<HttpResult> saveSelfSubscribeHot(@Query("keytype") String query);

    /**
     * types, ids and subIds are each one query value, so the caller has to pack several targets
     * into them.
     */
    @POST(DELETE_SELF_SUBSCRIBE)
    Call<HttpResult> deleteSelfSubscribe(@Query("types") String types, @Query("ids") String ids, @Query("subIds") String subIds);

    /**
     * Returns the raw ResponseBody, which the caller must parse and close.
     */
    @POST(GET_SELF_SUBSCRIBE_KEYWORD_TYPE_LIST)
    Call<ResponseBody> getSelfSubscribeKeywordTypeList();

    /**
     * The int argument named rows is sent as pageSize and is always present.
     */
    @POST(GET_SELF_SUBSCRIBE_KEYWORD_STOCK_GROUP_LIST)
    Call<SelfSubscribeKeywordStockResult> getSelfSubscribeKeywordStockGroupList(@Query("pageSize") int rows);

    @POST(GET_SELF_SUBSCRIBE_KEYWORD_SECTOR_LIST)
    Call<IndustryBean> getSelfSubscribeKeywordSectorList();

    @FormUrlEncoded
    @POST(SAVE_SELF_SUBSCRIBE_KEYWORD_LIST)
    Call<AllContentDataResult> getSelfSubscribeKeywordList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST(GET_SELF_SUBSCRIBE_STOCK_NOTICE_LIST)
    Call<SelfSubscribeItemEsBean> getSelfSubscribeStockNoticeList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST(GET_SELF_SUBSCRIBE_STOCK_CONF_LIST)
    Call<SelfSubscribeItemEsBean> getSelfSubscribeStockConfList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST(GET_SELF_SUBSCRIBE_STOCK_ACTIVE_LIST)
    Call<SelfSubscribeItemEsBean> getSelfSubscribeStockActiveList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST(GET_SELF_SUBSCRIBE_STOCK_BID_NOTICE_LIST)
    Call<SelfSubscribeItemEsBean> getSelfSubscribeStockBidNoticeList(@FieldMap HashMap<String, Object> params);

    /**
     * getSelfSubscribeOpenNewsList and getSelfSubscribeItemNewsList post to the same news path and
     * return the same type, so only the map the caller builds tells them apart.
     */
    @FormUrlEncoded
    @POST(GET_SELF_SUBSCRIBE_ITEM_NEWS_LIST)
    Call<SelfSubscribeItemEsBean> getSelfSubscribeOpenNewsList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST(GET_SELF_SUBSCRIBE_ITEM_NEWS_LIST)
    Call<SelfSubscribeItemEsBean> getSelfSubscribeItemNewsList(@FieldMap HashMap<String, Object> params);

    /**
     * Report search over the full-text report path, parsed into the same SelfSubscribeItemEsBean
     * as the other item searches.
     */
    @FormUrlEncoded
    @POST(GET_SELF_SUBSCRIBE_ITEM_REPORT_LIST)
    Call<SelfSubscribeItemEsBean> getSelfSubscribeItemReportList(@FieldMap HashMap<String, Object> params);

}
