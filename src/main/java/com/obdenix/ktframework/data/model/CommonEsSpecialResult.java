/*
 * Mirrors CommonEsResult field for field, but its four hit lists hold CommonEsSpecialBean, so each
 * hit also exposes its event entity list. It extends HttpResult directly rather than
 * CommonEsResult, so code typed for one of the two does not accept the other.
 */
package com.obdenix.ktframework.data.model;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class CommonEsSpecialResult extends HttpResult {
    /**
     * Both maps are raw Gson LinkedTreeMap instances, so their keys and values arrive untyped and
     * need casting when read.
     */
    private LinkedTreeMap reportAttachMap;
    private ArrayList<CommonEsSpecialBean> reports;
    /**
     * Uses the same CommonEsPr paging block as CommonEsResult.
     */
    private CommonEsPr pr;
    private ArrayList<CommonEsSpecialBean> ggList;
    private ArrayList<CommonEsSpecialBean> confList;
    private ArrayList<CommonEsSpecialBean> investorList;
    private LinkedTreeMap commentMap;
    /**
     * Getters return the stored references directly, and a missing section stays null.
     */
    private String searchLimit;


    public LinkedTreeMap getCommentMap() {
        return commentMap;
    }

    public ArrayList<CommonEsSpecialBean> getConfList() {
        return confList;
    }

    public ArrayList<CommonEsSpecialBean> getGgList() {
        return ggList;
    }

    public ArrayList<CommonEsSpecialBean> getInvestorList() {
        return investorList;
    }

    public CommonEsPr getPr() {
        return pr;
    }

    public LinkedTreeMap getReportAttachMap() {
        return reportAttachMap;
    }

    public ArrayList<CommonEsSpecialBean> getReports() {
        return reports;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setCommentMap(LinkedTreeMap commentMap) {
        this.commentMap = commentMap;
    }

    public void setConfList(ArrayList<CommonEsSpecialBean> confList) {
        this.confList = confList;
    }

    public void setGgList(ArrayList<CommonEsSpecialBean> ggList) {
        this.ggList = ggList;
    }

    public void setInvestorList(ArrayList<CommonEsSpecialBean> investorList) {
        this.investorList = investorList;
    }

    public void setPr(CommonEsPr pr) {
        this.pr = pr;
    }

    public void setReportAttachMap(LinkedTreeMap reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public void setReports(ArrayList<CommonEsSpecialBean> reports) {
        this.reports = reports;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }
}
