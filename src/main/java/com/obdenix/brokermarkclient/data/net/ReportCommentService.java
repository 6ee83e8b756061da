/*
 * Retrofit calls for report comments, comment counts and likes, contact saving, news read info, AI
 * entity lookup, report detail, and open-subscription save and check. Each method only builds a
 * Call, which the caller must execute or enqueue. All of them are POSTs, yet every argument
 * travels as a URL query pair, and Retrofit leaves out a pair whose value is null. Results are
 * either typed models parsed by the converter or a raw ResponseBody that the caller reads and
 * closes.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.hottag.CommentNumebrResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentCommendResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntityResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReportCommentResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ReportCommentService {

    /**
     * Paths without a leading slash resolve under the Retrofit base URL and keep any path segment
     * it carries.
     */
    String GET_SAVE_USER_INFO_URL = "user/saveContact.json";
    String GET_REPORT_COMMENT_DATA_URL = "comments/doc.json";
    String GET_COMMENTS_COUNT_URL = "comments/count.json";
    String GET_COMMENT_COMMEND_URL="praise/praise.json";
    String GET_USERID_OPENID = "newsadapter/cjnews/read_news.json";
    String GET_ENTITY = "aiRet/get_aiRet.json";//获取Entity相关
    String GET_REPORT_DETAIL_URL="report/detail.json?type=1";

    String GET_COMMENTS_POST_DATA_URL = "comments/post.json";

    String GET_COMMENT_DELETE_URL = "comments/delete.json";

    String GET_COMMENT_REPLY_URL = "comments/delete_reply.json";
    String SUBSCRIBE_SAVEORDELETE_OPEN_SUB="subscribe/saveordelete_open_sub.json";
    String GET_CHECK_OPEN_SUB="subscribe/check_open_sub.json";

    /**
     * The eight arguments map in order to the keys shown, so fields left null are simply not sent.
     */
    @POST(GET_SAVE_USER_INFO_URL)
    Call<HttpResult> getSaveContactData(@Query("nickname") String nickname, @Query("city") String city,
                                        @Query("department") String department, @Query("position") String position,
                                        @Query("duty") String duty, @Query("interest_area") String interest_area,
                                        @Query("research_subject") String research_subject, @Query("team_name") String team_name);

    /**
     * page and pagesize are ints, so they are always sent, while a null filter string is dropped.
     */
    @POST(GET_REPORT_COMMENT_DATA_URL)
    //查询评论列表(idType:只入传1->只查询研报信息的评论;docid:所查研报的id信息)
    Call<ReportCommentResult> getReportCommentData(@Query("page") int page, @Query("pagesize") int pagesize,
                                                   @Query("type") String type, @Query("idtype") String idType, @Query("docid") String docid);

    @POST(GET_COMMENTS_COUNT_URL)
    //用于研报评论多个评论类型的查看数量
    Call<CommentNumebrResult> getCommentNumber(@Query("idtype") String idType,
                                               @Query("docid") String docid);

    /**
     * The keys cross over here: the argument named type is sent as idtype, and commentsType is
     * sent as type. test is a primitive boolean and always goes out as true or false.
     */
    @POST(GET_COMMENTS_POST_DATA_URL)
    //发表评论,type："d"表示研报评论，如果是"0"表示新闻评论
    Call<HttpResult> getCommentsPostData(@Query("docid") String docid, @Query("contenttext") String contentText, @Query("originalUserId") String originalUserId,
                                         @Query("analyst_id") String analyst_id, @Query("test") boolean test,
                                         @Query("idtype") String type,
                                         @Query("type") String commentsType);
    @POST(GET_COMMENT_COMMEND_URL)
    //处理对评论的点赞
    Call<CommentCommendResult> getCommentCommendNumber(@Query("type")String type,@Query("idtype") String idType,@Query("docid") String docId);


    /**
     * Both overloads post to the same path; this one sends only id, and the other also sends ifid.
     */
    @POST(GET_USERID_OPENID)
    Call<ReadNewsInfoEntityResult> get_userid_openid(@Query("id") String id);
    @POST(GET_USERID_OPENID)
    Call<ReadNewsInfoEntityResult> get_userid_openid(@Query("id") String id,@Query("ifid") String ifid );

    /**
     * The third argument, named commentDocid, is sent under the key docType; entityNum is an int
     * and always present. The caller must close the raw ResponseBody.
     */
    @POST(GET_ENTITY)
    Call<ResponseBody> getEntity(@Query("docId") String docId, @Query("entityNum") int num, @Query("docType")String commentDocid,@Query("associationType")String associationType,@Query("filterType")String filterType);
    /**
     * Same request as the overload above, plus the getAiRetWay key.
     */
    @POST(GET_ENTITY)
    Call<ResponseBody> getEntity(@Query("docId") String docId, @Query("entityNum") int num, @Query("docType")String commentDocid,@Query("associationType")String associationType,@Query("filterType")String filterType,@Query("getAiRetWay")String getAiRetWay);
    @POST(GET_COMMENT_DELETE_URL)
    //删除研报的评论信息
    Call<HttpResult> getDeleteComment(@Query("id") String id);


    @POST
    Call<ResponseBody> getReportDetail(@Url String url, @Query("docid") String docid);
    /**
     * ifSubscribe is sent as ifSub; getCheckOpenSub uses the same cjType, openId and userId keys.
     */
    @POST(SUBSCRIBE_SAVEORDELETE_OPEN_SUB)
    //保存或删除关注的信息
    Call<HttpResult> getSubscribeSaveorDeleteOpen(@Query("ifSub") String ifSubscribe, @Query("cjType") String cjtype, @Query("openId") String openId ,@Query("userId") String userId);
    @POST(GET_CHECK_OPEN_SUB)
    //查询是否关注
    Call<HttpResult> getCheckOpenSub(@Query("cjType") String cjtype, @Query("openId") String openId, @Query("userId")String userId);


}
