/*
 * Holds a response built on HttpResult: a CommonEsPr value, an untyped attachment map, a list of
 * ReportsBean entries and a limit kept as a String. Each ReportsBean carries two lists of
 * SelectStockEntityBean. A SelectStockEntityBean reports its keyword as its name. Getters return
 * the fields as stored, so any of them is null until it is set.
 */
package com.obdenix.home.model;

import com.google.gson.internal.LinkedTreeMap;
import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsEntityBean;
import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class MyStockEsResult extends HttpResult {

    private CommonEsPr pr;
    /**
     * Raw Gson LinkedTreeMap with no type parameters, so callers must cast both keys and values
     * themselves.
     */
    private LinkedTreeMap reportAttachMap;
    private ArrayList<ReportsBean> reports;
    /**
     * Kept as text; nothing here parses it into a number.
     */
    private String searchLimit;

    public CommonEsPr getPr() {
        return pr;
    }

    public LinkedTreeMap getReportAttachMap() {
        return reportAttachMap;
    }

    public ArrayList<ReportsBean> getReports() {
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

    public void setReports(ArrayList<ReportsBean> reports) {
        this.reports = reports;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }

    public static class ReportsBean extends CommonEsBean {

        private ArrayList<SelectStockEntityBean> entity_list_new;

        private ArrayList<SelectStockEntityBean> event_entity_list;

        public ArrayList<SelectStockEntityBean> getEntity_list_new() {
            return entity_list_new;
        }

        public ArrayList<SelectStockEntityBean> getEvent_entity_list() {
            return event_entity_list;
        }

        public void setEntity_list_new(ArrayList<SelectStockEntityBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

        public void setEvent_entity_list(ArrayList<SelectStockEntityBean> event_entity_list) {
            this.event_entity_list = event_entity_list;
        }

        /**
         * Non-static inner class, so each instance belongs to an enclosing ReportsBean instance
         * and cannot be built without one.
         */
        public class SelectStockEntityBean extends CommonEsEntityBean {

            @Override
            public String getName(boolean isSpecial) {
                // The isSpecial flag is ignored, so both true and false return the keyword from
                // CommonEsEntityBean.
                return getKeyword();
            }
        }
    }
}
