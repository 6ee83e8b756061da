/*
 * Retrofit endpoints for the single-stock detail screen: details, adjusted-price series, notes,
 * viewpoints, meetings, news, notices and reports. Paged calls take page size as pageSize for
 * notes and pagesize elsewhere, and the stock goes as stkcode, search, searchText or stock
 * depending on the endpoint.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.mystock.MeetingDataPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNewPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNoticePOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockViewResultPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.ReportsDataResultPOJO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OneStockDataService {

    /**
     * getOneStockDataInfo returns a raw OkHttp ResponseBody, so the caller parses the details
     * itself and must close the body.
     */
    String GET_ONE_STOCK_DETAILS_URL = "newExpect/stock.json";//单个股票的详细信息
    /**
     * getFqData reads the reply as a list of string lists, with no wrapper object around it.
     */
    String GET_FQ_DATA_URL = "websocket/dq/stock_quotes.json";//获取复权数据URL
    /**
     * getOneStockConsensus adds a fixed query to this path (sortByTime=true, types NEWS,
     * CJAUTONEWS, CJCAST and EVENT, and dayOff=30), and Retrofit appends searchText, page and
     * pageSize after it.
     */
    String GET_ONE_STOCK_CONSENSUS_URL = "newsadapter/fulltextsearch/fulltext_mystock_search.json";//投资笔记
    /**
     * This shares the cjnews/list path with GET_ONE_STOCK_NEWS_URL. Only the fixed cjtype=2 sets
     * the viewpoint request apart, and it sends the stock as search rather than stkcode.
     */
    String GET_ONE_STOCK_VIEW_URL = "cjnews/list.json?cjtype=2";//投资观点
    String GET_ONE_STOCK_MEETING_URL = "calendar/events.json?combo=true";//公司会议
    String GET_ONE_STOCK_NEWS_URL = "cjnews/list.json";//投资新闻
    String GET_ONE_STOCK_NOTICE_URL = "cjgg/list.json";//公司公告
    String GET_ONE_STOCK_REPORT_URL = "report/search.json";//报告URL

    //获取单个股票的详细信息
    @POST(GET_ONE_STOCK_DETAILS_URL)
    Call<ResponseBody> getOneStockDataInfo(@Query("stkcode") String code, @Query("ifid") String ifId);

    //获取复权数据
    @POST(GET_FQ_DATA_URL)
    Call<ArrayList<List<String>>> getFqData(@Query("key") String key, @Query("fq") String fq);

    //投资笔记
    @POST(GET_ONE_STOCK_CONSENSUS_URL + "?sortByTime=true&type=NEWS,CJAUTONEWS,CJCAST,EVENT&dayOff=30")
    Call<OneStockConsensusResultPOJO> getOneStockConsensus(@Query("searchText") String searchText, @Query("page") int page, @Query("pageSize") int pageSize);

    //投资观点
    @POST(GET_ONE_STOCK_VIEW_URL)
    Call<OneStockViewResultPOJO> getOneStockView(@Query("search") String search, @Query("page") int page, @Query("pagesize") int pagesize);

    //公司会议
    @POST(GET_ONE_STOCK_MEETING_URL)
    Call<MeetingDataPOJO> getOneStockMeeting(@Query("stkcode") String search, @Query("page") int page, @Query("pagesize") int pagesize, @Query("start") String start, @Query("end") String end);

    //投资新闻
    @POST(GET_ONE_STOCK_NEWS_URL)
    Call<OneStockNewPOJO> getOneStockNews(@Query("stkcode") String search, @Query("page") int page, @Query("pagesize") int pagesize);

    //公司公告
    @POST(GET_ONE_STOCK_NOTICE_URL)
    Call<OneStockNoticePOJO> getOneStockNotice(@Query("stkcode") String search, @Query("page") int page, @Query("pagesize") int pagesize);

    //报告
    @POST(GET_ONE_STOCK_REPORT_URL)
    Call<ReportsDataResultPOJO> getOneStockReportInfo(@Query("stock") String search, @Query("page") int page, @Query("pagesize") int pagesize);
}
