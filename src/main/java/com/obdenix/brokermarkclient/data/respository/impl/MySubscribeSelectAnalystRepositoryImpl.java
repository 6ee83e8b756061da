/*
 * Supplies data for choosing analysts to subscribe to, through a MySubscribeSelectAnalystService
 * created by the HttpReqBaseApi singleton. The hot-analyst, search and industry methods return the
 * typed result unchanged. getNewWealthData unwraps a list result, returning an empty list when the
 * status is not 200.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.HotAnalystResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.IndustrySearchResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.NewWealthResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SearchAnalystResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.MySubscribeSelectAnalystService;
import com.obdenix.brokermarkclient.data.respository.MySubscribeSelectAnalystRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MySubscribeSelectAnalystRepositoryImpl implements MySubscribeSelectAnalystRepository {
    private MySubscribeSelectAnalystService mySubscribeSelectService;

    public MySubscribeSelectAnalystRepositoryImpl() {
        mySubscribeSelectService = HttpReqBaseApi.getInstance().createService(MySubscribeSelectAnalystService.class);
    }

    @Override
    public HotAnalystResult getHotAnalystDataList() {
        Call<HotAnalystResult> api = mySubscribeSelectService.getHotAnalystData();
        HotAnalystResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public List<NewWealthResult> getNewWealthData() {
        // Typed as a list, so on success the singleton is expected to hand back an HttpListResult
        // whose dataList holds the items.
        Call<List<NewWealthResult>> api = mySubscribeSelectService.getNewWealthData();
        HttpResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        // Only 200 counts as success. Any other code, such as 500, yields a new empty ArrayList.
        // result is dereferenced without a null check.
        if (result.errorCode==200){
            // Cast only to List, so any List implementation in dataList is accepted.
            return (List<NewWealthResult>)((HttpListResult) result).dataList;
        }else {
            return new ArrayList<>();
        }
    }

    @Override
    public SearchAnalystResult getSeacrhAnalystDate(String searchText) {
        // searchText is forwarded unchanged; no trimming or empty check happens here.
        Call<SearchAnalystResult> api = mySubscribeSelectService.getSearchAnalystData(searchText);
        SearchAnalystResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public IndustrySearchResult getIndustryData() {
        Call<IndustrySearchResult> mApi=mySubscribeSelectService.getIndustryData();
        IndustrySearchResult result=HttpReqBaseApi.getInstance().executeHttp(mApi);
        return result;
    }
}
