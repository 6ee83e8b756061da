/*
 * Models a search-service response: the HttpResult status fields plus four lists of CommonEsBean
 * hits, a CommonEsPr paging block, two untyped maps and a search-limit string. Each getter returns
 * the stored reference itself, so changing a returned list changes this result. A section absent
 * from the JSON stays null.
 */
package com.obdenix.ktframework.data.model;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * ES服务请求返回的结果
 */
public class CommonEsResult extends HttpResult {
    /**
     * reportAttachMap and commentMap are typed LinkedTreeMap rather than a bean, so their entries must be
     * read through that type.
     */
    private LinkedTreeMap reportAttachMap;
    /**
     * reports, ggList, confList and investorList share the same element type; which list an entry
     * sits in is decided by the response, not by anything in this bean.
     */
    private ArrayList<CommonEsBean> reports;
    private CommonEsPr pr;
    private ArrayList<CommonEsBean> ggList;
    private ArrayList<CommonEsBean> confList;
    private ArrayList<CommonEsBean> investorList;
    private LinkedTreeMap commentMap;
    /**
     * Kept as a String, so any numeric limit must be parsed by the caller.
     */
    private String searchLimit;


    public LinkedTreeMap getCommentMap() {
        return commentMap;
    }

    public ArrayList<CommonEsBean> getConfList() {
        return confList;
    }

    public ArrayList<CommonEsBean> getGgList() {
        return ggList;
    }

    public ArrayList<CommonEsBean> getInvestorList() {
        return investorList;
    }

    public CommonEsPr getPr() {
        return pr;
    }

    public LinkedTreeMap getReportAttachMap() {
        return reportAttachMap;
    }

    public ArrayList<CommonEsBean> getReports() {
        return reports;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setCommentMap(LinkedTreeMap commentMap) {
        this.commentMap = commentMap;
    }

    public void setConfList(ArrayList<CommonEsBean> confList) {
        this.confList = confList;
    }

    public void setGgList(ArrayList<CommonEsBean> ggList) {
        this.ggList = ggList;
    }

    public void setInvestorList(ArrayList<CommonEsBean> investorList) {
        this.investorList = investorList;
    }

    public void setPr(CommonEsPr pr) {
        this.pr = pr;
    }

    public void setReportAttachMap(LinkedTreeMap reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public void setReports(ArrayList<CommonEsBean> reports) {
        this.reports = reports;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }
}
