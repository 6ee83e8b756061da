package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingSummaryNewsResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MeetingSummaryService;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * MeetingSummaryService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class MeetingSummaryRepositoryImpl {

    private final MeetingSummaryService service;

    public MeetingSummaryRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(MeetingSummaryService.class);
    }

    public MeetingSummaryNewsResult getMeetingSummaryNewsList(String cjtype, String page, String search) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getMeetingSummaryNewsList(cjtype, page, search));
    }

    public ConfsDefaultInfoResult getSummaryFormDataUrl(String itConfSummary, String confId, String id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getSummaryFormDataUrl(itConfSummary, confId, id));
    }

    public HttpResult getBuildMeetingAndAttachComeback(String confId, String id, String uid, String type, String infoTitle, String user, String keyword, String broker, String dtime, String abstractData, String body_html, String body_file_text, String body_type, String inviteCustomerIds, String stocks, String openLevel, String groupIds, RequestBody description, MultipartBody.Part file) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getBuildMeetingAndAttachComeback(confId, id, uid, type, infoTitle, user, keyword, broker, dtime, abstractData, body_html, body_file_text, body_type, inviteCustomerIds, stocks, openLevel, groupIds, description, file));
    }

    public HttpResult getBuildMeetingComeback(String confId, String id, String uid, String type, String infoTitle, String user, String keyword, String broker, String dtime, String abstractData, String body_html, String body_file_text, String body_type, String inviteCustomerIds, String stocks, String openLevel, String groupIds) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getBuildMeetingComeback(confId, id, uid, type, infoTitle, user, keyword, broker, dtime, abstractData, body_html, body_file_text, body_type, inviteCustomerIds, stocks, openLevel, groupIds));
    }

    public HttpResult removeMeetingAttach(String id, String attachId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.removeMeetingAttach(id, attachId));
    }
}

