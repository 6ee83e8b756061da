package com.obdenix.brokermarkclient.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 旧版接口地址与同步请求工具：地址都建立在 HttpReqBaseApi 的基地址上（自定义服务器地址优先），
 * 请求走 HttpReqBaseApi 的客户端，与登录共用会话。另存放筛选条件等进程内共享的状态。
 * 请求失败时返回 null。
 */
public class ApiUrls {

    /** 基地址，如 https://www.research-portal.example/ */
    public static String baseUrl;
    /** 基地址的主机名 */
    public static String HOST;

    public static String ADD_COLLECTION;
    public static String ADD_COLLECT_URL;
    public static String ADD_STOCK;
    public static String ADD_SUBSCRIBE;
    public static String ANALYST_HEAD_IMAGE_URL;
    public static String ANALYST_REPORTS;
    public static String ATTACHMENT_IMAGE_URL;
    public static String ATTACH_IMAGE_URL;
    public static String AUTO_NEWS_URL;
    public static String BASE_LIST_URL;
    public static String BOND_COLLECT_SEARCH_URL;
    public static String BOND_COLLECT_URL;
    public static String BOND_NOTICE_URL;
    public static String BROKER_PERMISSIONS;
    public static String BROKER_RIGHTS;
    public static String CANCEL_COLLECTION;
    public static String CANCEL_COLLECT_URL;
    public static String CHECK_COLLECTION;
    public static String COLLECTION_GROUPS;
    public static String COLLECTION_GROUP_URL;
    public static String COLLECTION_STATE_URL;
    public static String COLLECTION_STATUS_URL;
    public static String COMBINATION_DETAIL;
    public static String COMMENT_DELETE_URL;
    public static String COMMENT_LIST_URL;
    public static String COMMENT_POST_URL;
    public static String COMMENT_REPLY_URL;
    public static String CREATE_GROUP;
    public static String CREATE_GROUP_URL;
    public static String DELETE_COLLECTION_URL;
    public static String DELETE_GROUP;
    public static String DELETE_KEYWORD_URL;
    public static String DELETE_STOCK;
    public static String DELETE_SUBSCRIBE;
    public static String DOWNLOAD_ACK;
    public static String DOWNLOAD_URL;
    public static String EARNINGS_HISTORY_URL;
    public static String ENTERPRISE_URL;
    public static String FAST_NEWS_LIST;
    public static String FEEDBACK_URL;
    public static String FOLDER_DELETE_URL;
    public static String FOLDER_DETAIL_URL;
    public static String FOLDER_LIST_URL;
    public static String FOLDER_RENAME_URL;
    public static String GROUP_LIST_URL;
    public static String HISTORY_DETAIL_URL;
    public static String HOT_ALERT_DETAIL;
    public static String HOT_NEWS_URL;
    public static String IMAGE_URL;
    public static String INVESTOR_RELATIONS;
    public static String INVESTOR_RELATION_DETAIL;
    public static String LAST_SEARCH_TIME_URL;
    public static String LIST_URL;
    public static String MOVE_COLLECTION_URL;
    public static String MY_SUBSCRIBES;
    public static String NEWS_GATHER_URL;
    public static String NEWS_SEARCH_URL;
    public static String NEWS_SHARE_URL;
    public static String NOTES_ADD;
    public static String NOTES_DELETE;
    public static String NOTES_DETAIL;
    public static String NOTES_LIST;
    public static String NOTES_UPDATE;
    public static String NOTICE_LIST;
    public static String PROMOTE_URL;
    public static String RATING_UPDATE_URL;
    public static String RECEIVED_RESEARCH_URL;
    public static String RECOMMEND_URL;
    public static String REPORT_IMAGE_URL;
    public static String REPORT_LIST_URL;
    public static String REPORT_PREVIEW_URL;
    public static String REPORT_PUSH_CLEAR;
    public static String REPORT_PUSH_LIST;
    public static String REPORT_SEARCH_URL;
    public static String SEARCH_LANG_URL;
    public static String SEARCH_NOTICES;
    public static String SEARCH_REPORTS;
    public static String SEARCH_REPORT_URL;
    public static String SHARE_REPORT_URL;
    public static String STOCK_SEARCH;
    public static String STOCK_SEARCH_URL;
    public static String SUBSCRIBE_ADD;
    public static String SUBSCRIBE_BROKERS;
    public static String SUBSCRIBE_DELETE;
    public static String SUBSCRIBE_DETAIL_URL;
    public static String SUBSCRIBE_EMAIL;
    public static String SUBSCRIBE_GROUPS;
    public static String SUBSCRIBE_KEYWORD_URL;
    public static String SUBSCRIBE_LIST;
    public static String SUBSCRIBE_PUSH_URL;
    public static String SUBSCRIBE_SEARCH_URL;
    public static String URL_SAVE_USER_INFO;
    public static String adjustHistoryUrl;
    public static String agreementUrl;
    public static String allStockUrl;
    public static String alphaGroupUrl;
    public static String analystListUrl;
    public static String analystReportsUrl;
    public static String attentionMeUrl;
    public static String avatarUrl;
    public static String broadcastListUrl;
    public static String brokerDetailUrl;
    public static String brokerListUrl;
    public static String buyBrokerUrl;
    public static String cancelSubscribeUrl;
    public static String chinaConnectUrl;
    public static String columnListUrl;
    public static String combinationListUrl;
    public static String combinationUrl;
    public static String companyReportUrl;
    public static String coverStockUrl;
    public static String defaultReportsUrl;
    public static String defaultUrl;
    public static String deleteUrl;
    public static String dislikeUrl;
    public static String filterLabelUrl;
    public static String historyReportUrl;
    public static String hkStockUrl;
    public static String hotNewsUrl;
    public static String industryAnalystsUrl;
    public static String industryListUrl;
    public static String infoListUrl;
    public static String keywords;
    public static String keyFormUrl1;
    public static String keyFormUrl2;
    public static String keyFormUrl3;
    public static String keyFormUrl4;
    public static String keyFormUrl5;
    public static String keyFormUrl6;
    public static String keyFormUrl7;
    public static String keyFormUrl8;
    public static String lastBuyStatsUrl;
    public static String lastReceiveUrl;
    public static String lastSellerUrl;
    public static String likeUrl;
    public static String markCountUrl;
    public static String markListUrl;
    public static String markStatusUrl;
    public static String newCompanyUrl;
    public static String newsDetailUrl;
    public static String newsGatherList;
    public static String newsGatherUrl;
    public static String newsShareUrl;
    public static String newsSources;
    public static String photoBaseUrl;
    public static String prefixListUrl;
    public static String privacyPolicyUrl;
    public static String privacyUrl;
    public static String promoteUrl;
    public static String reportImageUrl;
    public static String rightListUrl;
    public static String searchDetailUrl;
    public static String searchLangUrl;
    public static String sellerBrokerStatsUrl;
    public static String serviceAgreementUrl;
    public static String shanghaiHkUrl;
    public static String stockDetailUrl;
    public static String stockListUrl;
    public static String subscribe;
    public static String subscribeUrl;
    public static String transactionHistoryUrl;
    public static String unsubscribe;
    public static String unsubscribeUrl;
    public static String userPhotoUrl;

    // ---- 进程内共享数据 ----
    public static Map<String, JSONObject> db;
    public static List<Map<String, Object>> dc;
    public static List<Map<String, Object>> prefixList;
    public static List<Map<String, Object>> rightsList;
    public static List<Map<String, Object>> rightList;
    public static List<Map<String, Object>> industries;
    public static List<Map<String, Object>> columns;
    public static List<Map<String, Object>> brokerList;
    public static List<Map<String, Object>> subscribedBrokers;
    public static CookieStore cookieStore = new BasicCookieStore();
    public static String bg = "";
    public static String deviceToken = "";
    public static boolean showIndustryAndStock = true;
    public static boolean needClearSearch = false;
    public static String selectedStock = "";
    public static String selectedIndustry = "";
    public static String savedMobile = "";

    // ---- 研报筛选条件（分类研报列表返回时恢复） ----
    public static boolean filterSaved = false;
    public static String savedDocColumnId = "";
    public static String savedDocTypeId = "";
    public static String savedIndustryId = "";
    public static String savedStockId = "";
    public static String savedBrokerId = "";
    public static String savedAnalystId = "";
    public static String savedSearchField = "";
    public static String savedKeyword = "";
    public static String savedSortOrder = "";
    public static String savedDateRange = "";
    public static String savedStartDate = "";
    public static String savedEndDate = "";
    public static String savedPageFilter;
    public static int savedClickFrom;
    public static String savedInvestRank = "";
    public static String savedIndustryRank = "";

    static {
        init(true);
    }

    /**
     * 按当前基地址重新生成全部接口地址；resetFilter 为 true 时同时清空筛选条件
     */
    public static void init(boolean resetFilter) {
        baseUrl = HttpConfig.getBaseUrl();
        HttpUrl parsed = HttpUrl.parse(baseUrl);
        HOST = parsed == null ? "" : parsed.host();
        ADD_COLLECTION = baseUrl + "collection/add.json";
        ADD_COLLECT_URL = baseUrl + "collection/add.json";
        ADD_STOCK = baseUrl + "mystock/add.json?stkcode=";
        ADD_SUBSCRIBE = baseUrl + "subscribe/add.json";
        ANALYST_HEAD_IMAGE_URL = baseUrl + "imageserver/images/analysts/";
        ANALYST_REPORTS = baseUrl + "report/analyst_reports.json?ids=";
        ATTACHMENT_IMAGE_URL = baseUrl + "imageserver/attach_image.htm?id=";
        ATTACH_IMAGE_URL = baseUrl + "imageserver/attach_image.htm?id=";
        AUTO_NEWS_URL = baseUrl + "news/auto_news.json";
        BASE_LIST_URL = baseUrl + "report/list.json";
        BOND_COLLECT_SEARCH_URL = baseUrl + "bond/collect_search.json?keyword=";
        BOND_COLLECT_URL = baseUrl + "bond/collect.json";
        BOND_NOTICE_URL = baseUrl + "bond/notice.json";
        BROKER_PERMISSIONS = baseUrl + "broker/permissions.json";
        BROKER_RIGHTS = baseUrl + "broker/rights.json";
        CANCEL_COLLECTION = baseUrl + "collection/cancel.json";
        CANCEL_COLLECT_URL = baseUrl + "collection/cancel.json";
        CHECK_COLLECTION = baseUrl + "collection/check.json";
        COLLECTION_GROUPS = baseUrl + "collection/groups.json";
        COLLECTION_GROUP_URL = baseUrl + "collection/group.json?docid=";
        COLLECTION_STATE_URL = baseUrl + "collection/state.json?docid=";
        COLLECTION_STATUS_URL = baseUrl + "collection/state.json?docid=";
        COMBINATION_DETAIL = baseUrl + "combination/detail.json";
        COMMENT_DELETE_URL = baseUrl + "comment/delete.json?";
        COMMENT_LIST_URL = baseUrl + "comment/list.json?docid=";
        COMMENT_POST_URL = baseUrl + "comment/post.json";
        COMMENT_REPLY_URL = baseUrl + "comment/reply.json";
        CREATE_GROUP = baseUrl + "collection/create_group.json?";
        CREATE_GROUP_URL = baseUrl + "collection/create_group.json?";
        DELETE_COLLECTION_URL = baseUrl + "collection/delete.json?";
        DELETE_GROUP = baseUrl + "collection/delete_group.json?listid=";
        DELETE_KEYWORD_URL = baseUrl + "subscribe/delete_keyword.json";
        DELETE_STOCK = baseUrl + "mystock/delete.json?stkcode=";
        DELETE_SUBSCRIBE = baseUrl + "subscribe/delete.json";
        DOWNLOAD_ACK = baseUrl + "report/download_ack.json";
        DOWNLOAD_URL = baseUrl + "report/download.htm?docid=";
        EARNINGS_HISTORY_URL = baseUrl + "combination/earnings_history.json?id=";
        ENTERPRISE_URL = baseUrl + "enterprise/info.json";
        FAST_NEWS_LIST = baseUrl + "news/fast_list.json";
        FEEDBACK_URL = baseUrl + "user/feedback.json";
        FOLDER_DELETE_URL = baseUrl + "collection/folder_delete.json?listid=";
        FOLDER_DETAIL_URL = baseUrl + "collection/folder_detail.json?";
        FOLDER_LIST_URL = baseUrl + "collection/folder_list.json";
        FOLDER_RENAME_URL = baseUrl + "collection/folder_rename.json?";
        GROUP_LIST_URL = baseUrl + "collection/group_list.json?docid=";
        HISTORY_DETAIL_URL = baseUrl + "report/history_detail.json";
        HOT_ALERT_DETAIL = baseUrl + "news/hot_alert_detail.json";
        HOT_NEWS_URL = baseUrl + "news/hot_news.json?ifid=";
        IMAGE_URL = baseUrl + "imageserver/image.htm?id=";
        INVESTOR_RELATIONS = baseUrl + "investor/relations.json";
        INVESTOR_RELATION_DETAIL = baseUrl + "investor/relation_detail.json?id=";
        LAST_SEARCH_TIME_URL = baseUrl + "subscribe/last_search_time.json?sid=";
        LIST_URL = baseUrl + "report/list.json?";
        MOVE_COLLECTION_URL = baseUrl + "collection/move.json";
        MY_SUBSCRIBES = baseUrl + "subscribe/my_subscribes.json";
        NEWS_GATHER_URL = baseUrl + "newsadapter/gather/detail.htm?id=";
        NEWS_SEARCH_URL = baseUrl + "news/search.json";
        NEWS_SHARE_URL = baseUrl + "newsadapter/share/news.htm?docid=";
        NOTES_ADD = baseUrl + "notes/add.json";
        NOTES_DELETE = baseUrl + "notes/delete.json";
        NOTES_DETAIL = baseUrl + "notes/detail.json";
        NOTES_LIST = baseUrl + "notes/list.json";
        NOTES_UPDATE = baseUrl + "notes/update.json";
        NOTICE_LIST = baseUrl + "notice/list.json";
        PROMOTE_URL = baseUrl + "promote/click.json?id=";
        RATING_UPDATE_URL = baseUrl + "report/rating_update.json";
        RECEIVED_RESEARCH_URL = baseUrl + "report/received_research.json";
        RECOMMEND_URL = baseUrl + "report/recommend.json?";
        REPORT_IMAGE_URL = baseUrl + "imageserver/report_image.htm?docid=";
        REPORT_LIST_URL = baseUrl + "report/list.json";
        REPORT_PREVIEW_URL = baseUrl + "report/preview.htm";
        REPORT_PUSH_CLEAR = baseUrl + "report/push_clear.json";
        REPORT_PUSH_LIST = baseUrl + "report/push_list.json";
        REPORT_SEARCH_URL = baseUrl + "report/search.json?";
        SEARCH_LANG_URL = baseUrl + "report/search_lang.json?lang=";
        SEARCH_NOTICES = baseUrl + "notice/search.json?";
        SEARCH_REPORTS = baseUrl + "report/search.json?";
        SEARCH_REPORT_URL = baseUrl + "report/search.json?";
        SHARE_REPORT_URL = baseUrl + "newsadapter/share/report.htm?docid=";
        STOCK_SEARCH = baseUrl + "report/search/stocks.json?key=";
        STOCK_SEARCH_URL = baseUrl + "report/search/stocks.json?key=";
        SUBSCRIBE_ADD = baseUrl + "subscribe/add.json";
        SUBSCRIBE_BROKERS = baseUrl + "subscribe/brokers.json";
        SUBSCRIBE_DELETE = baseUrl + "subscribe/delete.json";
        SUBSCRIBE_DETAIL_URL = baseUrl + "subscribe/detail.json?searchId=";
        SUBSCRIBE_EMAIL = baseUrl + "subscribe/email.json";
        SUBSCRIBE_GROUPS = baseUrl + "subscribe/groups.json";
        SUBSCRIBE_KEYWORD_URL = baseUrl + "subscribe/keyword.json";
        SUBSCRIBE_LIST = baseUrl + "subscribe/list.json";
        SUBSCRIBE_PUSH_URL = baseUrl + "subscribe/push.json?id=";
        SUBSCRIBE_SEARCH_URL = baseUrl + "report/search.json?";
        URL_SAVE_USER_INFO = baseUrl + "user/save_info.json";
        adjustHistoryUrl = baseUrl + "combination/adjust_history.json?id=";
        agreementUrl = baseUrl + "agreement/user.htm";
        allStockUrl = baseUrl + "stock/all.json";
        alphaGroupUrl = baseUrl + "combination/alpha_group.json";
        analystListUrl = baseUrl + "analyst/list.json";
        analystReportsUrl = baseUrl + "analyst/reports.json?";
        attentionMeUrl = baseUrl + "user/attention_me.json";
        avatarUrl = baseUrl + "imageserver/avatar.htm?size=120&user_id=";
        broadcastListUrl = baseUrl + "broadcast/list.json";
        brokerDetailUrl = baseUrl + "broker/detail.json?";
        brokerListUrl = baseUrl + "broker/list.json";
        buyBrokerUrl = baseUrl + "broker/buy.json";
        cancelSubscribeUrl = baseUrl + "subscribe/cancel.json";
        chinaConnectUrl = baseUrl + "stock/china_connect.json?";
        columnListUrl = baseUrl + "report/columns.json";
        combinationListUrl = baseUrl + "combination/list.json";
        combinationUrl = baseUrl + "combination/mine.json";
        companyReportUrl = baseUrl + "report/company.json";
        coverStockUrl = baseUrl + "analyst/cover_stock.json";
        defaultReportsUrl = baseUrl + "report/default.json?";
        defaultUrl = baseUrl + "report/list.json?";
        deleteUrl = baseUrl + "report/delete.json";
        dislikeUrl = baseUrl + "report/dislike.json?docid=";
        filterLabelUrl = baseUrl + "report/filter_labels.json";
        historyReportUrl = baseUrl + "report/history.json";
        hkStockUrl = baseUrl + "stock/hk.json?";
        hotNewsUrl = baseUrl + "news/hot.json?id=";
        industryAnalystsUrl = baseUrl + "analyst/industry.json?industry=";
        industryListUrl = baseUrl + "newreport/industries.json";
        infoListUrl = baseUrl + "info/list.json";
        keywords = baseUrl + "subscribe/keywords.json";
        keyFormUrl1 = baseUrl + "stock/key_form.json?type=1";
        keyFormUrl2 = baseUrl + "stock/key_form.json?type=2";
        keyFormUrl3 = baseUrl + "stock/key_form.json?type=3";
        keyFormUrl4 = baseUrl + "stock/key_form.json?type=4";
        keyFormUrl5 = baseUrl + "stock/key_form.json?type=5";
        keyFormUrl6 = baseUrl + "stock/key_form.json?type=6";
        keyFormUrl7 = baseUrl + "stock/key_form.json?type=7";
        keyFormUrl8 = baseUrl + "stock/key_form.json?type=8";
        lastBuyStatsUrl = baseUrl + "stats/last_buy.json";
        lastReceiveUrl = baseUrl + "stats/last_receive.json";
        lastSellerUrl = baseUrl + "stats/last_seller.json";
        likeUrl = baseUrl + "report/like.json?docid=";
        markCountUrl = baseUrl + "report/mark_count.json?docid=";
        markListUrl = baseUrl + "report/mark_list.json?mark=";
        markStatusUrl = baseUrl + "report/mark_status.json";
        newCompanyUrl = baseUrl + "stock/new_company.json";
        newsDetailUrl = baseUrl + "newsadapter/original/detail.htm?id=";
        newsGatherList = baseUrl + "newsadapter/gather/list.json";
        newsGatherUrl = baseUrl + "newsadapter/gather/detail.htm?id=";
        newsShareUrl = baseUrl + "newsadapter/share/original.htm?id=";
        newsSources = baseUrl + "newsadapter/gather/sources.json";
        photoBaseUrl = baseUrl + "imageserver/images/users/";
        prefixListUrl = baseUrl + "report/prefixlist.json";
        privacyPolicyUrl = baseUrl + "agreement/privacy.htm";
        privacyUrl = baseUrl + "agreement/privacy.htm";
        promoteUrl = baseUrl + "promote/click.json?id=";
        reportImageUrl = baseUrl + "imageserver/report_image.htm?id=";
        rightListUrl = baseUrl + "user/rightlist.json";
        searchDetailUrl = baseUrl + "subscribe/detail.json?searchId=";
        searchLangUrl = baseUrl + "report/search_lang.json?lang=";
        sellerBrokerStatsUrl = baseUrl + "stats/seller_broker.json";
        serviceAgreementUrl = baseUrl + "agreement/service.htm";
        shanghaiHkUrl = baseUrl + "stock/shanghai_hk.json";
        stockDetailUrl = baseUrl + "stock/detail.json";
        stockListUrl = baseUrl + "mystock/get_stocks.json";
        subscribe = baseUrl + "subscribe/add.json";
        subscribeUrl = baseUrl + "subscribe/add.json";
        transactionHistoryUrl = baseUrl + "combination/transactions.json?id=";
        unsubscribe = baseUrl + "subscribe/cancel.json";
        unsubscribeUrl = baseUrl + "subscribe/cancel.json";
        userPhotoUrl = baseUrl + "imageserver/avatar.htm?size=120&user_id=";
        if (resetFilter) {
            resetFilters(true);
        }
    }

    /**
     * 清空保存的研报筛选条件；clearSearch 为 true 时搜索框也一并清空
     */
    public static void resetFilters(boolean clearSearch) {
        filterSaved = false;
        savedDocColumnId = "";
        savedDocTypeId = "";
        savedIndustryId = "";
        savedStockId = "";
        savedBrokerId = "";
        savedAnalystId = "";
        savedSearchField = "";
        savedKeyword = "";
        savedSortOrder = "";
        savedDateRange = "";
        savedStartDate = "";
        savedEndDate = "";
        savedPageFilter = null;
        savedClickFrom = 0;
        savedInvestRank = "";
        savedIndustryRank = "";
        selectedStock = "";
        selectedIndustry = "";
        if (clearSearch) {
            needClearSearch = true;
        }
    }

    public static void setFilterFlag(boolean saved) {
        filterSaved = saved;
    }

    /** 从专栏 / 研报类型进入列表：只保留这一项筛选条件 */
    public static void setSearchTarget(String docColumnId, String docTypeId) {
        resetFilters(false);
        saveColumnAndType(docColumnId, docTypeId);
    }

    public static void saveColumnAndType(String docColumnId, String docTypeId) {
        savedDocColumnId = docColumnId == null ? "" : docColumnId;
        savedDocTypeId = docTypeId == null ? "" : docTypeId;
    }

    /** 分析师搜索地址；lastUcode 为上一页最后一位分析师，用于翻页 */
    public static String analystQuery(String keyword, String lastUcode) {
        StringBuilder url = new StringBuilder(analystListUrl).append("?keyword=").append(encode(keyword));
        if (!TextUtils.isEmpty(lastUcode)) {
            url.append("&lastUcode=").append(encode(lastUcode));
        }
        return url.toString();
    }

    /** 返回内容为空或是 {"ret": 负数} / 带 error 字段的 JSON 时视为错误 */
    public static boolean isErrorResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return true;
        }
        try {
            JSONObject object = new JSONObject(result);
            return (object.has("ret") && object.optInt("ret") < 0) || object.has("error");
        } catch (Exception e) {
            return false;
        }
    }

    // ---- GET ----
    public static String request(String url, Context context) {
        return execute(url, null, false);
    }

    public static String request(Context context, String url, Object params) {
        return execute(url, params, false);
    }

    /** post 为 true 时以表单 POST 提交，否则参数拼在地址上 GET */
    public static String request(Context context, String url, Object params, boolean post) throws SocketTimeoutException {
        return executeOrTimeout(url, params, post);
    }

    public static String requestUrl(Context context, String url, Object params, boolean post) {
        return execute(url, params, post);
    }

    public static String httpRequest(Context context, String url, Object params, boolean post) {
        return execute(url, params, post);
    }

    public static String sendRequest(Context context, String url, Object params, boolean post) {
        return execute(url, params, post);
    }

    public static String fetchText(Context context, String url, Object params, boolean post) {
        return execute(url, params, post);
    }

    public static String httpGet(String url, Context context) {
        return execute(url, null, false);
    }

    public static String get(String url, Context context) {
        return execute(url, null, false);
    }

    public static String getData(String url, Context context) {
        return execute(url, null, false);
    }

    public static String fetch(String url, Context context) {
        return execute(url, null, false);
    }

    public static String fetch(Context context, String url, Object params) {
        return execute(url, params, false);
    }

    public static String fetchUrl(String url, Context context) throws SocketTimeoutException {
        return executeOrTimeout(url, null, false);
    }

    public static String fetchJson(String url, Context context) {
        return execute(url, null, false);
    }

    public static String requestString(String url, Context context) {
        return execute(url, null, false);
    }

    public static String getResponse(String url, Context context) {
        return execute(url, null, false);
    }

    public static String getResponse(Context context, String url, Object params) {
        return execute(url, params, false);
    }

    public static String getJson(Context context, String url, Object params) {
        return execute(url, params, false);
    }

    public static String loadContent(Context context, String url, Object params) {
        return execute(url, params, false);
    }

    public static String requestData(Context context, String url, Object params) {
        return execute(url, params, false);
    }

    public static String requestJson(Context context, String url, Object params) {
        return execute(url, params, false);
    }

    public static String requestWithAuth(Context context, String url, Object params) {
        return execute(url, params, false);
    }

    public static String requestWithParams(Context context, String url, Object params) {
        return execute(url, params, false);
    }

    // ---- POST ----
    public static String post(Context context, String url, Object params) {
        return execute(url, params, true);
    }

    public static String postForm(Context context, String url, Object params) {
        return execute(url, params, true);
    }

    public static String postRequest(Context context, String url, Object params) {
        return execute(url, params, true);
    }

    public static String postRequest(Context context, String url, Object params, boolean showError) {
        return execute(url, params, true);
    }

    public static String postForString(Context context, String url, Object params, boolean showError) {
        return execute(url, params, true);
    }

    /** 上传崩溃日志文件 filePath，附带参数 */
    public static String uploadFile(Context context, String filePath, Object params) {
        return upload(baseUrl + "user/upload_crash.json", "file", filePath, params);
    }

    /** 上传诊断日志文件 logFileName（日志目录下的文件名），附带参数 */
    public static String postDiagnosisLog(Context context, String logFileName, Object params) {
        String path = TextUtils.isEmpty(logFileName) || new File(logFileName).isAbsolute() ? logFileName
                : com.obdenix.brokermarkclient.data.utils.FileUtils.instance().getLogPath() + logFileName;
        return upload(baseUrl + "user/upload_diagnosis.json", "file", path, params);
    }

    // ---- 下载：把响应头、长度和内容流交给 callback，返回 callback 的结果 ----
    public static Object download(Context context, String url, ContentCallback callback) {
        return content(url, callback);
    }

    /** The update download's form: the same request (the flag needs nothing here). */
    public static Object download(Context context, String url, ContentCallback callback, boolean followRedirects) {
        return content(url, callback);
    }

    public static Object fetchContent(Context context, String url, ContentCallback callback) {
        return content(url, callback);
    }

    /** The image loaders' form: the same request (they keep their own disk cache, so the flags need nothing here). */
    public static Object fetchContent(Context context, String url, ContentCallback callback, boolean forceReload, boolean followRedirects) {
        return content(url, callback);
    }

    public static Object requestContent(Context context, String url, ContentCallback callback) {
        return content(url, callback);
    }

    // ---- 设备与应用信息 ----
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** 隐私协议版本随应用版本更新：新版本首次启动需重新同意 */
    public static String getPrivacyVersion(Context context) {
        return getVersionName(context);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? deviceToken : id;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isOffline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    // ---- 实现 ----
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String absolute(String url) {
        if (url == null) {
            return baseUrl;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return baseUrl + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Map 或 NameValuePair 列表转为键值对 */
    private static List<String[]> pairs(Object params) {
        List<String[]> list = new ArrayList<>();
        if (params instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                list.add(new String[]{String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue())});
            }
        } else if (params instanceof List) {
            for (Object item : (List<?>) params) {
                if (item instanceof NameValuePair) {
                    NameValuePair pair = (NameValuePair) item;
                    list.add(new String[]{pair.getName(), pair.getValue() == null ? "" : pair.getValue()});
                }
            }
        }
        return list;
    }

    private static String execute(String url, Object params, boolean post) {
        try {
            return executeOrTimeout(url, params, post);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** As execute, but a timeout reaches the caller (the callers that tell it apart catch it). */
    private static String executeOrTimeout(String url, Object params, boolean post) throws SocketTimeoutException {
        HttpUrl httpUrl = HttpUrl.parse(absolute(url));
        if (httpUrl == null) {
            return null;
        }
        List<String[]> pairs = pairs(params);
        Request.Builder builder = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] pair : pairs) {
                form.add(pair[0], pair[1]);
            }
            builder.url(httpUrl).post(form.build());
        } else {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (String[] pair : pairs) {
                urlBuilder.addQueryParameter(pair[0], pair[1]);
            }
            builder.url(urlBuilder.build());
        }
        return text(builder.build());
    }

    private static String upload(String url, String partName, String filePath, Object params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] pair : pairs(params)) {
            body.addFormDataPart(pair[0], pair[1]);
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                body.addFormDataPart(partName, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        try {
            return text(new Request.Builder().url(absolute(url)).post(body.build()).build());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String text(Request request) throws SocketTimeoutException {
        try (Response response = HttpReqBaseApi.getInstance().callFactory().newCall(request).execute()) {
            keepCookies(response);
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return body.string();
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object content(String url, ContentCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(absolute(url));
        if (httpUrl == null || callback == null) {
            return null;
        }
        try (Response response = HttpReqBaseApi.getInstance().callFactory().newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            keepCookies(response);
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return callback.contentReceived(headers(response.headers()), 0, null);
            }
            try (InputStream input = body.byteStream()) {
                return callback.contentReceived(headers(response.headers()), body.contentLength(), input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Header[] headers(Headers headers) {
        Header[] result = new Header[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            result[i] = new BasicHeader(headers.name(i), headers.value(i));
        }
        return result;
    }

    /** 把响应设置的 cookie 记入 cookieStore */
    private static void keepCookies(Response response) {
        for (Cookie cookie : Cookie.parseAll(response.request().url(), response.headers())) {
            BasicClientCookie clientCookie = new BasicClientCookie(cookie.name(), cookie.value());
            clientCookie.setDomain(cookie.domain());
            clientCookie.setPath(cookie.path());
            cookieStore.addCookie(clientCookie);
        }
    }
}
