/*
 * Declares Retrofit endpoints for research report lists: watched-stock reports, first coverage,
 * rating upgrades and downgrades, all reports, hot reports and the industry list. The paged
 * methods take page and page size as ints, so both are always sent. The page size goes out under
 * the lowercase query name pagesize.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.kanyanbao.FirstCoverDataItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.IndustryInfo;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybDataItem;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KanYanBaoDataService {

    /**
     * getKybAllData uses this path bare and adds sort and pagenum besides page and pagesize.
     * getKybMySelectData uses it with a fixed MYSTOCK filter in the path.
     */
    String GET_MY_SELECT_REPORT_DATA_URL = "report/search.json";
    /**
     * Both the upgrade and the downgrade queries use this path and differ only in the fixed
     * investrank value.
     */
    String GET_FIRST_REPORT_DATA_URL = "report/indexSearchResult.json";
    String GET_HOT_REPORT_DATA_URL = "report/indexRecResult.json";
    String GET_FIRST_REPORT_COVER_URL = "report/indexFirstSnip.json";

    int GET_HOT_REPORT_PAGESIZE = 20;

    /**
     * 自选股研报
     */
    @POST(GET_MY_SELECT_REPORT_DATA_URL+"?MYSTOCK=MYSTOCK&dateoff=m3")
    Call<KybDataItem> getKybMySelectData(@Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * 首次覆盖
     */
    @POST(GET_FIRST_REPORT_COVER_URL +"?dateoff=7")
    Call<KybDataItem> getKybFirstCoverData(@Query("type") String type, @Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * Uses the same path and parameters as getKybFirstCoverData. Only the model that the reply is
     * parsed into differs.
     */
    @POST(GET_FIRST_REPORT_COVER_URL +"?dateoff=7")
    Call<FirstCoverDataItem> getKybFirstResearchData(@Query("type") String type, @Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * 评级调高
     */
    @POST(GET_FIRST_REPORT_DATA_URL+"?investrank=UPGRADE")
    Call<KybDataItem> getKybUpgradedata(@Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * 评级调低
     */
    @POST(GET_FIRST_REPORT_DATA_URL+"?investrank=sell")
    Call<KybDataItem> getKybSellData(@Query("page") int page, @Query("pagesize") int pageSize);


    /**
     * 全部
     */
    @POST(GET_MY_SELECT_REPORT_DATA_URL)
    Call<KybDataItem> getKybAllData(@Query("page") int page, @Query("pagesize") int pageSize, @Query("sort") String sort, @Query("pagenum") int pagenum);

    /**
     * 热门研报
     */
    @POST(GET_HOT_REPORT_DATA_URL)
    Call<KybDataItem> getKybHotData(@Query("page") int page, @Query("pagesize") int pageSize);

    String GET_INDUSTRY_LIST = "newreport/industries.json";
    @POST(GET_INDUSTRY_LIST)
    Call<IndustryInfo>  getIndustryList();
}
