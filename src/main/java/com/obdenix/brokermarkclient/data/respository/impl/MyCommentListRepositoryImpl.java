/*
 * Fetches a page of comment data by forwarding page and limit to a service created once in the
 * constructor. It returns whatever HttpReqBaseApi.executeHttp yields.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.mysubscribe.CommentDataResult;
import com.obdenix.brokermarkclient.data.net.CommentDataService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.MyCommentListRepository;

import retrofit2.Call;

public class MyCommentListRepositoryImpl implements MyCommentListRepository {

    private CommentDataService myCommentDataService;

    public MyCommentListRepositoryImpl() {
        this.myCommentDataService = HttpReqBaseApi.getInstance().createService(CommentDataService.class);
    }

    @Override
    public CommentDataResult getMyCommentData(int page, int limit) {
        // Both paging values come from the caller, unlike the report listings that fix the second
        // value at 20.
        Call<CommentDataResult> call = myCommentDataService.getCommentData(page, limit);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
