/*
 * Retrofit endpoints for the audio-read feeds: the speakable subscription list, hot reports,
 * commentary and viewpoint items. Paging goes as page and pagesize strings, and three of the
 * methods read a bare list as the response.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadListModelResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ReadDataService {


    String GET_HOT_REPORTS_URL = "newsadapter2/hot_reports.json";//热门报告
    String GET_READ_EVENTS_URL = "newsadapter2/events_speak.json";//CFA观察（点评）

    String GET_SPEAKABLE_URL = "newsadapter2/get_speakable.json";//播读订阅列表
    String GET_READ_VIEWPOINTS_URL = "newsadapter2/viewpoints_speak.json";


    //获取播读订阅列表
    @POST(GET_SPEAKABLE_URL)
    Call<ArrayList<ReadListModelResult>> getSpeakable();

    //获取热门报告列表
    @GET
    Call<ReadReportResult> getHotReportsData(@Url String url, @Query("page") String page, @Query("pagesize") String pagesize);

    //CFA观察（点评）
    @POST(GET_READ_EVENTS_URL)
    Call<ArrayList<ReadEventsResult>> getReadEvents(@Query("page") String page, @Query("pagesize") String pagesize);

    //观点播读列表
    @POST(GET_READ_VIEWPOINTS_URL)
    Call<ArrayList<ReadEventsResult>> getReadViewPoints(@Query("page") String page, @Query("pagesize") String pagesize);
}
