/*
 * Retrofit interface for creating, echoing back and editing roadshow meetings. Every method is a
 * POST whose values travel as @Query parameters, which Retrofit appends to the URL and leaves out
 * when a String argument is null. Creating or echoing back a meeting goes to the same edit_conf
 * path in two forms: one with only query parameters, and a multipart one that adds a description
 * part and an unnamed file part for an attachment. In the multipart form the meeting values still
 * go in the URL, and only the two parts go in the body. Stored attachments are detached through a
 * separate call keyed by meeting id and attachId.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 *   路演接口
 */

public interface BuildResearchMeetingService {

    /**
     * 上传表单的Url链接
     */
    String UPLOAD_CONF_FORM_DATA_URL = "newsadapter/publishconf/upload_conf_form.json";

    /**
     * Fetches default form data for a meeting and parses it into ConfsDefaultInfoResult. The
     * conf_id argument is sent under the query key id, and a null conf_id drops that key from the
     * URL.
     */
    @POST(UPLOAD_CONF_FORM_DATA_URL)
    Call<ConfsDefaultInfoResult> getUploadConfFormDataUrl(@Query("id") String conf_id);

    /**
     * 创建路演或回显路演
     */
    String BUILD_MEETING_COME_BACK_URL = "newsadapter/publishconf/edit_conf.json";

    /**
     * 回显路演
     */
    @POST(BUILD_MEETING_COME_BACK_URL)
    Call<HttpResult> getBuildMeetingComeback(@Query("id") String id,@Query("sponsor") String sponsor,
                                             @Query("inputerid") String inputerid,@Query("contacts") String contacts,
                                             @Query("signupnos") String signupnos,@Query("begin_str") String begin_str,
                                             @Query("end_str") String end_str,@Query("subject") String subject,@Query("topic") String topic,
                                             @Query("typeid") String typeid,@Query("tele_conf") String tele_conf,@Query("openLevel") String openLevel,@Query("groupIds") String groupIds, @Query("city") String city,
                                             @Query("stkcode") String stkcode, @Query("stkname") String stkname, @Query("guests") String guests, @Query("techsuport") String techsuport,@Query("location") String location, @Query("openId") String openId,
                                             @Query("inviteUserIds") String inviteUserIds, @Query("inviteCustomerIds") String inviteCustomerIds);

    /**
     * 回显路演，并携带附件
     */
    @Multipart
    @POST(BUILD_MEETING_COME_BACK_URL)
    Call<HttpResult> getBuildMeetingAndAttachComeback(@Query("id") String id, @Query("sponsor") String sponsor,
                                                      @Query("inputerid") String inputerid, @Query("contacts") String contacts,
                                                      @Query("signupnos") String signupnos, @Query("begin_str") String begin_str,
                                                      @Query("end_str") String end_str, @Query("subject") String subject, @Query("topic") String topic,
                                                      @Query("typeid") String typeid, @Query("tele_conf") String tele_conf,
                                                      @Query("openLevel") String openLevel, @Query("groupIds") String groupIds, @Query("city") String city,
                                                      @Query("stkcode") String stkcode, @Query("stkname") String stkname,
                                                      @Query("guests") String guests, @Query("techsuport") String techsuport,
                                                      @Query("location") String location, @Query("openId") String openId,
                                                      @Query("inviteUserIds") String inviteUserIds, @Query("inviteCustomerIds") String inviteCustomerIds,
                                                      @Part("description") RequestBody newsImageDescriptionText, @Part MultipartBody.Part postImage);

    /**
     * 移除附件
     */
    String REMOVE_MEETING_ATTACH_URL = "newsadapter/publishconf/remove_conf_attach.json";

    /**
     * Detaches one attachment from the meeting named by id. Both values go in the URL query, so a
     * null attachId simply drops that key rather than failing locally.
     */
    @POST(REMOVE_MEETING_ATTACH_URL)
    Call<HttpResult> removeMeetingAttach(@Query("id") String id, @Query("attachId") String attachId);



}
