package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.NewsAppliesResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * MeetingSummaryHandleRepositoryImpl 使用的接口。
 */
public interface MeetingSummaryHandleService {

    @POST("newsadapter/newsapply/apply_list.json")
    Call<NewsAppliesResult> getSummaryHandleList(@Query("start") String start, @Query("limit") String limit, @Query("relaFlag") String relaFlag, @Query("typeFlag") String typeFlag, @Query("keyWord") String keyWord);

    @POST("newsadapter/newsapply/my_apply_list.json")
    Call<NewsAppliesResult> getMineSummaryHandleList(@Query("relaFlag") String relaFlag, @Query("status") String status, @Query("keyWord") String keyWord);

    @POST("newsadapter/newsapply/apply.json")
    Call<HttpResult> getSummaryHandleApply(@Query("id") String id, @Query("username") String username);

    @POST("newsadapter/newsapply/cancel.json")
    Call<HttpResult> getSummaryHandleCancel(@Query("id") String id);

    @POST("newsadapter/newsapply/approve.json")
    Call<HttpResult> getSummaryApproveHandle(@Query("applyId") String applyId, @Query("applyProcessId") String applyProcessId, @Query("flag") String flag, @Query("idea") String idea);
}
