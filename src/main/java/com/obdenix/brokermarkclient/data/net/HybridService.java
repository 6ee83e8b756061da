/*
 * Posts a string map as the request body to a URL given on each call, and parses the reply into
 * HybridVersionData.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.hybrid.HybridVersionData;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HybridService {
    String VERSION_URL = "";
    @POST(VERSION_URL)
    Call<HybridVersionData> getHybridVersion(@Url String url, @Body HashMap<String, String> map);
}
