/*
 * Declares Retrofit endpoints behind the home screen: banners, news and report feeds, the startup
 * image, the recommendation feed, messages, the personal center, index quotes, dislike feedback
 * and click-log upload. Several paths carry fixed query strings, so callers supply only the
 * varying values. Endpoints that return ResponseBody hand back the raw reply, which the caller
 * must parse and close. Typed endpoints are parsed by the Retrofit instance's converter.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.home.BannerKeywordResult;
import com.obdenix.brokermarkclient.data.model.home.HomeBannerListResult;
import com.obdenix.brokermarkclient.data.model.home.HomeStartPageResult;
import com.obdenix.brokermarkclient.data.model.home.InfoCenterResult;
import com.obdenix.brokermarkclient.data.model.home.NewsItemResult;
import com.obdenix.brokermarkclient.data.model.home.NewsResult;
import com.obdenix.brokermarkclient.data.model.home.ReportItemResult;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeDataService {
    /**
     * 首页横幅
     */
    String GET_NEWS_BANNER = "newsadapter/banner/home.json";
    @POST(GET_NEWS_BANNER)
    Call<NewsResult> getNewsBanner();

    String GET_NEWS_BANNER_KEYWORD = "share/hot_tag.json";
    @POST(GET_NEWS_BANNER_KEYWORD)
    Call<ArrayList<BannerKeywordResult>> getNewsBannerKeyword();

    String GET_NEWS_LIST = "newreport/news.json";
    /**
     * The fixed query values go out with every call. For example, getInformation("1", "20") posts
     * news.json?showPageControl=false&dayoff=3&subscribeData=true&page=1&pageSize=20.
     */
    @POST(GET_NEWS_LIST + "?showPageControl=false&dayoff=3&subscribeData=true")
    Call<NewsItemResult> getInformation(@Query("page") String page, @Query("pageSize") String pageSize);

    String GET_REPORT_LIST = "newreport/mywatchedreport.json";
    @POST(GET_REPORT_LIST + "?notInType=DOCCOLUMN,BROKER&news_pageSize=5&showPageControl=false")
    Call<ReportItemResult> getReport(@Query("page") String page, @Query("pageSize") String pageSize);

    String GET_CHECK_LICENSE_URL = "customer/checkLicense.json";
    @POST(GET_CHECK_LICENSE_URL)
    Call<ResponseBody> getCheckLicenseData();

    String GET_START_UP_IMAGE_URL = "newsadapter/banner/startup.json";
    @POST(GET_START_UP_IMAGE_URL)
    Call<HomeStartPageResult> getStartUpImage();

    String GET_BANNER_LIST = "tuiguangTopic/get_tuiguang_topic.json";
    /**
     * Because location is a primitive int, it is always sent. It can never be omitted the way a
     * null String query can.
     */
    @POST(GET_BANNER_LIST)
    Call<HomeBannerListResult> getBannerList(@Query("location") int location);

    //首页新
    String GET_NEW_HOME_PAGE_DATA = "newsadapter/fulltextsearch/fulltext_recommend_search.json";
    /**
     * Each map entry is posted as a form field, and a null key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST(GET_NEW_HOME_PAGE_DATA)
    Call<NewHomePage> getNewHomePageData(@FieldMap HashMap<String, String> map);

    String GET_SITE_MESSAGE_URL = "site/message.json";
    @POST(GET_SITE_MESSAGE_URL)
    Call<ResponseBody> getSiteMessageData();

    // 消息未读数
    String GET_MESSAGE_UNREAD_NUMBER_URL = "ifqueue/unread_count.json";
    /**
     * Uses the same path as MyMessageService.MY_MESSAGE_TYPE_UNREAD_COUNT. The count arrives as a
     * raw ResponseBody for the caller to parse.
     */
    @POST(GET_MESSAGE_UNREAD_NUMBER_URL)
    Call<ResponseBody> getMessageUnreadNum();

    /**
     * 个人中心
     */
    String GET_INFO_CENTER_URL = "user/refresh_data.json?f=1";
    @POST(GET_INFO_CENTER_URL)
    Call<InfoCenterResult> getInfoCenterData();

    /**
     * These two are full addresses rather than relative paths. Each ends at an empty id= or
     * broker= parameter, so callers append the value directly, as in GET_COMMENT_IMAGE_URL +
     * broker.
     */
    String GET_DAILY_IMAGE_URL = HttpReqBaseApi.API_BASE_URL + "newsadapter/cjnews/news_file.htm?size=60&cover_image=true&id=";
    String GET_COMMENT_IMAGE_URL = HttpReqBaseApi.API_BASE_URL+"imageserver/brokerLogo.htm?v=2&broker=";

    /**
     * 概览指数接口
     */
    String GET_KYB_INDEX_URL = "researchsite/portfolio/rt_data.json";
    /**
     * The reply is a JSON array of string arrays and is parsed without a model class. The fixed id
     * is part of the path.
     */
    @POST(GET_KYB_INDEX_URL + "?id=8")
    Call<List<List<String>>> getKanYanBaoIndex();

    String GET_KYB_INDEX_PERCENT_URL = "researchsite/portfolio/rt_per_data.json";
    @POST(GET_KYB_INDEX_PERCENT_URL + "?id=8")
    Call<List<List<String>>> getKanYanBaoIndexPercent();

    /**
     * 滴滴模块删除
     */
    String REMOVE_DISLIKE = "newReportlike/saveReportLike.json";
    /**
     * The int parameters likeStatus and reportId are always sent. Any String parameter left null
     * is dropped from the query.
     */
    @POST(REMOVE_DISLIKE)
    Call<HttpResult> removeDislike(@Query("description") String description, @Query("likeEntity") String likeEntity, @Query("likeStatus") int likeStatus, @Query("notLikeEntity") String notLikeEntity, @Query("reportId") int reportId, @Query("type") String type);

    /**
     * 点击日志上传
     */
    String GET_UPLOAD_CLICK_LOG_URL = "reportadmin/record/import_clicklog.json";
    /**
     * The declared JSON Content-Type is sent for the body, whatever media type the passed
     * RequestBody carries.
     */
    @Headers({"Content-Type: application/json"})
    @POST(GET_UPLOAD_CLICK_LOG_URL)
    Call<ResponseBody> getUploadClickLogData(@Body RequestBody route);

    /**
     * Uses the same path as GlobalFinanceService.GET_USER_RECOMMEND_PARAM, but the reply is parsed
     * into RecommendSettings instead of SearchRecommendSetting.
     */
    String GET_RECOMMEND_SETTINGS = "newsadapter/recomParam/getUserRecomParam.json";
    @POST(GET_RECOMMEND_SETTINGS)
    Call<RecommendSettings> getRecommendSettings();
}
