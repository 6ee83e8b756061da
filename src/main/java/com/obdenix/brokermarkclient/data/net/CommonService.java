/*
 * Generic Retrofit calls whose target comes from the url argument; they post either a form map or
 * a JSON body and return the raw reply.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CommonService {
    @POST
    @FormUrlEncoded
    Call<ResponseBody> postExec(@Url String url,
                                @FieldMap Map<String, String> params);

    @POST
    @Headers("Content-Type: application/json")
    Call<ResponseBody> postJsonExec(@Url String url,
                                    @Body RequestBody body);
}
