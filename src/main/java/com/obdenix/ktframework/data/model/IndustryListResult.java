/*
 * Holds an industry list response on top of HttpResult's code and description, with a list of
 * columns and a list of industry entries. Reading industries never yields null, while reading
 * columns can.
 */
package com.obdenix.ktframework.data.model;

import java.util.ArrayList;

public class IndustryListResult extends HttpResult {

    public IndustryListResult(int code, String desc) {
        super(code, desc);
    }
    private ArrayList<CommonSelectBean> columns;
    private ArrayList<IndustriesBean> industries;

    public ArrayList<CommonSelectBean> getColumns() {
        return columns;
    }

    public ArrayList<IndustriesBean> getIndustries() {
        // When unset, this returns a new empty list that is not stored, so items added to it are
        // lost; call setIndustries to keep them.
        return industries == null ? new ArrayList<>() : industries;
    }

    public void setColumns(ArrayList<CommonSelectBean> columns) {
        this.columns = columns;
    }

    public void setIndustries(ArrayList<IndustriesBean> industries) {
        this.industries = industries;
    }

    /**
     * Entry type that adds a display name and a key to whatever CommonSelectBean carries.
     */
    public static class IndustriesBean extends CommonSelectBean {
        private String dispName;
        private String key;

        public String getDispName() {
            return dispName;
        }

        public String getKey() {
            return key;
        }

        public void setDispName(String dispName) {
            this.dispName = dispName;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

}
