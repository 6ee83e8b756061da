/*
 * Declares three calls that take a single id and return HttpResult, plus a details query that
 * returns ConfsDefaultInfoResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;

public interface ResearchMeetingDetailsRepository {
    HttpResult getUnValidConfData(String id);
    HttpResult getUnJoinConfData(String id);
    HttpResult getJoinConfData(String id);
    ConfsDefaultInfoResult getResearchMeetingDetailsInfo(String confId, String which);
}
