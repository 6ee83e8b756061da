/*
 * Retrofit interface for the stock watchlist features: reading watchlist contents and quotes,
 * adding and removing stocks, managing watchlist groups, paged news, notice, point and meeting
 * feeds filtered by watchlist, and subscription settings. Each method returns an unexecuted Call
 * that the caller must execute or enqueue. Paths are relative, so they resolve against the
 * Retrofit base URL. Several path constants already carry a fixed query string, and Retrofit
 * appends the method's @Query values after it.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.classify.SelectedStockBean;
import com.obdenix.brokermarkclient.data.model.mystock.CreateStockGroupPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.HotStockResult;
import com.obdenix.brokermarkclient.data.model.mystock.MyMeetResult;
import com.obdenix.brokermarkclient.data.model.mystock.MyNewsResult;
import com.obdenix.brokermarkclient.data.model.mystock.MyNoticesResult;
import com.obdenix.brokermarkclient.data.model.mystock.MyPointResult;
import com.obdenix.brokermarkclient.data.model.mystock.MySearchStockItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectReportResult;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectStockFragmentItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectStockItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MyStockSearchLastReadItemPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.MyStockSubscribeResult;
import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclient.data.model.mystock.StockQouteEntity;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StockService {

    String STOCK_GET = "stock/get.json";
    String STOCK_GET_LIST = "stock/get_list.json";
    String STOCK_GET_LISTS = "stock/get_lists.json";
    /**
     * Carries its whole query string, so getHotStockList sends no arguments of its own.
     */
    String STOCK_HOT = "newbigdata/mostreadStats.json?type=stocks&day=d0&stockNameNullAble=false";
    String STOCK_LASTREAD = "stock/stockLogs.json?stockNameNullAble=false";
    /**
     * With dateoff=auto fixed here, getReportSearch(1, 2, 20) requests
     * report/search.json?dateoff=auto&MYSTOCK=1&page=2&pageSize=20.
     */
    String REPORT_SEARCH = "report/search.json?dateoff=auto";
    String NEWS = "cjnews/list.json";
    String NOTICES = "cjgg/list.json";
    /**
     * Same path as NEWS: getNewsSearch fixes cjtype=0 in the path, while getPointSearch sends
     * cjtype as an argument.
     */
    String POINT = "cjnews/list.json";
    String MEET = "calendar/events.json?combo=true";
    String SEARCHSTOCK = "report/search/stocks.json";
    String STOCK_QUOTES_GET = "expect/quotes.json?stktype=2";
    String SUBSCRIBE_CHECK_MYSTOCK = "subscribe/check_allsub_mystock.json";
    String SUBSCRIBE_SAVE_MYSTOCK = "subscribe/save_allsub_mystock.json";

    String SELECT_STOCK_ES = "newsadapter/fulltextsearch/fulltext_mystock_search.json";

    String STOCK_ADD = "stock/add.json";
    String STOCK_DELETE = "stock/delete.json";

    String CREATE_STOCK_GROUP = "stock/create_list.json";
    String RENAME_STOCK_GROUP = "stock/update_list_name.json";
    String DELETE_STOCK_GROUP = "stock/delete_list.json";
    String SET_DEFAULT_STOCK_GROUP = "stock/set_default_list.json";

    /**
     * The trailing broker= expects the broker value to be concatenated directly after it.
     */
    String GET_COMMENT_IMAGE_URL = "imageserver/brokerLogo.htm?v=2&broker=";
    /**
     * The trailing id= expects the news id to be concatenated directly after it.
     */
    String GET_DAILY_IMAGE_URL = "newsadapter/cjnews/news_file.htm?size=60&cover_image=true&id=";

    /**
     * First of three getMySelectStockFragmentResult overloads; this one and the String one below
     * both hit stock/get.json.
     */
    @POST(STOCK_GET)
    Call<List<MySelectStockFragmentItemPOJO>> getMySelectStockFragmentResult();

    /**
     * The String overload sends listid, so a call with "5" comes here, while a call with the int 5
     * goes to the stock/get_list.json overload below.
     */
    @POST(STOCK_GET)
    Call<List<MySelectStockFragmentItemPOJO>> getMySelectStockFragmentResult(
            @Query("listid") String id);

    /**
     * Uses a different path, a list_id parameter name and a SelectedStockBean result, even though
     * the method name matches the two above.
     */
    @POST(STOCK_GET_LIST)
    Call<SelectedStockBean> getMySelectStockFragmentResult(@Query("list_id") int id);

    @POST(STOCK_LASTREAD)
    Call<List<MyStockSearchLastReadItemPOJO>> getLastReadList();

    /**
     * MYSTOCK is upper case here, while the news, notice, point and meeting calls use mystock.
     */
    @POST(REPORT_SEARCH)
    Call<MySelectReportResult> getReportSearch(@Query("MYSTOCK") int myStock,
                                               @Query("page") int page, @Query("pageSize") int pageSize);

    @POST(STOCK_HOT)
    Call<HotStockResult> getHotStockList();

    /**
     * NEWS plus "?cjtype=0" is joined into one constant at compile time, so the page arguments
     * follow that fixed filter.
     */
    @POST(NEWS + "?cjtype=0")
    Call<MyNewsResult> getNewsSearch(@Query("mystock") int myStock,
                                     @Query("page") int page, @Query("pageSize") int pageSize);

    @POST(NOTICES)
    Call<MyNoticesResult> getNoticesSearch(@Query("mystock") int myStock,
                                           @Query("page") int page, @Query("pageSize") int pageSize);

    @POST(POINT)
    Call<MyPointResult> getPointSearch(@Query("cjtype") int cjType, @Query("mystock") int myStock,
                                       @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Takes no page size, unlike the other feed calls.
     */
    @POST(MEET)
    Call<MyMeetResult> getMeetSearch(@Query("mystock") int myStock, @Query("page") int page);

    @POST(SEARCHSTOCK)
    Call<List<MySearchStockItemPOJO>> getSearchStock(@Query("query") String keyword, @Query("rowlimit") int rowlimit);

    /**
     * All stock codes go in the single stkcodes string; the path already fixes stktype=2.
     */
    @POST(STOCK_QUOTES_GET)
    Call<List<StockQouteEntity>> getMySelectStockQuoteResult(@Query("stkcodes") String stockcodes);

    @POST(SUBSCRIBE_CHECK_MYSTOCK)
    Call<MyStockSubscribeResult> getMyStockSubscribe(@Query("myStock") int myStock);

    @FormUrlEncoded
    @POST(SUBSCRIBE_SAVE_MYSTOCK)
    Call<HttpResult> saveMyStockSubscribe(@Field("keySource") String keySource,
                                          @Field("myStock") int myStock,
                                          @Field("rate") int rate);

    @FormUrlEncoded
    @POST(SELECT_STOCK_ES)
    Call<SelectStockEsResult> getSelectStockEsList(@FieldMap HashMap<String, Object> params);

    @POST(STOCK_GET_LISTS)
    Call<List<MySelectStockItemPOJO>> getStockLists();

    /**
     * Without list_id; the overload below adds the target group.
     */
    @POST(STOCK_ADD)
    Call<HttpResult> addStock(@Query("stkcode") String stkcode);

    @POST(STOCK_ADD)
    Call<HttpResult> addStock(@Query("stkcode") String stkcode, @Query("list_id") int groupId);

    /**
     * Same parameters as the two-argument addStock, but it posts to the delete path.
     */
    @POST(STOCK_DELETE)
    Call<HttpResult> reduceStock(@Query("stkcode") String stkcode, @Query("list_id") int
            groupId);

    @POST(CREATE_STOCK_GROUP)
    Call<CreateStockGroupPOJO> createStockGroup(@Query("name") String name);

    @POST(RENAME_STOCK_GROUP)
    Call<CreateStockGroupPOJO> renameStockGroup(@Query("name") String name, @Query("list_id")
            int listId);

    @POST(DELETE_STOCK_GROUP)
    Call<HttpResult> deleteStockGroup(@Query("list_id") int groupId);

    /**
     * list_id is a String here, while deleteStockGroup and renameStockGroup take it as an int.
     */
    @POST(SET_DEFAULT_STOCK_GROUP)
    Call<HttpResult> setDefaultStockGroup(@Query("list_id") String listId);

}
