/*
 * Contract for the report home feeds, each paged by a single page number; the page size is left to
 * implementations. The coverage calls also take a code.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.kanyanbao.FirstCoverDataItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.IndustryInfo;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybDataItem;

public interface KanYanBaoDataRepository {

    IndustryInfo getIndustryList();

    /**
     * Takes a code and a page number; getKybAllData adds a checkType in front of them.
     */
    KybDataItem getKybFirstCoverData(String code, int pageNum);

    /**
     * 评级上调
     */
    KybDataItem getUpGradeReportItem(int page);

    /**
     * 卖出评级
     */
    KybDataItem getSellReportItem(int page);

    /**
     * 获取研报首页的最新覆盖数据
     */
    FirstCoverDataItem getKybFirstResearchData(String code, int pageNum);

    /**
     * 热门报告
     */
    KybDataItem getHotReportItem(int page);

    /**
     * 我的选股报告
     */
    KybDataItem getMySelectReportItem(int page);

    /**
     * 获取全部数据
     */
    KybDataItem getKybAllData(int checkType, String code, int page);


}
