/*
 * Passes meeting-summary requests to a service created once in the constructor: listing, the
 * caller's own list, applying, cancelling and approving. Each call runs through
 * HttpReqBaseApi.executeHttp and its result is returned as is. Arguments are forwarded unchecked,
 * and the paging values travel as strings.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.NewsAppliesResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MeetingSummaryHandleService;
import com.obdenix.brokermarkclient.data.respository.MeetingSummaryHandleRepository;

import retrofit2.Call;

public class MeetingSummaryHandleRepositoryImpl implements MeetingSummaryHandleRepository {
    private MeetingSummaryHandleService meetingSummaryService;

    public MeetingSummaryHandleRepositoryImpl() {
        meetingSummaryService = HttpReqBaseApi.getInstance().createService(MeetingSummaryHandleService.class);
    }

    @Override
    public NewsAppliesResult getSummaryHandleList(String start, String limit, String relaFlag, String typeFlag, String keyWord) {
        // start and limit are strings passed through unparsed, so their numeric format is up to
        // the caller.
        Call<NewsAppliesResult> call = meetingSummaryService.getSummaryHandleList(start, limit, relaFlag, typeFlag, keyWord);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public NewsAppliesResult getMineSummaryHandleList(String relaFlag, String status, String keyWord) {

        // Unlike getSummaryHandleList, this list takes no start or limit, only relaFlag, status
        // and keyWord.
        Call<NewsAppliesResult> call = meetingSummaryService.getMineSummaryHandleList(relaFlag, status, keyWord);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult getSummaryHandleApply(String id, String username) {
        Call<HttpResult> call = meetingSummaryService.getSummaryHandleApply(id, username);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult getSummaryHandleCancel(String id) {
        Call<HttpResult> call = meetingSummaryService.getSummaryHandleCancel(id);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult getSummaryApproveHandle(String applyId, String applyProcessId, String flag, String idea) {
        // All four values are forwarded in this order with no local validation.
        Call<HttpResult> call = meetingSummaryService.getSummaryApproveHandle(applyId, applyProcessId, flag, idea);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
