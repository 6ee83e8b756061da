package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.net.BuildResearchMeetingService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * BuildResearchMeetingService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class BuildResearchMeetingRepositoryImpl {

    private final BuildResearchMeetingService service;

    public BuildResearchMeetingRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(BuildResearchMeetingService.class);
    }

    public ConfsDefaultInfoResult getUploadConfFormDataUrl(String conf_id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getUploadConfFormDataUrl(conf_id));
    }

    public HttpResult getBuildMeetingComeback(String id, String sponsor, String inputerid, String contacts, String signupnos, String begin_str, String end_str, String subject, String topic, String typeid, String tele_conf, String openLevel, String groupIds, String city, String stkcode, String stkname, String guests, String techsuport, String location, String openId, String inviteUserIds, String inviteCustomerIds) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getBuildMeetingComeback(id, sponsor, inputerid, contacts, signupnos, begin_str, end_str, subject, topic, typeid, tele_conf, openLevel, groupIds, city, stkcode, stkname, guests, techsuport, location, openId, inviteUserIds, inviteCustomerIds));
    }

    public HttpResult getBuildMeetingAndAttachComeback(String id, String sponsor, String inputerid, String contacts, String signupnos, String begin_str, String end_str, String subject, String topic, String typeid, String tele_conf, String openLevel, String groupIds, String city, String stkcode, String stkname, String guests, String techsuport, String location, String openId, String inviteUserIds, String inviteCustomerIds, RequestBody newsImageDescriptionText, MultipartBody.Part postImage) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getBuildMeetingAndAttachComeback(id, sponsor, inputerid, contacts, signupnos, begin_str, end_str, subject, topic, typeid, tele_conf, openLevel, groupIds, city, stkcode, stkname, guests, techsuport, location, openId, inviteUserIds, inviteCustomerIds, newsImageDescriptionText, postImage));
    }

    public HttpResult removeMeetingAttach(String id, String attachId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.removeMeetingAttach(id, attachId));
    }
}

