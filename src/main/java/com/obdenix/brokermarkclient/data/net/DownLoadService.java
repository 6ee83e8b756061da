/*
 * Retrofit interface for streaming downloads from a full URL, optionally with a captcha answer,
 * and for multipart H5 image uploads built from a part map plus an access token part.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.uploadfile.UploadH5ImageResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadService {
    @Streaming
    @GET
    Call<ResponseBody> downloadWfattach(@Url String url);

    /**
     * Adds j_captcha_response to the query of the given URL.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadWfattach(@Url String url, @Query("j_captcha_response") String varCode);

    /**
     * h5上传图片
     */
    @Multipart
    @POST("mobileservice/v2/uploadFile.json")
    Call<UploadH5ImageResult> uploadH5Image(@PartMap Map<String, RequestBody> params, @Part("accesstoken") RequestBody accessToken);

}
