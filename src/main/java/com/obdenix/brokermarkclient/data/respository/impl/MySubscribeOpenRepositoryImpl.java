/*
 * Lists open subscriptions, lists the user's own, and removes one, all through a
 * MySubscribeOpenService that the HttpReqBaseApi singleton creates in the constructor. Each method
 * builds a Call, runs it through the singleton and returns the result with no status check.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.MySubscribeOpenListResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeOpenListResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MySubscribeOpenService;
import com.obdenix.brokermarkclient.data.respository.MySubscribeOpenListRepository;

import retrofit2.Call;

public class MySubscribeOpenRepositoryImpl implements MySubscribeOpenListRepository {
    private MySubscribeOpenService mySubscribeOpenService;
    public MySubscribeOpenRepositoryImpl() {
        mySubscribeOpenService = HttpReqBaseApi.getInstance().createService(MySubscribeOpenService.class);
    }

    @Override
    public SubscribeOpenListResult getSubscribeOpenDataList(String category, String keyword, int id, String orderBy, boolean ascend,String creatorId, int count) {
        // Arguments are forwarded in the declared order. The three Strings and two ints can be
        // swapped without a compile error.
        Call<SubscribeOpenListResult> api = mySubscribeOpenService.getSubscribeOpenListAll(category, keyword, id, orderBy, ascend,creatorId, count);
        SubscribeOpenListResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public MySubscribeOpenListResult getMySubscribeOpenDataList(String category, int count, String keyword, int id) {
        // The service takes count before keyword and id, matching this method's own parameter
        // order.
        Call<MySubscribeOpenListResult> api = mySubscribeOpenService.getMySubscribeOpenListAll(category, count, keyword, id);
        MySubscribeOpenListResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    /**
     * Issues the service's getMySubscribeOpenList call with id, categroy and type, and returns the
     * raw HttpResult.
     */
    @Override
    public HttpResult getMySubscribeOpenDelete(String id, String categroy, String type) {
        Call<HttpResult> api = mySubscribeOpenService.getMySubscribeOpenList(id, categroy, type);
        HttpResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }
}
