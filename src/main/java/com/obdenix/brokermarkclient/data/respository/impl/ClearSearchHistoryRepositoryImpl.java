/*
 * Wraps the search-history endpoints: clearing history, the paged history and hot lists, and quick
 * search by keyword. Each call runs through the shared HttpReqBaseApi.executeHttp and returns its
 * typed result directly. The exception is quick search, which catches failures and always returns
 * an object.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.HistoryResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.QuickSearchResult;
import com.obdenix.brokermarkclient.data.net.ClearSearchHistoryService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.ClearSearchHistoryRepository;

import retrofit2.Call;

public class ClearSearchHistoryRepositoryImpl implements ClearSearchHistoryRepository {
    private ClearSearchHistoryService clearSearchHistoryService;

    public ClearSearchHistoryRepositoryImpl() {
        clearSearchHistoryService = HttpReqBaseApi.getInstance().createService(ClearSearchHistoryService.class);
    }

    @Override
    public HttpResult clearSearchHistory() {
        Call<HttpResult> call = clearSearchHistoryService.clearSearchHistory();
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HistoryResult getSearchHistoryList(int page, int pageSize) {
        Call<HistoryResult> call = clearSearchHistoryService.getSearchHistoryList(page, pageSize);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HistoryResult getSearchHotList(int page, int pageSize) {
        Call<HistoryResult> call = clearSearchHistoryService.getSearchHotList(page, pageSize);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public QuickSearchResult getQuickSearchList(String keyword) {
        // Any exception from building or running the call is caught. A null result is then
        // replaced by an empty QuickSearchResult.
        QuickSearchResult quickSearchResult = null;
        try {
            Call<QuickSearchResult> call = clearSearchHistoryService.getQuickSearchList(keyword);
            quickSearchResult = HttpReqBaseApi.getInstance().executeHttp(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (quickSearchResult == null) {
            quickSearchResult = new QuickSearchResult();
        }
        // The keyword is set even on the empty fallback, so the returned object always carries the
        // keyword it was requested with.
        quickSearchResult.setKeyword(keyword);
        return quickSearchResult;
    }

}
