/*
 * Retrofit calls for one conference's details, the recent conference list, joining, leaving and
 * invalidating a conference, and creating a chat room for an entity. Every argument goes as a
 * query pair on a POST request, and a null value is left out.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.model.meeting.CreateNewChatRoomResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ResearchMeetingDetailsService {
    String RESEARCH_MEETING_DETAILS_URL = "newsadapter/publishconf/conf_data.json";
    String RECENT_CONF_URL = "newsadapter/publishconf/conf_main_page.json";
    String JOIN_CONF_URL = "newsadapter/publishconf/join_conf.json";
    String UNJOIN_CONF_URL = "newsadapter/publishconf/unJoin_conf.json";
    String CREATE_NEW_CHAT_ROOM = "newsadapter/roadshow/createNewChatRoom.json";
    String UN_VALID_CONF_URL = "newsadapter/publishconf/unValid_conf.json";

    @POST(RESEARCH_MEETING_DETAILS_URL)
    Call<ConfsDefaultInfoResult> getResearchMeetingDetails(@Query("id") String id);

    /**
     * Same path as the one-argument overload, with the j_captcha_response pair added.
     */
    @POST(RESEARCH_MEETING_DETAILS_URL)
    Call<ConfsDefaultInfoResult> getResearchMeetingDetails(@Query("id") String id, @Query("j_captcha_response") String j_captcha_response);

    @POST(RECENT_CONF_URL)
    Call<ConfsListResult> getRecentConf();

    /**
     * Joining and leaving send the conference id as confId, while getUnValidConf below sends it as
     * id.
     */
    @POST(JOIN_CONF_URL)
    Call<HttpResult> getJoinConf(@Query("confId") String confId);

    @POST(UNJOIN_CONF_URL)
    Call<HttpResult> getUnJoinConf(@Query("confId") String confId);

    /**
     * The three strings go, in order, as entityId, entityType and userId.
     */
    @POST(CREATE_NEW_CHAT_ROOM)
    Call<CreateNewChatRoomResult> getCreateNewChatRoom(@Query("entityId") String entityId
            , @Query("entityType") String entityType, @Query("userId") String userId);

    @POST(UN_VALID_CONF_URL)
    Call<HttpResult> getUnValidConf(@Query("id") String id);

}
