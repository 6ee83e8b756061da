package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * CheckSensitiveRepositoryImpl 使用的接口。
 */
public interface CheckSensitiveKeywordsService {

    @POST("newsadapter/sensitive/check_keywords.json")
    Call<HttpResult> getCheckSensitiveKeywords(@Query("words") String words);
}
