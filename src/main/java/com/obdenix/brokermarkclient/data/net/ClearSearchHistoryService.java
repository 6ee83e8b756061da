/*
 * Retrofit interface for the search box: paged search history and hot searches, clearing the
 * history, and a quick stock lookup.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.HistoryResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.QuickSearchResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ClearSearchHistoryService {
    //搜索历史
    String SEARCH_HISTORY_LIST = "report/userSearchLogs.json";

    @POST(SEARCH_HISTORY_LIST)
    Call<HistoryResult> getSearchHistoryList(@Query("page") int page, @Query("pagesize") int pageSize);

    //清除搜索历史
    String CLEAR_SEARCH_HISTORY = "report/removeUserSearchLogs.json";

    /**
     * Sends no arguments, so it clears the whole history rather than single entries.
     */
    @POST(CLEAR_SEARCH_HISTORY)
    Call<HttpResult> clearSearchHistory();

    //搜索热点
    String SEARCH_HOT_LIST = "report/hotsearches.json";

    /**
     * Hot searches reuse HistoryResult, the same reply type as the history list.
     */
    @POST(SEARCH_HOT_LIST)
    Call<HistoryResult> getSearchHotList(@Query("page") int page, @Query("pagesize") int pageSize);

    //快速搜索
    String SEARCH_QUICK_LIST = "expect/stock_search.json?rows=15&mktcode=1,2";

    /**
     * The row count and market codes are fixed in the path constant; only the query varies between
     * calls.
     */
    @POST(SEARCH_QUICK_LIST)
    Call<QuickSearchResult> getQuickSearchList(@Query("query") String query);


}
