package com.obdenix.ktframework.data.model;

import com.google.gson.internal.g_2;

import java.util.ArrayList;

/**
 * Same shape as CommonEsResult, but the lists hold CommonEsSpecialBean, so each entry also carries
 * event_entity_list. The two classes share nothing beyond HttpResult, so a field added to one must
 * be added to the other by hand.
 */
public class CommonEsSpecialResult extends HttpResult {
    private g_2 reportAttachMap;
    /**
     * Any list may be null when absent. Getters hand back the stored reference itself.
     */
    private ArrayList<CommonEsSpecialBean> reports;
    private CommonEsPr pr;
    private ArrayList<CommonEsSpecialBean> ggList;
    private ArrayList<CommonEsSpecialBean> confList;
    private ArrayList<CommonEsSpecialBean> investorList;
    private g_2 commentMap;
    private String searchLimit;


    public g_2 getCommentMap() {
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

    public g_2 getReportAttachMap() {
        return reportAttachMap;
    }

    public ArrayList<CommonEsSpecialBean> getReports() {
        return reports;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setCommentMap(g_2 commentMap) {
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

    public void setReportAttachMap(g_2 reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public void setReports(ArrayList<CommonEsSpecialBean> reports) {
        this.reports = reports;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }
}
