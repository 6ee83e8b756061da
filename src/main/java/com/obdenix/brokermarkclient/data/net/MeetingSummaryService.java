/*
 * Declares Retrofit endpoints for meeting summaries: the news list, the publish form defaults,
 * publishing with or without an attachment, and removing an attachment. Both publish methods post
 * to the same path with the same seventeen query parameters in the same order. Keeping the two
 * lists in step keeps both calls sending the same fields. Every text field, including body_html,
 * is URL-encoded into the query string. Only the attachment variant carries a multipart body.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingSummaryNewsResult;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MeetingSummaryService {

    /**
     * 纪要新闻列表，按 cjtype 与页码查询
     */
    String CJNEWS_LIST_URL = "cjnews/list.json";
    /**
     * A null search leaves that parameter out. cjtype and page are Strings too, so they also drop
     * out when null.
     */
    @POST(CJNEWS_LIST_URL)
    Call<MeetingSummaryNewsResult> getMeetingSummaryNewsList(@Query("cjtype")String cjtype, @Query("page")String page, @Query("search")String search);

    /**
     * 获取纪要表单数据
     */
    String UPLOAD_CONF_FORM_DATA_URL = "newsadapter/publish/upload_news_form.json";
    /**
     * Uses the same path as MyMessageService.PUBLISH_INFO, but this call adds itConfSummary,
     * confId and id and parses the reply into ConfsDefaultInfoResult.
     */
    @POST(UPLOAD_CONF_FORM_DATA_URL)
    Call<ConfsDefaultInfoResult> getSummaryFormDataUrl(@Query("itConfSummary")String itConfSummary, @Query("confId")String confId,@Query("id")String id);




    /**
     * 二次编辑带附件发布
     */
    String UPLOAD_CONF_NEWS_DATA_URL = "newsadapter/publish/upload_news.json";
    /**
     * Several Java names differ from the wire names: uid goes out as openId, type as cjtype,
     * infoTitle as title, user as author and abstractData as abstract_text. The multipart body
     * holds only the description part and the file part. The file part's own headers supply its
     * form name and file name.
     */
    @Multipart
    @POST(UPLOAD_CONF_NEWS_DATA_URL)
    Call<HttpResult> getBuildMeetingAndAttachComeback(
            @Query("confId")String confId,
            @Query("id")String id,
            @Query("openId")String uid,
            @Query("cjtype")String type,
            @Query("title")String infoTitle,
            @Query("author")String user,
            @Query("keyword")String keyword,
            @Query("broker")String broker,
            @Query("dtime")String dtime,
            @Query("abstract_text")String abstractData,
            @Query("body_html")String body_html,
            @Query("body_file_text")String body_file_text,
            @Query("body_type")String body_type,
            @Query("inviteCustomerIds")String inviteCustomerIds,
            @Query("stocks")String stocks,
            @Query("openLevel")String openLevel,
            @Query("groupIds")String groupIds,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file
    );
    /**
     * 二次编辑不带附件发布
     */
    @POST(UPLOAD_CONF_NEWS_DATA_URL)
    Call<HttpResult> getBuildMeetingComeback(
            @Query("confId")String confId,
            @Query("id")String id,
            @Query("openId")String uid,
            @Query("cjtype")String type,
            @Query("title")String infoTitle,
            @Query("author")String user,
            @Query("keyword")String keyword,
            @Query("broker")String broker,
            @Query("dtime")String dtime,
            @Query("abstract_text")String abstractData,
            @Query("body_html")String body_html,
            @Query("body_file_text")String body_file_text,
            @Query("body_type")String body_type,
            @Query("inviteCustomerIds")String inviteCustomerIds,
            @Query("stocks")String stocks,
            @Query("openLevel")String openLevel,
            @Query("groupIds")String groupIds
    );



    /**
     * 删除当前附件
     */
    String REMOVE_MEETING_ATTACH_URL = "newsadapter/publishconf/remove_conf_attach.json";
    /**
     * Both id and attachId go in the query, and a null one is dropped.
     */
    @POST(REMOVE_MEETING_ATTACH_URL)
    Call<HttpResult> removeMeetingAttach(@Query("id") String id, @Query("attachId") String attachId);
}
