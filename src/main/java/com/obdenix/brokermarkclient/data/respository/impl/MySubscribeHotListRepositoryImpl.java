/*
 * Fetches one page of hot-list subscription items through a MySubscribeHotListService created by
 * the HttpReqBaseApi singleton, returning the typed result unchecked.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.mysubscribe.HotIfQueueAlertResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MySubscribeHotListService;
import com.obdenix.brokermarkclient.data.respository.MySubscribeHotListRepository;

import retrofit2.Call;

public class MySubscribeHotListRepositoryImpl implements MySubscribeHotListRepository {
    private MySubscribeHotListService mySubscribeSettingService;

    public MySubscribeHotListRepositoryImpl() {
        mySubscribeSettingService = HttpReqBaseApi.getInstance().createService(MySubscribeHotListService.class);
    }

    @Override
    public HotIfQueueAlertResult getHotIfQueueList(String channel ,int page, int page_size) {
        // The first argument is fixed to "ALERT" and the boolean to true, so callers choose only
        // the channel, page and page_size.
        Call<HotIfQueueAlertResult> api = mySubscribeSettingService.getSubscribeHotListData("ALERT", channel, true, page, page_size);
        HotIfQueueAlertResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }
}
