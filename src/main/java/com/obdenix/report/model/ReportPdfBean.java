/*
 * Groups a reportId, a listId and a collect flag in one object.
 */
package com.obdenix.report.model;

public class ReportPdfBean {
    private String reportId;
    private boolean collect;
    private String listId;

    /**
     * Declaring this constructor removes the default no-argument one, so every instance must be
     * given all three values up front; the setters can change them later.
     */
    public ReportPdfBean(String reportId, boolean collect, String listId) {
        this.reportId = reportId;
        this.collect = collect;
        this.listId = listId;
    }

    public String getListId() {
        return listId;
    }

    public String getReportId() {
        return reportId;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
