package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.CommentDataResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * MyCommentListRepositoryImpl 使用的接口。
 */
public interface CommentDataService {

    @POST("comments/my_comments.json")
    Call<CommentDataResult> getCommentData(@Query("page") int page, @Query("limit") int limit);
}
