package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.NewsAppliesResult;

/**
 * 由 MeetingSummaryHandleRepositoryImpl 实现的数据接口。
 */
public interface MeetingSummaryHandleRepository {

    NewsAppliesResult getSummaryHandleList(String start, String limit, String relaFlag, String typeFlag, String keyWord);

    NewsAppliesResult getMineSummaryHandleList(String relaFlag, String status, String keyWord);

    HttpResult getSummaryHandleApply(String id, String username);

    HttpResult getSummaryHandleCancel(String id);

    HttpResult getSummaryApproveHandle(String applyId, String applyProcessId, String flag, String idea);
}
