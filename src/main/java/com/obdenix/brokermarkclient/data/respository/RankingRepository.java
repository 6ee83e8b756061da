/*
 * Declares three ranking queries over a start and end date, each returning its own result model,
 * and one call that returns all stocks as a generic HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingReportResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingResearchResult;
import com.obdenix.brokermarkclient.data.model.statistics.RankingStockResult;

public interface RankingRepository {
    /**
     * Dates are passed as strings, so their format is fixed by the implementation rather than by
     * this signature.
     */
    RankingReportResult getRankingReportList(String startDate, String endDate);

    RankingStockResult getRankingStockList(String startDate, String endDate);

    RankingResearchResult getRankingResearchList(String startDate, String endDate);

    // 查询所有股票数据
    HttpResult getAllStockList();

}
