/*
 * Holds one response of this kind on top of HttpResult: a CommonEsPr paging object, a list of
 * ReportBean entries and a searchLimit string. No method does more than store or return one field,
 * so no call order is needed, and each field stays null until it is set.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsEntityBean;
import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 海外盘中报告返回实体
 */
public class OverseasPointResult extends HttpResult {

    private CommonEsPr pr;
    private ArrayList<ReportBean> reports;
    /**
     * searchLimit is kept as a String, so a caller that needs it as a number must parse it and
     * handle text that is not numeric.
     */
    private String searchLimit;

    public CommonEsPr getPr() {
        return pr;
    }

    public ArrayList<ReportBean> getReports() {
        return reports;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setPr(CommonEsPr pr) {
        this.pr = pr;
    }

    public void setReports(ArrayList<ReportBean> reports) {
        this.reports = reports;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }

    /**
     * Adds two CommonEsEntityBean lists to the fields inherited from CommonEsBean. The two lists
     * are separate, so one being null or empty says nothing about the other.
     */
    public static class ReportBean extends CommonEsBean {

        private ArrayList<CommonEsEntityBean> entity_list_handle;
        private ArrayList<CommonEsEntityBean> entity_list_new;

        public ArrayList<CommonEsEntityBean> getEntity_list_handle() {
            return entity_list_handle;
        }

        public ArrayList<CommonEsEntityBean> getEntity_list_new() {
            return entity_list_new;
        }

        public void setEntity_list_handle(ArrayList<CommonEsEntityBean> entity_list_handle) {
            this.entity_list_handle = entity_list_handle;
        }

        public void setEntity_list_new(ArrayList<CommonEsEntityBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }
    }

}
