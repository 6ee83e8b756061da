/*
 * Like and dislike history is read page by page and can be deleted one entry at a time or all at
 * once. Every call goes through a service created once from HttpReqBaseApi and run by executeHttp.
 * The two queries cast the outcome to their own result types, while the deletions return the plain
 * HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryHasTitleResult;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryResult;
import com.obdenix.brokermarkclient.data.net.DislikeOrLikeHistoryService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.DislikeOrLikeHistoryRepository;

import retrofit2.Call;

public class DislikeOrLikeHistoryRepositoryImpl implements DislikeOrLikeHistoryRepository {

    private DislikeOrLikeHistoryService mDislikeHistoryService;

    public DislikeOrLikeHistoryRepositoryImpl() {
        mDislikeHistoryService = HttpReqBaseApi.getInstance().createService(DislikeOrLikeHistoryService.class);
    }

    @Override
    public DislikeOrLikeHistoryResult getLikeOrDislikeHistory(int type, String userName, int page, int pageSize) {
        // Type, page and pageSize are forwarded unchanged; no range or paging checks happen here.
        Call<DislikeOrLikeHistoryResult> call = mDislikeHistoryService.getLikeOrDislikeHistory(type, userName, page, pageSize);
        return (DislikeOrLikeHistoryResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public DislikeOrLikeHistoryHasTitleResult getLikeOrDislikeHistoryHasTitle(int type, String userId, int page, int pageSize) {
        // This differs from the query above in naming the user by userId instead of userName and
        // in expecting the HasTitle result type.
        Call<DislikeOrLikeHistoryHasTitleResult> call = mDislikeHistoryService.getLikeOrDislikeHistoryHasTitle(type, userId, page, pageSize);
        return (DislikeOrLikeHistoryHasTitleResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult delDislikeOrLikeById(String id) {
        // The id is passed through as given, so null or empty values reach the service unchecked.
        Call<HttpResult> call = mDislikeHistoryService.delDislikeOrLikeById(id);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult delDislikeOrLikeAll() {
        // This takes no arguments, so which entries are removed is decided entirely by the service
        // endpoint.
        Call<HttpResult> call = mDislikeHistoryService.delDislikeOrLikeAll();
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
