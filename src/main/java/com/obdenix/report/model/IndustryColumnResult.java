/*
 * Describes a tree of IndustriesBean nodes under HttpResult: each node has a name and a key and
 * may hold child nodes of the same type in subs, to any depth.
 */
package com.obdenix.report.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class IndustryColumnResult extends HttpResult {

    private ArrayList<IndustriesBean> industries;

    public ArrayList<IndustriesBean> getIndustries() {
        return industries;
    }

    public void setIndustries(ArrayList<IndustriesBean> industries) {
        this.industries = industries;
    }

    public static class IndustriesBean {

        private String name;
        private String key;
        /**
         * Null unless set, so code that walks the tree must check for null as well as for an empty
         * list before recursing.
         */
        private ArrayList<IndustriesBean> subs;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public ArrayList<IndustriesBean> getSubs() {
            return subs;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubs(ArrayList<IndustriesBean> subs) {
            this.subs = subs;
        }

    }
}
