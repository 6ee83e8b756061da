/*
 * Reads subscription settings and saves or deletes a report subscription by id through a
 * MySubscribeSettingService that the HttpReqBaseApi singleton builds in the constructor. Each
 * method executes one Call through the singleton and returns the typed result as-is.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSetData;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSettingResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MySubscribeSettingService;
import com.obdenix.brokermarkclient.data.respository.MySubscribeSettingRepository;

import retrofit2.Call;

public class MySubscribeSettingRepositoryImpl implements MySubscribeSettingRepository {
    private MySubscribeSettingService mySubscribeSettingService;

    public MySubscribeSettingRepositoryImpl() {
        mySubscribeSettingService = HttpReqBaseApi.getInstance().createService(MySubscribeSettingService.class);
    }

    @Override
    public SubscribeSettingResult getMySubscribeSettingDataList() {
        Call<SubscribeSettingResult> api = mySubscribeSettingService.getMySubscribeSettingList();
        SubscribeSettingResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }
    @Override
    public SubscribeSetData getSubscribeSaveReportData(String id) {
        // Returns the SubscribeSetData from the server without checking its status.
        Call<SubscribeSetData> api = mySubscribeSettingService.getSubscribeSaveData(id);
        SubscribeSetData result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public SubscribeSetData getSubscribeDeleteReportData(String id) {
        // Starts as null so it is still assigned if building the Call throws.
        Call<SubscribeSetData> api=null;
        // If creating the Call throws, the stack trace is printed and api stays null. That null is
        // what executeHttp then receives.
        try{
            api = mySubscribeSettingService.getSubscribeDeleteData(id);
        }catch (Exception e){
            e.printStackTrace();
        }
        SubscribeSetData result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }
}
