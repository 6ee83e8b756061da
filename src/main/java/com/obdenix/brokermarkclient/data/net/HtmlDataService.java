/*
 * Fetches any absolute URL with a plain GET and returns the raw ResponseBody, which the caller
 * must read and close.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface HtmlDataService {

    /**
     * 从网络下载图片
     */
    @GET
    Call<ResponseBody> downloadPicFromNet(@Url String fileUrl);

}
