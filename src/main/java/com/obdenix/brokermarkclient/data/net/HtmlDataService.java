package com.obdenix.brokermarkclient.data.net;

import c.ac;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface HtmlDataService {

    /**
     * 从网络下载图片
     */
    @GET
    Call<ac> downloadPicFromNet(@Url String fileUrl);

}
