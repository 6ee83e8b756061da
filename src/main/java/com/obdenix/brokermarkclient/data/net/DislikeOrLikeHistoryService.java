/*
 * Retrofit interface for a user's liked or disliked reports: two paged list forms, one of which
 * also carries report titles, plus deletion by ids or of every entry. Both lists take the same
 * likeStatus, dateoff, page and pageSize keys and differ only in path and reply type. A caller can
 * therefore switch between them without changing its arguments.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryHasTitleResult;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DislikeOrLikeHistoryService {
    //喜欢或不喜欢历史列表
    String GET_LIKE_OR_DISLIKE_HISTORY = "newReportlike/findReportLike.json";
    /**
     * likeStatus, page and pageSize are ints and are always sent; only a null dateoff is dropped
     * from the query.
     */
    @POST(GET_LIKE_OR_DISLIKE_HISTORY)
    Call<DislikeOrLikeHistoryResult> getLikeOrDislikeHistory(@Query("likeStatus") int likeStatus,
                                                             @Query("dateoff") String dateoff,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize);

    //喜欢或不喜欢历史列表（含报告标题）
    String GET_LIKE_OR_DISLIKE_HISTORY_HAS_TITLE = "newReportlike/findLikeAndReport.json";
    @POST(GET_LIKE_OR_DISLIKE_HISTORY_HAS_TITLE)
    Call<DislikeOrLikeHistoryHasTitleResult> getLikeOrDislikeHistoryHasTitle(@Query("likeStatus") int likeStatus,
                                                                        @Query("dateoff") String dateoff,
                                                                        @Query("page") int page,
                                                                        @Query("pageSize") int pageSize);


    //删除喜欢或不喜欢报告
    String DEL_LIKE_OR_DISLIKE_BY_ID = "newReportlike/deleteReportLikeByIds.json";
    /**
     * All ids travel in one query string.
     */
    @POST(DEL_LIKE_OR_DISLIKE_BY_ID)
    Call<HttpResult> delDislikeOrLikeById(@Query("ids") String ids);


    //删除全部喜欢或不喜欢报告
    String DEL_LIKE_OR_DISLIKE_ALL = "newReportlike/deleteAllReportLike.json";
    /**
     * Takes no arguments and removes every liked or disliked entry at once.
     */
    @POST(DEL_LIKE_OR_DISLIKE_ALL)
    Call<HttpResult> delDislikeOrLikeAll();

}
