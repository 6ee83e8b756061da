/*
 * Retrofit interface for research report and news lists, plus the filter option lists used to
 * narrow them. Several calls post to the report/search path, whose constant already carries
 * newweb=true, so Retrofit appends their @Query values after it with &; they differ only in which
 * filters they send. Overloads of getClassificationList are picked by argument list, and the
 * seventeen-argument filter form sends its last String as pagenum. getClassificationTypeList has
 * the same parameter types as the five-argument overload, so it needs its own name; it sends
 * doctypeIds where that overload sends doccolumnIds. The full-text searches instead post a form
 * built from a caller's map.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.classify.ClassifyBrokerBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyColumnBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyIndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;
import com.obdenix.brokermarkclient.data.model.index.SearchRecommendSetting;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Null String arguments are left out of the query, while int and boolean arguments are always
 * sent, for example asc=false.
 */
public interface ClassificationService {
    /**
     * 研究报告接口
     */
    String GET_CLASSIFICATION = "report/search.json?newweb=true";

    /**
     * 研究报告接口 分页获取 ，筛选时调用
     */
    @POST(GET_CLASSIFICATION)
    Call<ClassificationResult> getClassificationList(
            @Query("pagesize") int pageSize, @Query("news_pagesize") int NewsPageSize,
            @Query("doccolumnIds") String docColumn, @Query("doctypeIds") String doctypeIds,
            @Query("industry") String industry, @Query("broker") String broker, @Query("stock") String stock,
            @Query("analyst_id") String analystId, @Query("analyst") String analyst, @Query("page") int page,
            @Query("dateoff") String dateOff, @Query("sort") String sort, @Query("asc") boolean asc,
            @Query("start") String startTime, @Query("end") String endTime, @Query("search") String searchText,
            @Query("pagenum") String one);

    /**
     * 研究报告接口
     */
    @POST(GET_CLASSIFICATION)
    Call<ClassificationResult> getClassificationList(@Query("pagesize") int pageSize, @Query("page") int page,
                                           @Query("search") String searchText);

    /**
     * 研究报告接口
     */
    @POST(GET_CLASSIFICATION)
    Call<ClassificationResult> getClassificationList(@Query("pagesize") int pageSize, @Query("doccolumnIds") String doccolumnIds,
                                                              @Query("page") int page, @Query("industry") String industry,
                                                              @Query("search") String searchText);

    /**
     * 研究报告接口
     */
    @POST(GET_CLASSIFICATION)
    Call<ClassificationResult> getClassificationTypeList(@Query("pagesize") int pageSize, @Query("doctypeIds") String doctypeIds,
                                                              @Query("page") int page, @Query("industry") String industry,
                                                              @Query("search") String searchText);

    /**
     * 期货分类接口
     */
    String GET_CLASSIFICATION_FUTURES = "cjnews/list.json";

    /**
     * Uses the same paging and search keys as the short report search, but against the cjnews list
     * path and with a cjtype filter.
     */
    @POST(GET_CLASSIFICATION_FUTURES)
    Call<ClassificationResult> getClassificationListFutres(@Query("pagesize") int pageSize,
                                                     @Query("cjtype") String cjtype, @Query("page") int page,
                                                     @Query("search") String searchText);

    /**
     * 获取用户订阅接口
     */
    String GET_USER_RECOMMEND_PARAM = "newsadapter/recomParam/getUserRecomParam.json";

    /**
     * Takes no arguments; the reply is parsed into SearchRecommendSetting.
     */
    @POST(GET_USER_RECOMMEND_PARAM)
    Call<SearchRecommendSetting> getUserRecommendParam();

    /**
     * 期货ES 研究报告接口
     */
    String GET_CLASSIFICATION_REPORT_ES_LIST = "newsadapter/report/fulltext_report_search.json";

    @FormUrlEncoded
    @POST(GET_CLASSIFICATION_REPORT_ES_LIST)
    Call<ClassificationReportSearchResult> getClassificationReportList(
            @FieldMap HashMap<String, Object> searchParams);

    /**
     * 期货ES 研究资讯接口
     */
    String GET_CLASSIFICATION_NEWS_ES_LIST = "newsadapter/cjnews/fulltext_news_search.json";

    /**
     * Follows the same form-map contract as the report search and returns the same
     * ClassificationReportSearchResult shape, so one parser can handle both replies.
     */
    @FormUrlEncoded
    @POST(GET_CLASSIFICATION_NEWS_ES_LIST)
    Call<ClassificationReportSearchResult> getClassificationNewsList(
            @FieldMap HashMap<String, Object> searchParams);

    /**
     * 期货ES 研究券商接口
     */
    String GET_CLASSIFY_BROKER_LIST = "report/brokers_ab.json";

    /**
     * The four option-list calls take no arguments. The column and industry paths fix extra query
     * flags in their constants, so those flags cannot be changed per call.
     */
    @POST(GET_CLASSIFY_BROKER_LIST)
    Call<ClassifyBrokerBean> getClassifyBrokerList();

    /**
     * 期货ES 研究栏目接口
     */
    String GET_CLASSIFY_COLUMN_LIST = "report/columns.json?changeType=false&mergerType=true";

    @POST(GET_CLASSIFY_COLUMN_LIST)
    Call<ClassifyColumnBean> getClassifyColumnList();

    /**
     * 期货ES 研究行业接口
     */
    String GET_CLASSIFY_INDUSTRY_LIST = "report/industries.json?isSetSub=true";

    @POST(GET_CLASSIFY_INDUSTRY_LIST)
    Call<ClassifyIndustryBean> getClassifyIndustryList();

    /**
     * 期货ES 研究个股接口
     */
    String GET_CLASSIFY_STOCK_LIST = "report/stocks_ab.json";

    @POST(GET_CLASSIFY_STOCK_LIST)
    Call<ClassifyStockBean> getClassifyStockList();
}
