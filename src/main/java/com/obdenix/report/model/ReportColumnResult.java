/*
 * Describes a tree of ColumnsBean nodes under HttpResult; each node has a name and an id, a flat
 * list of CommonSelectBean types, and child ColumnsBean nodes in subs, so the same shape repeats
 * at every level.
 */
package com.obdenix.report.model;

import com.obdenix.ktframework.data.model.CommonSelectBean;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class ReportColumnResult extends HttpResult {

    private ArrayList<ColumnsBean> columns;

    public ArrayList<ColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(ArrayList<ColumnsBean> columns) {
        this.columns = columns;
    }

    public static class ColumnsBean {

        private String name;
        private String id;
        /**
         * The types and subs lists are independent, either may be null when not set, and their
         * getters return the stored list itself, not a copy.
         */
        private ArrayList<CommonSelectBean> types;
        private ArrayList<ColumnsBean> subs;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<ColumnsBean> getSubs() {
            return subs;
        }

        public ArrayList<CommonSelectBean> getTypes() {
            return types;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubs(ArrayList<ColumnsBean> subs) {
            this.subs = subs;
        }

        public void setTypes(ArrayList<CommonSelectBean> types) {
            this.types = types;
        }

    }
}
