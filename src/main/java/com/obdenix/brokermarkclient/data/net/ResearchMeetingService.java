/*
 * Retrofit calls for listing, filtering and deleting conferences and for loading their calendar
 * dates, spread over the older publishconf paths and the newer calendar and invConf paths. The
 * three publishconf list calls share paging, time window, search, type, stock code and openIds
 * keys, so one set of values serves all three. The newer calls use start and end instead of
 * startTime_str and endTime_str. Paging values are strings here, and Retrofit drops any null
 * argument. MEETING_RESEARCH_LIST starts with a slash, so it resolves from the host root, not
 * under the base URL path. Its call sends the boolean as innerTimeJson, the type as invType and
 * the stock list as stocks.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingCalendar;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingDate;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingResearchResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ResearchMeetingService {
    String FIND_CONF_URL = "newsadapter/publishconf/find_conf.json";
    /**
     * This path returns a bare JSON array, which Retrofit maps straight to
     * ArrayList<MeetingCalendar> with no result wrapper.
     */
    String FIND_CONF_URL_NEW = "calendar/events.json";
    String FIND_JOIN_CONF_URL = "newsadapter/publishconf/find_join_conf.json";
    String MY_PUBLISH_CONF_DATA_URL = "newsadapter/publishconf/find_self_conf.json";
    String DELETE_CONF_URL = "newsadapter/publishconf/delete_conf.json";
    //公募的url
    String FIND_CONF_DATE_URL = "newsadapter/conf/find_conf_date.json";
    //公募新的url
    String MEETING_RESEARCH_LIST  = "/invConf/invConfs.json";

    /**
     * Uses every key of getFindJoinConf plus joinData and mystock; passing null for either leaves
     * it out.
     */
    @POST(FIND_CONF_URL)
    Call<ConfsListResult> getAllFindJoinConf(@Query("page") String page,
                                             @Query("pageSize") String pageSize,
                                             @Query("startTime_str") String startTime_str,
                                             @Query("endTime_str") String endTime_str,
                                             @Query("search") String search,
                                             @Query("type") String type,
                                             @Query("stkcode") String stkcodes,
                                             @Query("openIds") String openIds,
                                             @Query("joinData") String joinData,
                                             @Query("mystock") String mystock);

    /**
     * getFindJoinConf and getPublishConfList take identical arguments and differ only in path, so
     * a caller switches between joined and self-published lists just by choosing the method.
     */
    @POST(FIND_JOIN_CONF_URL)
    Call<ConfsListResult> getFindJoinConf(@Query("page") String page,
                                          @Query("pageSize") String pageSize,
                                          @Query("startTime_str") String startTime_str,
                                          @Query("endTime_str") String endTime_str,
                                          @Query("search") String search,
                                          @Query("type") String type,
                                          @Query("stkcode") String stkcodes,
                                          @Query("openIds") String openIds);

    @POST(MY_PUBLISH_CONF_DATA_URL)
    Call<ConfsListResult> getPublishConfList(@Query("page") String page,
                                             @Query("pageSize") String pageSize,
                                             @Query("startTime_str") String startTime_str,
                                             @Query("endTime_str") String endTime_str,
                                             @Query("search") String search,
                                             @Query("type") String type,
                                             @Query("stkcode") String stkcodes,
                                             @Query("openIds") String openIds);

    /**
     * Deletes by id and returns only the generic HttpResult.
     */
    @POST(DELETE_CONF_URL)
    Call<HttpResult> getDeleteConfSuccess(@Query("id")
                                          String id);

    /**
     * Dates come back as a bare List<MeetingDate>. Any of the five keys can be passed as null and
     * is then not sent.
     */
    @POST(FIND_CONF_DATE_URL)
    Call<List<MeetingDate>> getMeetingAllMonthDate(@Query("startDate") String startDate,
                                                   @Query("endDate") String endDate,
                                                   @Query("month") String month,
                                                   @Query("type") String type,
                                                   @Query("mystock") String mystock);


    /**
     * Takes the same filters as getAllFindJoinConf, but the time window goes as start and end, and
     * first is added. The response is the bare list described at FIND_CONF_URL_NEW.
     */
    @POST(FIND_CONF_URL_NEW)
    Call<ArrayList<MeetingCalendar>> getMeetingList(@Query("page") String page,
                                             @Query("pageSize") String pageSize,
                                             @Query("start") String startTime_str,
                                             @Query("end") String endTime_str,
                                             @Query("search") String search,
                                             @Query("type") String type,
                                             @Query("stkcode") String stkcodes,
                                             @Query("openIds") String openIds,
                                             @Query("joinData") String joinData,
                                             @Query("mystock") String mystock,
                                             @Query("first") String first);

    //获取公募的数据
    @POST(MEETING_RESEARCH_LIST)
    Call<MeetingResearchResult> getMeetingResearchList(@Query("start") String start,
                                             @Query("end") String end,
                                             @Query("innerTimeJson") boolean isLongTime,
                                             @Query("search") String search,
                                             @Query("invType") String type,
                                             @Query("stocks") String stocks);

}
