/*
 * Posts a report id to the encrypt endpoint, URL-encoding it into the path segment, and parses the
 * answer as an HttpResult.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ReportIdEncoderService {

    @POST("rest/encrypt/{reportId}")
    Call<HttpResult> encodeReportId(@Path("reportId") String reportId);
}
