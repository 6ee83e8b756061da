/*
 * Fetches analyst data through a Retrofit service proxy that the constructor creates once from the
 * shared HttpReqBaseApi instance. Each method builds one call and runs it through that same
 * instance. The search and subscribe methods use executeHttp and return its typed result
 * unchanged. The hot-analyst and check methods instead take the raw body through executeHttpJson
 * and parse the JSON here. When the body is missing or empty, those two return an empty HotAnalyst
 * or an empty list rather than null.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.analyst.HotAnalyst;
import com.obdenix.brokermarkclient.data.model.analyst.SearchAnalyst;
import com.obdenix.brokermarkclient.data.net.AnalystViewService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.AnalystViewRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AnalystViewRepositoryImpl implements AnalystViewRepository {
    private AnalystViewService analystViewService;

    public AnalystViewRepositoryImpl() {
        analystViewService = HttpReqBaseApi.getInstance().createService(AnalystViewService.class);
    }

    @Override
    public HotAnalyst getHotAnalyst(int lastaid) {
        Call<ResponseBody> call = analystViewService.getHotAnalyst(lastaid);
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttpJson(call);
        HotAnalyst analystDetail = null;
        if (httpResult != null && !TextUtils.isEmpty(httpResult.resultJson)) {
            analystDetail = new Gson().fromJson(httpResult.resultJson, HotAnalyst.class);
        }
        if (analystDetail == null) {
            analystDetail = new HotAnalyst();
        }
        return analystDetail;
    }

    @Override
    public SearchAnalyst searchAnalyst(String selectName, int lastId, String exchanges, String jobstatus) {
        Call<SearchAnalyst> searchCall = analystViewService.searchAnalyst(selectName, lastId, exchanges, jobstatus);
        return HttpReqBaseApi.getInstance().executeHttp(searchCall);
    }

    @Override
    public List<String> checkAnalyst(String analystNames) {
        List<String> list = new ArrayList<>();
        Call<ResponseBody> searchCall = analystViewService.checkAnalyst(analystNames);
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttpJson(searchCall);
        // Only the top-level keys of the response object are collected, and their values are
        // ignored. For a body of {"A":1,"B":2} the list holds A and B. A body that does not parse
        // as an object throws before any key is read, so an empty list is returned.
        if (httpResult != null && !TextUtils.isEmpty(httpResult.resultJson)) {
            try {
                JSONObject jsonObject = new JSONObject(httpResult.resultJson);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    list.add(keys.next());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public HttpResult subcribeAnalyst(String analystId) {
        // analystId is passed through unchanged, and the HttpResult from executeHttp is returned
        // without inspection. The cancel method below works the same way.
        Call<HttpResult> call = analystViewService.subscribeAnalyst(analystId);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult cancelSubcribeAnalyst(String analystId) {
        Call<HttpResult> call = analystViewService.cancelSubscribeAnalyst(analystId);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
