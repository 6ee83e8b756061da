package api;

import com.obdenix.brokermarkclient.model.CheckResult;
import com.obdenix.information.model.AllAnalystResult;
import com.obdenix.information.model.HotAnalystResult;
import com.obdenix.information.model.OpenListResult;
import com.obdenix.information.model.OverseasPointResult;
import com.obdenix.information.model.RankingResearchResult;
import com.obdenix.information.model.RankingStatsResult;
import com.obdenix.information.model.RemarkResult;
import com.obdenix.information.model.SearchResult;
import com.obdenix.information.model.SelectStockGroupResult;
import com.obdenix.information.model.SelectStockResult;
import com.obdenix.information.model.SelfAnalystHotResult;
import com.obdenix.information.model.SelfAnalystResult;
import com.obdenix.information.model.SelfAnalystSearchResult;
import com.obdenix.information.model.SelfSubscribePushResult;
import com.obdenix.information.model.SelfSubscribePushStockResult;
import com.obdenix.information.model.SelfSubscribeResult;
import com.obdenix.information.model.SelfSubscribeSectorResult;
import com.obdenix.ktframework.data.common.HttpUrls;
import com.obdenix.ktframework.data.model.CommonSpecialJsonBean;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.IndustryListResult;
import com.obdenix.ktframework.data.model.StockListResult;
import com.obdenix.ktframework.data.model.UserInfoBean;
import com.obdenix.mine.model.AppVersionBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 网络API接口类，按业务功能所属logical区分
 */
public interface ApiService {

    /**
     * 检测登录前调用接口
     */
    @POST("user/loginPre.json")
    Observable<HttpResult> preLogin();

    /**
     * 验证用户登录
     */
    @FormUrlEncoded
    @POST("user/loginCheck.json")
    Observable<HttpResult> checkLogin(@FieldMap HashMap<String, String> map);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("user/loginPost.json")
    Observable<UserInfoBean> login(@FieldMap HashMap<String, String> map);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/resetPasswordPost.json")
    Observable<HttpResult> resetPassword(@FieldMap HashMap<String, String> map);

    /**
     * 重置密码的先决条件验证
     */
    @FormUrlEncoded
    @POST("user/resetPasswordCheck.json")
    Observable<HttpResult> checkResetPassword(@FieldMap HashMap<String,String> map);

    /**
     * 用户登录,MultipartBody
     */
    @POST("user/login.json")
    @Multipart()
    Observable<UserInfoBean> loginMultipart(@Part MultipartBody.Part body, @Part("description")RequestBody description, @QueryMap HashMap<String, String> map);

    /**
     * 忘记密码，手机号重置密码
     */
    @FormUrlEncoded
    @POST("user/forgetPasswordMobilePost.json")
    Observable<HttpResult> forgetPasswordByMobile(@FieldMap HashMap<String, String> map);

    /**
     * 上传crash日志
     */
    @Multipart
    @POST("crash/upload_report.json")
    Observable<HttpResult> uploadCrashReport(@Part MultipartBody.Part body, @QueryMap HashMap<String, String> map);

    /**
     * 获取app版本
     */
    @POST("https://quote.vendor.example/check_android.json")
    Observable<AppVersionBean> checkAppVersion();

    /**
     * 获取行业列表
     */
    @POST("newreport/industries.json")
    Observable<IndustryListResult> getIndustries();

    /**
     * 公开信息栏目（mergerShow=1 合并显示）
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_REMARK_LIST)
    Observable<RemarkResult> getRemarkList(@FieldMap Map<String, Object> map);

    /**
     * 获取股票列表
     */
    @POST("report/stocks_dict.json")
    Observable<StockListResult> getStockList();

    /**
     * 获取IP数据
     */
    @GET("http://txt.go.sohu.com/ip/soip")
    Observable<HttpResult> getIpInfo();

    /**
     * ping post的url
     */
    @POST()
    Observable<CheckResult> postUrl(@Url String url);

    /**
     * 热门分析师（最多阅读）
     */
    @FormUrlEncoded
    @POST("newbigdata/mostreadStats.json")
    Observable<SelfAnalystHotResult> getHotAnalysts(@FieldMap Map<String, Object> map);

    /**
     * 新财富分析师列表
     */
    @POST("expect/xcf_analysts.json")
    Observable<HttpResult> getSelf();

    /**
     * 分析师搜索列表
     */
    @FormUrlEncoded
    @POST("analyst/list.json")
    Observable<SelfAnalystSearchResult> searchAnalysts(@FieldMap Map<String, Object> map);

    /**
     * 订阅展示列表
     */
    @FormUrlEncoded
    @POST("user/mySubscribes.json")
    Observable<SelfSubscribeSectorResult> getSubscribeSectors(@FieldMap Map<String, Object> map);

    /**
     * 自选分析师列表（按订阅searchId）
     */
    @FormUrlEncoded
    @POST("user/searchSave.json")
    Observable<SelfAnalystResult> getAnalystDetail(@FieldMap Map<String, Object> map);

    /**
     * 订阅分析师
     */
    @FormUrlEncoded
    @POST("analyst/subAnalyst.json")
    Observable<HttpResult> subscribe(@FieldMap Map<String, Object> map);

    /**
     * 取消订阅分析师
     */
    @FormUrlEncoded
    @POST("analyst/cancelSubAnalyst.json")
    Observable<HttpResult> cancelSubscribe(@FieldMap Map<String, Object> map);

    /**
     * 指数曲线数据
     */
    @FormUrlEncoded
    @POST("websocket/dq/index_quotes_pfl.json")
    Observable<HttpResult> getIndexPathData(@FieldMap Map<String, Object> map);

    /**
     * 选择指数曲线数据
     */
    @FormUrlEncoded
    @POST("research/position/position_infos.json")
    Observable<HttpResult> getPathData(@FieldMap Map<String, Object> map);

    /**
     * 自选股分组列表
     */
    @POST("stock/get_lists.json")
    Observable<HttpResult> loadStockGroups();

    /**
     * 自选股分组里的股票
     */
    @FormUrlEncoded
    @POST("stock/get_list.json")
    Observable<SelectStockResult> loadGroupStocks(@FieldMap Map<String, String> map);

    /**
     * 添加分组
     */
    @FormUrlEncoded
    @POST("stock/create_list.json")
    Observable<SelectStockGroupResult> addStockGroup(@FieldMap Map<String, String> map);

    /**
     * 修改分组名称
     */
    @FormUrlEncoded
    @POST("stock/update_list_name.json")
    Observable<SelectStockGroupResult> renameStockGroup(@FieldMap Map<String, String> map);

    /**
     * 删除分组
     */
    @FormUrlEncoded
    @POST("stock/delete_list.json")
    Observable<HttpResult> deleteStockGroup(@FieldMap Map<String, String> map);

    /**
     * 从分组中删除股票
     */
    @FormUrlEncoded
    @POST("stock/delete.json")
    Observable<HttpResult> deleteGroupStock(@FieldMap Map<String, String> map);

    /**
     * 分组中股票置顶
     */
    @FormUrlEncoded
    @POST("newStock/gotoTop.json")
    Observable<HttpResult> topGroupStock(@FieldMap Map<String, String> map);

    /**
     * 我的订阅列表
     */
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_LIST)
    Observable<SelfSubscribeResult> getSelfSubscribes();

    /**
     * 热门提醒订阅（keytype），即公告相关订阅修改
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_SAVE_SUB)
    Observable<HttpResult> deleteSubscribe(@FieldMap Map<String, Object> map);

    /**
     * 订阅删除（types、ids、subIds）
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_DELETE)
    Observable<HttpResult> submitSubscribe(@FieldMap Map<String, Object> map);

    /**
     * 订阅推送设置
     */
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_PUSH_INFO)
    Observable<SelfSubscribePushResult> getSubscribes();

    /**
     * 自选股推送信息列表
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_PUSH_STOCK_INFO)
    Observable<SelfSubscribePushStockResult> getSavedStockLists(@FieldMap Map<String, Object> map);

    /**
     * 其它类型订阅消息接收开关修改
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_PUSH_TYPE_SAVE)
    Observable<HttpResult> updatePush(@FieldMap Map<String, Object> map);

    /**
     * 关键词订阅推送开关修改
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_PUSH_KEYWORD_SAVE)
    Observable<HttpResult> updateSwitch(@FieldMap Map<String, Object> map);

    /**
     * 行情即时提醒开关修改
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_PUSH_RTQ_SAVE)
    Observable<HttpResult> updateAlertMethod(@FieldMap Map<String, Object> map);

    /**
     * 订阅推送总开关修改
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_PUSH_STATE_SAVE)
    Observable<HttpResult> updateDeliveryStatus(@FieldMap Map<String, Object> map);

    /**
     * 修改股票-事件订阅
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_PUSH_STOCK_SAVE)
    Observable<HttpResult> updateMyStock(@FieldMap Map<String, Object> map);

    /**
     * 调研排行榜
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_RANKING_RESEARCH_LIST)
    Observable<RankingResearchResult> getRankingResearch(@FieldMap Map<String, Object> map);

    /**
     * 最多阅读排行（报告、股票）
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_RANKING_STATS_LIST)
    Observable<RankingStatsResult> getRankingStats(@FieldMap Map<String, Object> map);

    /**
     * 关键词订阅的研报列表（ReportSearchPresenter）
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_KEYWORD_LIST)
    Observable<SearchResult> searchReports(@FieldMap Map<String, Object> map);
    /**
     * 研究号（open）列表
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_OPEN_LIST)
    Observable<OpenListResult> getOpenList(@FieldMap Map<String, Object> map);

    /**
     * 订阅、取消订阅研究号
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_OPEN_SUBSCRIBE_MODIFY)
    Observable<HttpResult> subscribeOpen(@FieldMap Map<String, Object> map);

    /**
     * 行业与栏目（板块订阅）
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_INDUSTRY_LIST)
    Observable<IndustryListResult> getIndustryList(@FieldMap Map<String, Object> map);

    /**
     * 保存板块订阅
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_SUBSCRIBE_SECTOR_MODIFY)
    Observable<HttpResult> subscribeIndustry(@FieldMap Map<String, Object> map);

    /**
     * 热门分析师
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_HOT_ANALYST_LIST)
    Observable<HotAnalystResult> getHotAnalystList(@FieldMap Map<String, Object> map);

    /**
     * 分析师列表
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_ALL_ANALYST_LIST)
    Observable<AllAnalystResult> getAllAnalysts(@FieldMap Map<String, Object> map);

    /**
     * 分析师订阅状态（id -> 是否订阅）
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_CHECK_ANALYST_SUB)
    Observable<CommonSpecialJsonBean> getAnalystSubscribeStatus(@FieldMap Map<String, Object> map);

    /**
     * 关注分析师
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_ANALYST_SUB)
    Observable<HttpResult> attentionAnalyst(@FieldMap Map<String, Object> map);

    /**
     * 取消关注分析师
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_ANALYST_CANCEL_SUB)
    Observable<HttpResult> cancelAttentionAnalyst(@FieldMap Map<String, Object> map);

    /**
     * 自动研报动态分页搜索
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_ES_AUTO_NEWS_LIST)
    Observable<OverseasPointResult> getPointsPage(@FieldMap Map<String, Object> map);

    /**
     * 观点分页搜索
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_OPINION_SEARCH)
    Observable<OverseasPointResult> getMorePoints(@FieldMap Map<String, Object> map);
}
