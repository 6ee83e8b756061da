package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingCalendar;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingDate;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingResearchResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.ResearchMeetingService;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Call;

/**
 * ResearchMeetingService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class ResearchMeetingRepositoryImpl {

    private final ResearchMeetingService service;

    public ResearchMeetingRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(ResearchMeetingService.class);
    }

    public ConfsListResult getAllFindJoinConf(String page, String pageSize, String startTime_str, String endTime_str, String search, String type, String stkcodes, String openIds, String joinData, String mystock) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getAllFindJoinConf(page, pageSize, startTime_str, endTime_str, search, type, stkcodes, openIds, joinData, mystock));
    }

    public ConfsListResult getFindJoinConf(String page, String pageSize, String startTime_str, String endTime_str, String search, String type, String stkcodes, String openIds) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getFindJoinConf(page, pageSize, startTime_str, endTime_str, search, type, stkcodes, openIds));
    }

    public ConfsListResult getPublishConfList(String page, String pageSize, String startTime_str, String endTime_str, String search, String type, String stkcodes, String openIds) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getPublishConfList(page, pageSize, startTime_str, endTime_str, search, type, stkcodes, openIds));
    }

    public HttpResult getDeleteConfSuccess(String id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getDeleteConfSuccess(id));
    }

    public HttpResult getMeetingAllMonthDate(String startDate, String endDate, String month, String type, String mystock) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getMeetingAllMonthDate(startDate, endDate, month, type, mystock));
    }

    public HttpResult getMeetingList(String page, String pageSize, String startTime_str, String endTime_str, String search, String type, String stkcodes, String openIds, String joinData, String mystock, String first) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getMeetingList(page, pageSize, startTime_str, endTime_str, search, type, stkcodes, openIds, joinData, mystock, first));
    }

    public MeetingResearchResult getMeetingResearchList(String start, String end, boolean isLongTime, String search, String type, String stocks) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getMeetingResearchList(start, end, isLongTime, search, type, stocks));
    }
}

