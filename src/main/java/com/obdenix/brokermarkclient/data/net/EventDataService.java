/*
 * Retrofit interface for event data: one event's attachment detail as a raw body, and the events
 * on the same stock.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.event.EventStockListResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EventDataService {

    //获取事件
    String GET_EVENT_DETAIL = "event/getEventtAttachmentDetail.json";
    /**
     * ifid is sent alongside eventId and is dropped from the query when it is null.
     */
    @POST(GET_EVENT_DETAIL)
    Call<ResponseBody> getEventDetail(@Query("eventId") String eventId, @Query("ifid") String ifid);

    //相关事件
    String GET_EVENT_STOCK_LIST = "event/getSameStockEvent.json";
    @POST(GET_EVENT_STOCK_LIST)
    Call<EventStockListResult> getEventStockList(@Query("eventId") String eventId);
}
