/*
 * Holds the details list: one DetailsBean per stock, with its ids, code, name, stype and a nested
 * StockKvBean. That nested bean pairs a market string with a quote typed as
 * CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean, so these quotes share that type with the
 * CommonEsBean stock model. Every method only stores or returns a field.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 选股详情
 */

public class SelectStockResult extends HttpResult {

    private ArrayList<DetailsBean> details;

    public ArrayList<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<DetailsBean> details) {
        this.details = details;
    }

    public static class DetailsBean {
        /**
         * id : 67D6635355F60D
         * listId : 5E6DC04626CA0D
         * stkcode : HK00700
         * stkname : 腾讯控股
         * stype : ga
         * stockKv : {"market":"HK","quote":{"percent":"0.0012","price":"24.9700","uppercent":"0.0006","zc":"24.0000"}}
         */

        private String id;
        private String listId;
        private String stkcode;
        private String stkname;
        private String stype;
        /**
         * Reaching a quote takes getStockKv().getQuote(), and either level may be null when its
         * key is missing.
         */
        private StockKvBean stockKv;

        public String getId() {
            return id;
        }

        public String getListId() {
            return listId;
        }

        public String getStkcode() {
            return stkcode;
        }

        public String getStkname() {
            return stkname;
        }

        public StockKvBean getStockKv() {
            return stockKv;
        }

        public String getStype() {
            return stype;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setListId(String listId) {
            this.listId = listId;
        }

        public void setStkcode(String stkcode) {
            this.stkcode = stkcode;
        }

        public void setStkname(String stkname) {
            this.stkname = stkname;
        }

        public void setStockKv(StockKvBean stockKv) {
            this.stockKv = stockKv;
        }

        public void setStype(String stype) {
            this.stype = stype;
        }

        /**
         * market is a free string. In the example it matches the first letters of stkcode ("HK"
         * and "HK00700"), but nothing here derives one from the other or checks that they agree.
         */
        public static class StockKvBean {
            /**
             * market : HK
             * quote : {"percent":"0.0012","price":"24.9700","uppercent":"0.0006","zc":"24.0000"}
             */

            private String market;
            private CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean quote;

            public String getMarket() {
                return market;
            }

            public CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean getQuote() {
                return quote;
            }

            public void setMarket(String market) {
                this.market = market;
            }

            public void setQuote(CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean quote) {
                this.quote = quote;
            }
        }
    }
}
