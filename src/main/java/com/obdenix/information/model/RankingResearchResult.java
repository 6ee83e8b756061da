/*
 * Holds a ranking response: two long bounds, a type string and a list of StockRanksBean entries.
 * Each entry has a stock code, two counts and a nested StockDetailBean that carries a name. The
 * Javadoc examples show JSON keys spelled exactly like the field names, including upper-case ones
 * such as COMPANY_COUNT, so renaming a field breaks that match for a mapper that pairs keys with
 * field names. Every method only returns or assigns one field.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 财经问答-排行榜调研
 */

public class RankingResearchResult extends HttpResult {

    /**
     * max : 1499965891475
     * min : 1499964167550
     * stock_ranks : [{"COMPANY_COUNT":15,"STKCODE":"07223.HK","TIMES":16,"stockKv":{"name":"恒生沪深港通AH股"}},{"COMPANY_COUNT":16,"STKCODE":"SH600030","TIMES":17,"stockKv":{"name":"中信证券"}},{"COMPANY_COUNT":15,"STKCODE":"SZ000858","TIMES":15,"stockKv":{"name":"五粮液"}},{"COMPANY_COUNT":12,"STKCODE":"SH601066","TIMES":12,"stockKv":{"name":"中信建投"}},{"COMPANY_COUNT":11,"STKCODE":"SH600519","TIMES":11,"stockKv":{"name":"贵州茅台"}},{"COMPANY_COUNT":10,"STKCODE":"SH150180","TIMES":10,"stockKv":{"name":"招商上证消费ETF"}},{"COMPANY_COUNT":10,"STKCODE":"SZ000001","TIMES":10,"stockKv":{"name":"平安银行"}},{"COMPANY_COUNT":7,"STKCODE":"SH000001","TIMES":7,"stockKv":{"name":"上证综指"}},{"COMPANY_COUNT":6,"STKCODE":"SZ000508","TIMES":6,"stockKv":{"name":"琼民源A"}},{"COMPANY_COUNT":2,"STKCODE":"SZ300324","TIMES":2,"stockKv":{"name":"旋极信息"}}]
     * type : topstock
     */

    private long max;
    /**
     * max and min are stored as given; nothing here checks that min does not exceed max.
     */
    private long min;
    /**
     * type is a free string; the example shows one value, and no value is checked or restricted
     * here.
     */
    private String type;
    /**
     * This class never sorts the list. In the example, neither count is in descending order:
     * COMPANY_COUNT goes 15 then 16, and TIMES goes 16 then 17. A caller that needs a ranking
     * order must sort the list itself.
     */
    private ArrayList<StockRanksBean> stock_ranks;

    public long getMax() {
        return max;
    }

    public long getMin() {
        return min;
    }

    public String getType() {
        return type;
    }

    public ArrayList<StockRanksBean> getStock_ranks() {
        return stock_ranks;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStock_ranks(ArrayList<StockRanksBean> stock_ranks) {
        this.stock_ranks = stock_ranks;
    }

    public static class StockRanksBean {
        /**
         * COMPANY_COUNT : 15
         * STKCODE : 07223.HK
         * TIMES : 16
         * stockKv : {"name":"恒生沪深港通AH股"}
         */

        private long COMPANY_COUNT;
        private String STKCODE;
        private long TIMES;
        /**
         * The name sits one level down, so reading it takes getStockKv().getName(), with a null
         * check on stockKv when the key is missing.
         */
        private StockDetailBean stockKv;

        public long getCOMPANY_COUNT() {
            return COMPANY_COUNT;
        }

        public String getSTKCODE() {
            return STKCODE;
        }

        public StockDetailBean getStockKv() {
            return stockKv;
        }

        public long getTIMES() {
            return TIMES;
        }

        public void setCOMPANY_COUNT(long COMPANY_COUNT) {
            this.COMPANY_COUNT = COMPANY_COUNT;
        }

        public void setSTKCODE(String STKCODE) {
            this.STKCODE = STKCODE;
        }

        public void setStockKv(StockDetailBean stockKv) {
            this.stockKv = stockKv;
        }

        public void setTIMES(long TIMES) {
            this.TIMES = TIMES;
        }

        /**
         * Holds only name; any other keys inside the stockKv object have no field here.
         */
        public static class StockDetailBean {
            /**
             * name : 恒生沪深港通AH股
             */

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
