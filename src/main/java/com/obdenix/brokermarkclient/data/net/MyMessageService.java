/*
 * Declares Retrofit endpoints for the message center and original article publishing. They cover
 * message categories, unread counts, paged message lists, mark-all-read, message details, the
 * publish form, importing an article by web address, loading and updating its body, text
 * publishing and deletion. Fixed query strings in some paths pin values such as the message
 * sources and the page size. Retrofit appends each call's own parameters after them. The two
 * getURL_Id overloads reach different endpoints and are picked by argument type.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.MessageCastResult;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageItemPOJO;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageListBean;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishPOJOResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishResult;
import com.obdenix.brokermarkclient.data.model.myself.PublishInfoResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MyMessageService {

    /**
     * The reply is a top-level JSON array and is parsed straight into a list of MyMessageItemPOJO.
     */
    String MY_MESSAGE_TYPE = "ifqueue/index.json?source=CJAUTONEWSALL,CJGOVNEWSALL,EVENT";
    @POST(MY_MESSAGE_TYPE)
    Call<List<MyMessageItemPOJO>> getMessageType();

    /**
     * Uses the same path as HomeDataService.GET_MESSAGE_UNREAD_NUMBER_URL, and this call also
     * returns the raw reply.
     */
    String MY_MESSAGE_TYPE_UNREAD_COUNT = "ifqueue/unread_count.json";
    @POST(MY_MESSAGE_TYPE_UNREAD_COUNT)
    Call<ResponseBody> getMessageTypeUnreadCount();

    /**
     * 获取消息列表的路由
     */
    String MESSAGE_LIST = "ifqueue/list.json?readOff=true&pageSize=20";
    /**
     * The page size is fixed at 20 in the path, so callers vary only source and page.
     */
    @POST(MESSAGE_LIST)
    Call<MyMessageListBean> getMessageList(@Query("source") String source, @Query("page") int page);

    /**
     *
     一键已读的路由
     */
    String SET_MESSAGE_ALL_READ = "newifqueue/updateReadStatusBySource1.json";
    @POST(SET_MESSAGE_ALL_READ)
    Call<HttpResult> setMessageAllRead(@Query("source") String source);

    /**
     * 消息详情的路由
     */
    String CAST_DETAIL = "cjcast/read.json";
    @POST(CAST_DETAIL)
    Call<MessageCastResult> getCastData(@Query("id")String id,@Query("ifid")String ifid);

    /**
     * 原创发布表单信息
     */
    String PUBLISH_INFO = "newsadapter/publish/upload_news_form.json";
    @POST(PUBLISH_INFO)
    Call<PublishInfoResult> getPulishInfo();

    /* 按网页地址导入文章 */
    String GET_URL_ID = "newsadapter/publish/import_news.json";
    /**
     * Passing a String selects this overload, which posts to import_news. Passing an int id
     * selects the overload below, which loads the article body.
     */
    @POST(GET_URL_ID)
    Call<OriginalPublishResult> getURL_Id(@Query("url") String id);


    /**
     * 用于jsoup解析识别后的接口
     */
    String GET_URL_CONTENT = "newsadapter/publish/load_news_html_body.json ";
    /**
     * The int id of this overload is always sent, and the call posts to load_news_html_body rather
     * than import_news.
     */
    @POST(GET_URL_CONTENT)
    Call<OriginalPublishPOJOResult> getURL_Id(@Query("id") int id);


    /**
     *
     文本编辑的路由，获取文本发布结果
     */
    String TEXT_PUBLISH = "newsadapter/publish/upload_news.json";
    /**
     * Fields left null are dropped from the form body. The path is shared with
     * MeetingSummaryService.UPLOAD_CONF_NEWS_DATA_URL, but this call sends form fields instead of
     * query parameters.
     */
    @FormUrlEncoded
    @POST(TEXT_PUBLISH)
    Call<HttpResult> textPublish(@Field("id") String id, @Field("doccolumn") String doccolumn,
                                 @Field("author") String author, @Field("title") String title, @Field("body_html") String bodyHtml,@Field("body_file_text") String bodyFileText,
                                 @Field("body_type") String bodyType, @Field("openId") String openId, @Field("cjtype") String cjtype);


    String UPDATE_URL_CONTENT = "newsadapter/publish/update_news.json";
    /**
     * article_id is an int and is always sent, while null String fields are left out of the form.
     */
    @FormUrlEncoded
    @POST(UPDATE_URL_CONTENT)
    Call<HttpResult> updateUrlContent(@Field("id") int article_id, @Field("title") String title, @Field("scode_list") String stockCode,
                                      @Field("sname_list") String stockName, @Field("body_html") String html,@Field("author") String author,
                                      @Field("borkerid") String borkerid, @Field("openId") String openId, @Field("cjtype") String cjtype);


    /**
     * 删除当前文章
     */
    String DELETE_URL = "newsadapter/publish/delete_news.json";
    @POST(DELETE_URL)
    Call<HttpResult> delete(@Query("id") int id);
}
