/*
 * Search history contract: quick search by query, paged history and hot lists that share the
 * HistoryResult type, and clearing the whole history, which takes no argument.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.HistoryResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.QuickSearchResult;

public interface ClearSearchHistoryRepository {

    QuickSearchResult getQuickSearchList(String query);//quick search

    /**
     * 获取搜索历史列表*
     */
    HistoryResult getSearchHistoryList(int page, int pageSize);

    /**
     * 获取搜索热门列表*
     */
    HistoryResult getSearchHotList(int page, int pageSize);

    /**
     * 清空搜索历史列表*
     */
    HttpResult clearSearchHistory();
}
