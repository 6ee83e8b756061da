/*
 * Mirrors the broker listing shape for stocks: a flat recstocks list and a prefixlist of groups,
 * each with a prefix, a count and StocksBean rows. Both lists use the same nested row type. The
 * list getters turn a null field into a new empty list on each call, which lets callers loop
 * without checks but keeps additions to that list out of the bean.
 */
package com.obdenix.brokermarkclient.data.model.classify;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class ClassifyStockBean extends HttpResult {

    private List<PrefixlistBean.StocksBean> recstocks;
    private List<PrefixlistBean> prefixlist;

    public List<PrefixlistBean.StocksBean> getRecstocks() {
        if (recstocks == null)
            return new ArrayList<>();
        return recstocks;
    }

    public void setRecstocks(List<PrefixlistBean.StocksBean> recstocks) {
        this.recstocks = recstocks;
    }

    public List<PrefixlistBean> getPrefixlist() {
        if (prefixlist == null)
            return new ArrayList<>();
        return prefixlist;
    }

    public void setPrefixlist(List<PrefixlistBean> prefixlist) {
        this.prefixlist = prefixlist;
    }

    public static class PrefixlistBean {

        private String prefix;
        /**
         * count is stored as received and is not derived from the size of stocks.
         */
        private long count;
        private List<StocksBean> stocks;

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public List<StocksBean> getStocks() {
            if (stocks == null)
                return new ArrayList<>();
            return stocks;
        }

        public void setStocks(List<StocksBean> stocks) {
            this.stocks = stocks;
        }

        public static class StocksBean {

            /**
             * Stock rows are identified by a String key rather than a numeric id. The market and
             * mktcode strings are kept separately, and this class neither combines nor checks
             * them.
             */
            private String key;
            private String name;
            private String pinyin;
            private String market;
            private String mktcode;
            /**
             * isSelected and prefix are plain mutable fields with setters; nothing else in this
             * class reads them.
             */
            private boolean isSelected;
            private String prefix;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getMarket() {
                return market;
            }

            public void setMarket(String market) {
                this.market = market;
            }

            public String getMktcode() {
                return mktcode;
            }

            public void setMktcode(String mktcode) {
                this.mktcode = mktcode;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getPrefix() {
                return prefix;
            }

            public void setPrefix(String prefix) {
                this.prefix = prefix;
            }
        }
    }
}
