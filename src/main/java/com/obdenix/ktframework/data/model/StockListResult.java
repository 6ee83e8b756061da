/*
 * Response on top of HttpResult that holds groups of stocks, each group with its own list of
 * CommonEsBean.StockBean entries. Getters return fields as stored, so either list may be null.
 */
package com.obdenix.ktframework.data.model;

import java.util.ArrayList;

public class StockListResult extends HttpResult {

    private ArrayList<PrefixBean> prefixlist;

    public ArrayList<PrefixBean> getPrefixlist() {
        return prefixlist;
    }

    public void setPrefixlist(ArrayList<PrefixBean> prefixlist) {
        this.prefixlist = prefixlist;
    }

    /**
     * Group wrapper whose only content is its stock list.
     */
    public static class PrefixBean {
        private ArrayList<CommonEsBean.StockBean> stocks;

        public ArrayList<CommonEsBean.StockBean> getStocks() {
            return stocks;
        }

        public void setStocks(ArrayList<CommonEsBean.StockBean> stocks) {
            this.stocks = stocks;
        }
    }
}
