/*
 * Holds two lists of CommonSelectBean choices on top of HttpResult: a flat list in recbrokers and,
 * in prefixlist, groups that each pair a prefix string with their own CommonSelectBean list.
 */
package com.obdenix.report.model;

import com.obdenix.ktframework.data.model.CommonSelectBean;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class BrokerColumnResult extends HttpResult {

    /**
     * Null until setPrefixlist runs, and the getter hands back this same list, so a caller that
     * edits it changes this result.
     */
    private ArrayList<PrefixBean> prefixlist;
    private ArrayList<CommonSelectBean> recbrokers;

    public ArrayList<PrefixBean> getPrefixlist() {
        return prefixlist;
    }

    public ArrayList<CommonSelectBean> getRecbrokers() {
        return recbrokers;
    }

    public void setPrefixlist(ArrayList<PrefixBean> prefixlist) {
        this.prefixlist = prefixlist;
    }

    public void setRecbrokers(ArrayList<CommonSelectBean> recbrokers) {
        this.recbrokers = recbrokers;
    }

    /**
     * The brokers list and the prefix are set separately, so either one can be null while the
     * other is filled.
     */
    public static class PrefixBean {

        private ArrayList<CommonSelectBean> brokers;
        private String prefix;

        public ArrayList<CommonSelectBean> getBrokers() {
            return brokers;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setBrokers(ArrayList<CommonSelectBean> brokers) {
            this.brokers = brokers;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
    }
}
