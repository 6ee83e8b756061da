package com.obdenix.mine.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * Broker list, grouped by name prefix.
 */
public class BrokerResult extends HttpResult {

    private ArrayList<PrefixBean> prefixlist;

    public ArrayList<PrefixBean> getPrefixlist() {
        return prefixlist;
    }

    /**
     * The brokers whose names share one prefix.
     */
    public static class PrefixBean {
        private ArrayList<BrokerBean> brokers;

        public ArrayList<BrokerBean> getBrokers() {
            return brokers;
        }
    }

    public static class BrokerBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
