package com.obdenix.ktframework.data.model;

import com.google.gson.internal.g_2;

import java.util.ArrayList;

/**
 * ES服务请求返回的结果
 */
public class CommonEsResult extends HttpResult {
    /**
     * reportAttachMap and commentMap are typed g_2 rather than a bean, so their entries must be
     * read through that type.
     */
    private g_2 reportAttachMap;
    /**
     * Any list may be null when absent. Getters return the stored reference itself, so changes
     * made through it reach this result.
     */
    private ArrayList<CommonEsBean> reports;
    private CommonEsPr pr;
    private ArrayList<CommonEsBean> ggList;
    private ArrayList<CommonEsBean> confList;
    private ArrayList<CommonEsBean> investorList;
    private g_2 commentMap;
    private String searchLimit;


    public g_2 getCommentMap() {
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

    public g_2 getReportAttachMap() {
        return reportAttachMap;
    }

    public ArrayList<CommonEsBean> getReports() {
        return reports;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setCommentMap(g_2 commentMap) {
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

    public void setReportAttachMap(g_2 reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public void setReports(ArrayList<CommonEsBean> reports) {
        this.reports = reports;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }
}
