/*
 * Retrofit endpoints for event data: each sends its map as form-encoded fields in a POST and
 * returns an RxJava Observable of the parsed response body. The request goes out only when the
 * Observable is subscribed. Fixed paths resolve against the Retrofit base URL, while
 * postSpecialUrl and postUrl take their address from the caller.
 */
package com.obdenix.ktframework.app.base;

import com.obdenix.ktframework.data.model.CommonEsResult;
import com.obdenix.ktframework.data.model.CommonEsSpecialResult;
import com.obdenix.ktframework.data.model.EventDetailResult;
import com.obdenix.ktframework.data.model.EventStockListResult;
import com.obdenix.ktframework.data.model.HttpResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EventService {
    @FormUrlEncoded
    @POST("event/getEventtAttachmentDetail.json")
    Observable<EventDetailResult> fetchAttachmentDetail(@FieldMap HashMap<String, String> params);
    /**
     * Same calling pattern as postUrl, but the reply is parsed as CommonEsSpecialResult instead of
     * CommonEsResult.
     */
    @FormUrlEncoded
    @POST
    Observable<CommonEsSpecialResult> postSpecialUrl(@Url String url, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("event/getSameStockEvent.json")
    Observable<EventStockListResult> fetchSameStockEvents(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("newsadapter/log/saveAttachDocReadLog.json")
    Observable<HttpResult> saveAttachDocReadLog(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("imageserver/report/download/ack.json")
    Observable<HttpResult> ackReportDownload(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<CommonEsResult> postUrl(@Url String url, @FieldMap HashMap<String, Object> params);
}
