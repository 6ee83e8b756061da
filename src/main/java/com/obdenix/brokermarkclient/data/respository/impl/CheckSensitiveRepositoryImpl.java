/*
 * Sends the given words to the sensitive-keyword check endpoint and returns the HttpResult from
 * the shared HttpReqBaseApi without inspecting it. The service proxy is created once per instance
 * in the constructor.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.net.CheckSensitiveKeywordsService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.CheckSensitiveWordsRepository;

import retrofit2.Call;

public class CheckSensitiveRepositoryImpl implements CheckSensitiveWordsRepository {
    private CheckSensitiveKeywordsService checkSensitiveKeywordsService;

    public CheckSensitiveRepositoryImpl() {
        this.checkSensitiveKeywordsService = HttpReqBaseApi.getInstance().createService(CheckSensitiveKeywordsService.class);
    }

    @Override
    public HttpResult getCheckSensitiveWords(String words) {
        // words is forwarded unchanged, with no null or empty check here.
        Call<HttpResult> call = checkSensitiveKeywordsService.getCheckSensitiveKeywords(words);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
