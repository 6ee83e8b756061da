/*
 * Declares the remote endpoints for search, stock lists, calendar meetings, messages and smart
 * question answering as a Retrofit service interface. Each method posts to a path relative to the
 * configured base URL, except the push-message method, whose absolute URL replaces the base.
 * Methods marked form-encoded send every map entry as a form field, and the rest post without
 * fields. Every call returns an RxJava Observable that emits the parsed response model, and with
 * Retrofit's usual RxJava call adapter nothing is sent until it is subscribed.
 */
package app.api;

import com.obdenix.home.model.CastDetailResult;
import com.obdenix.home.model.ConsensusResult;
import com.obdenix.home.model.ConsensusTypeResult;
import com.obdenix.home.model.HomeRecommendResult;
import com.obdenix.home.model.MeetingDetailResult;
import com.obdenix.home.model.MeetingTypeResult;
import com.obdenix.home.model.MsgUnreadCountResult;
import com.obdenix.home.model.MyStockEsResult;
import com.obdenix.home.model.SearchHistoryResult;
import com.obdenix.home.model.SearchQuickResult;
import com.obdenix.home.model.SmartAnswerResult;
import com.obdenix.home.model.SmartHotResult;
import com.obdenix.home.model.SmartSearchResult;
import com.obdenix.home.model.SpreadListResult;
import com.obdenix.home.model.StockMostReadResult;
import com.obdenix.information.model.MessageListResult;
import com.obdenix.information.model.SearchResult;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.IndustryListResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Callers build the parameter maps themselves, and Retrofit turns each value into a string field.
 * That lets Object-typed maps mix numbers and strings, while a null key or value makes Retrofit
 * throw when the request is built. Methods typed with HttpResult model the body only as the common
 * wrapper, so callers must pull their data out of it. The others map straight to a dedicated
 * result class.
 */
public interface SearchApi {

    /**
     * 全文搜索
     */
    @FormUrlEncoded
    @POST("newsadapter/fulltextsearch/fulltext_search.json")
    Observable<SearchResult> searchFulltext(@FieldMap HashMap<String, Object> params);

    /**
     * 搜索股票
     */
    @FormUrlEncoded
    @POST("report/search/stocks.json")
    Observable<HttpResult> searchReportStocks(@FieldMap HashMap<String, Object> params);

    /**
     * 个股自选搜索
     */
    @FormUrlEncoded
    @POST("newsadapter/fulltextsearch/fulltext_mystock_search.json")
    Observable<MyStockEsResult> searchMyStocks(@FieldMap HashMap<String, Object> params);


    /**
     * 热门搜索
     */
    @FormUrlEncoded
    @POST("report/hotsearches.json")
    Observable<SearchHistoryResult> getHotSearches(@FieldMap HashMap<String, Object> params);

    /**
     * 获取推荐搜索
     */
    @FormUrlEncoded
    @POST("newsadapter/fulltextsearch/fulltext_recommend_search.json")
    Observable<HomeRecommendResult> getRecommendations(@FieldMap HashMap<String, Object> params);

    /**
     * 获得搜索股票列表
     */
    @FormUrlEncoded
    @POST("expect/stock_search.json")
    Observable<SearchQuickResult> searchStocks(@FieldMap HashMap<String, String> params);

    /**
     * 获取用户搜索历史记录
     */
    @FormUrlEncoded
    @POST("report/userSearchLogs.json")
    Observable<SearchHistoryResult> getSearchHistory(@FieldMap HashMap<String, Object> params);

    /**
     * 用户搜索日志记录清空
     */
    @POST("report/removeUserSearchLogs.json")
    Observable<HttpResult> clearSearchLogs();

    /**
     * 获取会议列表
     */
    @FormUrlEncoded
    @POST("calendar/events.json")
    Observable<HttpResult> getMeetings(@FieldMap HashMap<String, Object> params);

    /**
     * 获取会议类型
     */
    @POST("calendar/getConfType.json")
    Observable<MeetingTypeResult> getConfTypes();

    /**
     * 获取日历会议详情
     */
    @FormUrlEncoded
    @POST("calendar/event.json")
    Observable<MeetingDetailResult> getMeetingDetail(@FieldMap HashMap<String, String> params);

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("ifqueue/list.json")
    Observable<MessageListResult> getMessageList(@FieldMap HashMap<String, Object> params);


    /**
     * 消息未读数获取
     */
    @POST("ifqueue/unread_count.json")
    Observable<MsgUnreadCountResult> getUnreadCount();

    /**
     * Posts string-only form fields to the message index endpoint and returns the generic
     * HttpResult, so the shape of the payload is decided by whoever reads the result.
     */
    @FormUrlEncoded
    @POST("ifqueue/index.json")
    Observable<HttpResult> getMessageIndex(@FieldMap HashMap<String, String> params);


    /**
     * Takes no arguments and is not form-encoded, so the POST carries no body fields, and the
     * available types come back parsed as ConsensusTypeResult.
     */
    @POST("impnews/searchTypes.json")
    Observable<ConsensusTypeResult> getConsensusTypes();

    /**
     * 获取直播详情
     */
    @FormUrlEncoded
    @POST("cjcast/read.json")
    Observable<CastDetailResult> getCastDetail(@FieldMap HashMap<String, String> params);


    /**
     * 获取股票最多阅读
     */
    @FormUrlEncoded
    @POST("newbigdata/mostreadStats.json")
    Observable<StockMostReadResult> getStockMostRead(@FieldMap HashMap<String, Object> params);

    /**
     * 获取股票日志信息
     */
    @FormUrlEncoded
    @POST("stock/stockLogs.json")
    Observable<HttpResult> getStockLogs(@FieldMap HashMap<String, Object> params);


    /**
     * 获取行业列表
     */
    @POST("sector/sectors.json")
    Observable<IndustryListResult> getSectors();

    /**
     * 获取推送消息
     */
    @POST("https://push.vendor.example/pushgate/site/siteMessages.json")
    Observable<HttpResult> getPushMessages();

    /**
     * 更新消息阅读状态
     */
    @FormUrlEncoded
    @POST("newifqueue/updateReadStatusBySource1.json")
    Observable<HttpResult> updateReadStatus(@FieldMap HashMap<String, String> params);

    /**
     * 获取站点消息
     */
    @POST("site/message.json")
    Observable<HttpResult> getSiteMessage();

    /**
     * 获取推广主题列表
     */
    @FormUrlEncoded
    @POST("tuiguangTopic/get_tuiguang_topic.json")
    Observable<SpreadListResult> getSpreadTopics(@FieldMap HashMap<String, Object> params);

    /**
     * Uses the simple full-text search path instead of the one behind searchFulltext, and parses
     * the reply into ConsensusResult instead of SearchResult. Its parameters go out as form fields
     * like the other searches.
     */
    @FormUrlEncoded
    @POST("newsadapter/fulltextsearch/fulltext_search_simple.json")
    Observable<ConsensusResult> searchConsensus(@FieldMap HashMap<String, Object> params);

    /**
     * 获取股票
     */
    @POST("stock/get.json")
    Observable<HttpResult> getStocks();

    /**
     * 添加股票
     */
    @FormUrlEncoded
    @POST("stock/add.json")
    Observable<HttpResult> addStock(@FieldMap HashMap<String, Object> params);

    /**
     * 获取会议日期
     */
    @FormUrlEncoded
    @POST("newsadapter/conf/find_conf_date.json")
    Observable<HttpResult> getConfDates(@FieldMap HashMap<String, String> params);

    /**
     * 检查许可证
     */
    @POST("customer/checkLicense.json")
    Observable<HttpResult> checkLicense();


    /**
     * 智能问答热门问题
     */
    @FormUrlEncoded
    @POST("smartqa/hot_questions.json")
    Observable<SmartHotResult> getSmartHotQuestions(@FieldMap HashMap<String, Object> params);

    /**
     * 智能问答回答
     */
    @FormUrlEncoded
    @POST("smartqa/answer.json")
    Observable<SmartAnswerResult> getSmartAnswer(@FieldMap HashMap<String, Object> params);

    /**
     * 智能问答搜索
     */
    @FormUrlEncoded
    @POST("smartqa/search.json")
    Observable<SmartSearchResult> getSmartSearch(@FieldMap HashMap<String, Object> params);
}
