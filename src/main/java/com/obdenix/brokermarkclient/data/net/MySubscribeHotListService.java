/*
 * Retrofit endpoint for the paged market hot-spot list on the home page; every filter travels as a
 * URL query parameter even though the request is a POST.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.mysubscribe.HotIfQueueAlertResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MySubscribeHotListService {
    /**
     * readOff, page and pageSize are primitives, so they are always sent; a null source or
     * subscribeids is left out of the URL.
     */
    String SUBSCRIBE_HOT_LIST_DATA_URL = "ifqueue/list.json"; //首页市场热点

    //获取首页 list列表
    @POST(SUBSCRIBE_HOT_LIST_DATA_URL)
    Call<HotIfQueueAlertResult> getSubscribeHotListData(@Query("source") String newsSource, @Query("subscribeids") String subscribeIds, @Query("readOff") boolean isReadOff,
                                                        @Query("page") int page, @Query("pageSize") int pageSize);
}
