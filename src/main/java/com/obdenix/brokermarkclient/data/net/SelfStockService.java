/*
 * Retrofit calls for a stock screen: quick stock search, a filtered and sorted daily report list,
 * and per-stock detail tabs for consensus, reports, Q&A, investor activity, announcements,
 * meetings and bid notices. The search and list calls send query pairs and return a raw
 * ResponseBody that the caller parses and closes. Each detail call instead posts a form built from
 * a caller-supplied map and gets a typed model back. The notice, meeting, activity and bid-notice
 * paths are the same ones SelfSubscribeService posts to.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailActive;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailAnswer;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailMeeting;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailNotice;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailReport;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SelfStockService {

    String QUICK_SEARCH_SELF_STOCK_LIST = "expect/stock_search.json";

    String SELF_STOCK_LIST = "newreport/dailyreport.json";
    String SELF_STOCK_DETAIL_CONSENSUS_URL = "newsadapter/fulltextsearch/fulltext_mystock_search.json";
    String SELF_STOCK_DETAIL_REPORT_LIST = "newsadapter/report/fulltext_stockReport_search.json";
    String SELF_STOCK_DETAIL_ANSWER_LIST = "newsadapter/interaction/fulltext_interaction_search.json";
    String SELF_STOCK_DETAIL_ACTIVE_LIST = "newsadapter/investor/fulltext_investor_search.json";
    String SELF_STOCK_DETAIL_NOTICE_LIST = "newsadapter/cjgg/fulltext_cjgg_search.json";
    String SELF_STOCK_DETAIL_MEETING_LIST = "newsadapter/conf/fulltext_conf_search.json";
    String SELF_STOCK_DETAIL_BID_NOTICE_LIST = "newsadapter/cjautonews/fulltext_autonews_search.json";

    /**
     * rows and only_reports are primitives and always sent; a null query is dropped.
     */
    @POST(QUICK_SEARCH_SELF_STOCK_LIST)
    Call<ResponseBody> getQuickSelfStockList(@Query("query") String query,
                                   @Query("rows") int rows, @Query("only_reports") boolean only_reports);

    /**
     * There are eight numbered key/kind condition slots, 0 to 7, plus tab, sort column, sort
     * direction, page and search. A slot passed as null is omitted, so fewer than eight conditions
     * can be sent, but page and pageSize are ints and always present.
     */
    @POST(SELF_STOCK_LIST)
    Call<ResponseBody> getSelfStockList(@Query("condForms[0].key") String condForms_0_key,
                              @Query("condForms[0].kind") String condForms_0_kind,
                              @Query("condForms[1].key") String condForms_1_key,
                              @Query("condForms[1].kind") String condForms_1_kind,
                              @Query("condForms[2].key") String condForms_2_key,
                              @Query("condForms[2].kind") String condForms_2_kind,
                              @Query("condForms[3].key") String condForms_3_key,
                              @Query("condForms[3].kind") String condForms_3_kind,
                              @Query("condForms[4].key") String condForms_4_key,
                              @Query("condForms[4].kind") String condForms_4_kind,
                              @Query("condForms[5].key") String condForms_5_key,
                              @Query("condForms[5].kind") String condForms_5_kind,
                              @Query("condForms[6].key") String condForms_6_key,
                              @Query("condForms[6].kind") String condForms_6_kind,
                              @Query("condForms[7].key") String condForms_7_key,
                              @Query("condForms[7].kind") String condForms_7_kind,
                              @Query("currentTab") String currentTab,
                              @Query("orderBean.orderColumn") String orderColumn,
                              @Query("orderBean.orderMethod") String orderMethod,
                              @Query("page") int page,
                              @Query("pageSize") int pageSize,
                              @Query("search") String search);

    @FormUrlEncoded
    @POST(SELF_STOCK_DETAIL_CONSENSUS_URL)
    Call<OneStockConsensusResultPOJO> getSelfStockDetailConsensusList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(SELF_STOCK_DETAIL_REPORT_LIST)
    Call<SelfStockDetailReport> getSelfStockDetailReportList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(SELF_STOCK_DETAIL_ANSWER_LIST)
    Call<SelfStockDetailAnswer> getSelfStockDetailAnswerList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(SELF_STOCK_DETAIL_ACTIVE_LIST)
    Call<SelfStockDetailActive> getSelfStockDetailActiveList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(SELF_STOCK_DETAIL_NOTICE_LIST)
    Call<SelfStockDetailNotice> getSelfStockDetailNoticeList(@FieldMap Map<String, Object> params);

    /**
     * Same meeting full-text path as getSelfSubscribeStockConfList, but parsed into
     * SelfStockDetailMeeting instead.
     */
    @FormUrlEncoded
    @POST(SELF_STOCK_DETAIL_MEETING_LIST)
    Call<SelfStockDetailMeeting> getSelfStockDetailMeetingList(@FieldMap Map<String, Object> params);

    /**
     * Bid notices parse into SelfSubscribeItemEsBean, the same model SelfSubscribeService uses for
     * this path.
     */
    @FormUrlEncoded
    @POST(SELF_STOCK_DETAIL_BID_NOTICE_LIST)
    Call<SelfSubscribeItemEsBean> getSelfStockDetailBidNoticeList(@FieldMap Map<String, Object> params);

}
