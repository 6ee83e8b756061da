package com.obdenix.ktframework.data.model.db;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

/**
 * Data access for self_stock_search_history records. SelfStockSearchHistoryInfoDao_Impl runs each
 * call when its Completable or Maybe is subscribed.
 */
public interface SelfStockSearchHistoryInfoDao {
    Completable insert(SelfStockSearchHistoryInfo... selfStockSearchHistoryInfo);

    Completable delete(SelfStockSearchHistoryInfo searchInfo);

    /**
     * Sets createTime on every row whose searchName is searchText.
     */
    Completable update(String createTime, String searchText);

    Completable deleteAll();

    /**
     * All rows, newest createTime first.
     */
    Maybe<List<SelfStockSearchHistoryInfo>> getAll();

    Maybe<List<SelfStockSearchHistoryInfo>> findBySearchText(String searchText);
}
