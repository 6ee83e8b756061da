package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.model.meeting.CreateNewChatRoomResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.ResearchMeetingDetailsService;
import retrofit2.Call;
import com.obdenix.brokermarkclient.data.respository.ResearchMeetingDetailsRepository;

/**
 * ResearchMeetingDetailsService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class ResearchMeetingDetailsRepositoryImpl implements ResearchMeetingDetailsRepository {

    private final ResearchMeetingDetailsService service;

    public ResearchMeetingDetailsRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(ResearchMeetingDetailsService.class);
    }

    public ConfsDefaultInfoResult getResearchMeetingDetails(String id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getResearchMeetingDetails(id));
    }

    public ConfsDefaultInfoResult getResearchMeetingDetails(String id, String j_captcha_response) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getResearchMeetingDetails(id, j_captcha_response));
    }

    public ConfsListResult getRecentConf() {
        return HttpReqBaseApi.getInstance().executeHttp(service.getRecentConf());
    }

    public HttpResult getJoinConf(String confId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getJoinConf(confId));
    }

    public HttpResult getUnJoinConf(String confId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getUnJoinConf(confId));
    }

    public CreateNewChatRoomResult getCreateNewChatRoom(String entityId, String entityType, String userId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getCreateNewChatRoom(entityId, entityType, userId));
    }

    public HttpResult getUnValidConf(String id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getUnValidConf(id));
    }

    @Override
    public HttpResult getUnValidConfData(String id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getUnValidConf(id));
    }

    @Override
    public HttpResult getUnJoinConfData(String id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getUnJoinConf(id));
    }

    @Override
    public HttpResult getJoinConfData(String id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getJoinConf(id));
    }

    /** which 为图片验证码的输入；为空时不带验证码 */
    @Override
    public ConfsDefaultInfoResult getResearchMeetingDetailsInfo(String confId, String which) {
        if (which == null || which.isEmpty()) {
            return HttpReqBaseApi.getInstance().executeHttp(service.getResearchMeetingDetails(confId));
        }
        return HttpReqBaseApi.getInstance().executeHttp(service.getResearchMeetingDetails(confId, which));
    }
}

