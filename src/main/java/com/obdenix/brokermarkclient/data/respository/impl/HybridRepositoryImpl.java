/*
 * Requests hybrid version data from a fixed absolute endpoint. It uses a service created once in
 * the constructor, sends two constant form parameters and returns whatever
 * HttpReqBaseApi.executeHttp yields.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.hybrid.HybridVersionData;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.HybridService;
import com.obdenix.brokermarkclient.data.respository.HybridRepository;

import java.util.HashMap;

import retrofit2.Call;

public class HybridRepositoryImpl implements HybridRepository {

    private HybridService mHybridService;

    public HybridRepositoryImpl(){
        mHybridService = HttpReqBaseApi.getInstance().createService(HybridService.class);
    }

    @Override
    public HybridVersionData getHybridVersion() {
        // The endpoint and both parameter values are constants, so every call sends the same
        // request.
        String url = "http://server.example:9104/msirm/msirmserver.json";
        HashMap<String,String> params = new HashMap<>();
        params.put("method","1099");
        params.put("fromtype","000005");

        Call<HybridVersionData> call = mHybridService.getHybridVersion(url,params);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
