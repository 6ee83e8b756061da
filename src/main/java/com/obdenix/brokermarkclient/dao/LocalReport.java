/*
 * Extends HttpResult with two lists of Attachment, one for reports and one for other files, so a
 * single result object carries both groups. Either list is null until set.
 */
package com.obdenix.brokermarkclient.dao;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class LocalReport extends HttpResult {

    private List<Attachment> reportList;
    private List<Attachment> otherList;

    public List<Attachment> getReportList() {
        return reportList;
    }

    public void setReportList(List<Attachment> reportList) {
        this.reportList = reportList;
    }

    public List<Attachment> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<Attachment> otherList) {
        this.otherList = otherList;
    }
}
