package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSetData;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSettingResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * MySubscribeSettingRepositoryImpl 使用的接口。
 */
public interface MySubscribeSettingService {

    @POST("user/subscribeSettings.json")
    Call<SubscribeSettingResult> getMySubscribeSettingList();

    @POST("user/saveSubscribeSetting.json")
    Call<SubscribeSetData> getSubscribeSaveData(@Query("id") String id);

    @POST("user/deleteSubscribeSetting.json")
    Call<SubscribeSetData> getSubscribeDeleteData(@Query("id") String id);
}
