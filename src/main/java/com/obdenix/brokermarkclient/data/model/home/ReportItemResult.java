/*
 * Response wrapper that adds a page of reports, typed as the nested Report class of
 * MySelectReportItemPOJO, plus paging information to the HttpResult fields.
 */
package com.obdenix.brokermarkclient.data.model.home;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import com.obdenix.brokermarkclient.data.model.mystock.MySelectReportItemPOJO;

import java.util.List;

public class ReportItemResult extends HttpResult {
    public List<MySelectReportItemPOJO.Report> reports;
    public Pagedresult pagedresult;
}
