/*
 * Holds a page of reports: paging in pr, a list of ReportBean entries, a searchLimit string and an
 * untyped reportAttachMap. ReportBean extends CommonEsBean with a preeps string and an ESTIMATES
 * list of NetProfitBean. Each NetProfitBean pairs an EPS value with an estimate year, both as
 * strings. Nothing here computes or checks values; each method stores or returns one field.
 */
package com.obdenix.information.model;

import com.google.gson.internal.LinkedTreeMap;
import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 自选详情的报告返回实体
 */

public class SelfStockDetailReportResult extends HttpResult {

    private CommonEsPr pr;
    private ArrayList<ReportBean> reports;
    private String searchLimit;
    /**
     * As a raw Gson LinkedTreeMap, its keys and values are untyped, so every read needs a cast.
     */
    private LinkedTreeMap reportAttachMap;

    public CommonEsPr getPr() {
        return pr;
    }

    public LinkedTreeMap getReportAttachMap() {
        return reportAttachMap;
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

    public void setReportAttachMap(LinkedTreeMap reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public void setReports(ArrayList<ReportBean> reports) {
        this.reports = reports;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }

    public static class ReportBean extends CommonEsBean{
        private String preeps;
        /**
         * The list is kept as given: nothing here sorts it by year or removes entries with the
         * same ESTIMATEYEAR.
         */
        private ArrayList<NetProfitBean> ESTIMATES;

        public ArrayList<NetProfitBean> getESTIMATES() {
            return ESTIMATES;
        }

        public String getPreeps() {
            return preeps;
        }

        public void setESTIMATES(ArrayList<NetProfitBean> ESTIMATES) {
            this.ESTIMATES = ESTIMATES;
        }

        public void setPreeps(String preeps) {
            this.preeps = preeps;
        }

        public static class NetProfitBean{
            /**
             * EPS : 0.31
             * ESTIMATEYEAR : 2017
             */

            private String EPS;
            /**
             * EPS and ESTIMATEYEAR are both Strings, so a caller must parse them before doing
             * arithmetic or ordering. A value that is not numeric only fails at that parse step.
             */
            private String ESTIMATEYEAR;

            public String getEPS() {
                return EPS;
            }

            public String getESTIMATEYEAR() {
                return ESTIMATEYEAR;
            }

            public void setEPS(String EPS) {
                this.EPS = EPS;
            }

            public void setESTIMATEYEAR(String ESTIMATEYEAR) {
                this.ESTIMATEYEAR = ESTIMATEYEAR;
            }
        }
    }

}
