/*
 * Retrofit interface for reading history: a raw filtered list, removal of entries by document, and
 * clearing the history for an app id.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CloudHistoryService {
    //获取阅读历史
    String GET_EAD_HISTORY = "newmemberCenter/moreHistory.json";

    /**
     * isOld is a primitive boolean, so it is always sent; the String filters drop out of the query
     * when they are null.
     */
    @POST(GET_EAD_HISTORY)
    Call<ResponseBody> getReadHistory(@Query("appId") String appId, @Query("dateoff") String dateoff,
                                      @Query("displayCount") String displayCount, @Query("searchTime") String searchTime,
                                      @Query("isOld") boolean isOld, @Query("showType") String showType);

    //删除某条阅读历史
    String REMOVE_READ_HISTORY = "report/removeReadLogsByDoc.json";

    /**
     * Unlike clearReadHistory this call takes no appId; entries are named by docids together with
     * types.
     */
    @POST(REMOVE_READ_HISTORY)
    Call<HttpResult> removeReadHistory(@Query("docids") String docids,@Query("types") String types);

    //清空历史
    String CLEAR_READ_HISTORY = "newmemberCenter/cleanReadLogs.json";

    @POST(CLEAR_READ_HISTORY)
    Call<HttpResult> clearReadHistory(@Query("appId") String appId);
}
