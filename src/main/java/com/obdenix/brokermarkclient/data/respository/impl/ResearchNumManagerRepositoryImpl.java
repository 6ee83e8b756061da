package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchIndustoryResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumInfoResult;
import com.obdenix.brokermarkclient.data.model.group.ResearchNumManagerResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.ResearchNumManagerSevice;
import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * ResearchNumManagerSevice 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class ResearchNumManagerRepositoryImpl {

    private final ResearchNumManagerSevice service;

    public ResearchNumManagerRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(ResearchNumManagerSevice.class);
    }

    public ResearchNumManagerResult getResearchNumList() {
        return HttpReqBaseApi.getInstance().executeHttp(service.getResearchNumList());
    }

    public ResearchNumInfoResult getResearchUserInfo(String openId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getResearchUserInfo(openId));
    }

    public HttpResult searchNumInfoUpdate(String id, String description, String industryName, String industryCode, String industryName2, String industryCode2, String industryName3, String industryCode3) {
        return HttpReqBaseApi.getInstance().executeHttp(service.searchNumInfoUpdate(id, description, industryName, industryCode, industryName2, industryCode2, industryName3, industryCode3));
    }

    public ResearchIndustoryResult getSearchNumIndustoryList(String query, String type) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getSearchNumIndustoryList(query, type));
    }

    public HttpResult modifyResearchUser(String openId, String userIds, String manageTypes) {
        return HttpReqBaseApi.getInstance().executeHttp(service.modifyResearchUser(openId, userIds, manageTypes));
    }

    public HttpResult getLogo(String loadType, String filename) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getLogo(loadType, filename));
    }

    public HttpResult saveLogo(String openId, MultipartBody.Part logoPart) {
        return HttpReqBaseApi.getInstance().executeHttp(service.saveLogo(openId, logoPart));
    }

    public HttpResult saveUserInfo(String openId, String userIds, String manageTypes, String position, String duty, String interest_area, String research_subject, String team_name) {
        return HttpReqBaseApi.getInstance().executeHttp(service.saveUserInfo(openId, userIds, manageTypes, position, duty, interest_area, research_subject, team_name));
    }
}

