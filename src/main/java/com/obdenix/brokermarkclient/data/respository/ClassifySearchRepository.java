/*
 * Four methods with identical signatures fetch pages of AnalystAllReport by category (broker,
 * stock, doc column, industry); only the method chosen decides the category, since cpid and
 * report_labels are the same for all.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;

public interface ClassifySearchRepository {

    //根据分类获取所有研报
    AnalystAllReport getBrokerReportList(int page, int pageSize, String cpid, String report_labels);

    AnalystAllReport getStockReportList(int page, int pageSize, String cpid, String report_labels);

    AnalystAllReport getDocColumnReportList(int page, int pageSize, String cpid, String report_labels);

    AnalystAllReport getIndustryReportList(int page, int pageSize, String cpid, String report_labels);

}
