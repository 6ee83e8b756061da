package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Four report searches against one path, each filtering by one of broker, column, industry or
 * stock, alongside the page, page size and search text.
 */
public interface ClassifySearchService {
    //研究报告搜索
    String REPORT_LIST = "report/search.json?newweb=true&news_pagesize=5";

    /**
     * The path constant already fixes newweb and news_pagesize, so these query values are appended
     * after them. All four calls return raw bodies for the caller to parse.
     */
    @POST(REPORT_LIST)
    Call<ResponseBody> getBrokerReportList(@Query("page") int page, @Query("pagesize") int pageSize,
                                              @Query("broker") String broker, @Query("search") String searchText);

    @POST(REPORT_LIST)
    Call<ResponseBody> getDocColumnReportList(@Query("page") int page, @Query("pagesize") int pageSize,
                                           @Query("doccolumnIds") String doccolumnIds, @Query("search") String searchText);

    @POST(REPORT_LIST)
    Call<ResponseBody> getIndustryReportList(@Query("page") int page, @Query("pagesize") int pageSize,
                                              @Query("industry") String industry, @Query("search") String searchText);

    @POST(REPORT_LIST)
    Call<ResponseBody> getStockReportList(@Query("page") int page, @Query("pagesize") int pageSize,
                                           @Query("stock") String stock, @Query("search") String searchText);
}
