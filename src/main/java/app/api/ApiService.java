package app.api;

import com.obdenix.information.model.SelfKeywordStockResult;
import com.obdenix.ktframework.data.common.HttpUrls;
import com.obdenix.ktframework.data.model.CommonSpecialJsonBean;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.IndustryListResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 关键词订阅接口：资讯类型、行业、自选股分组、保存关键词订阅
 */
public interface ApiService {

    /**
     * 关键词订阅可选的资讯类型（名称 -> 类型）
     */
    @POST(HttpUrls.URL_SELF_KEYWORD_TYPE_LIST)
    Observable<CommonSpecialJsonBean> getSpecialJson();

    /**
     * 行业与栏目
     */
    @POST(HttpUrls.URL_INDUSTRY_LIST)
    Observable<IndustryListResult> getIndustryList();

    /**
     * 保存关键词订阅（json）
     */
    @POST(HttpUrls.URL_SELF_KEYWORD_ADD)
    Observable<HttpResult> searchKeywords(@Body RequestBody body);

    /**
     * 自选股分组
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_KEYWORD_STOCK_LIST)
    Observable<SelfKeywordStockResult> getSavedStocks(@FieldMap Map<String, String> map);
}
