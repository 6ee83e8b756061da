package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class OneStock implements Serializable {

    public Recomm recomm;
    public Stock stock;

    public Recomm getRecomm() {
        return recomm;
    }

    public Stock getStock() {
        return stock;
    }

    /** The consensus rating: date computed (yyyyMMdd), target price and its upside, rating and forecast. */
    public static class Recomm implements Serializable {
        public String CALCDATE;
        public String TARGETPRICE;
        public String TARGETPRICE_RATE;
        public String RECOMMVALUE;
        public String RECOMMFORECAST;

        public String getCALCDATE() {
            return CALCDATE;
        }

        public String getTARGETPRICE() {
            return TARGETPRICE;
        }

        public String getTARGETPRICE_RATE() {
            return TARGETPRICE_RATE;
        }

        public String getRECOMMVALUE() {
            return RECOMMVALUE;
        }

        public String getRECOMMFORECAST() {
            return RECOMMFORECAST;
        }
    }

    /** The stock's quotes: today's and the last trading day's. */
    public static class Stock implements Serializable {
        public Quote quote;
        public Quote lastQuote;

        public Quote getQuote() {
            return quote;
        }

        public Quote getLastQuote() {
            return lastQuote;
        }
    }

    /** One quote: price, change, change rate and trade date. */
    public static class Quote implements Serializable {
        public String price;
        public String priceChange2;
        public String priceChangeRate2;
        public String tradeDate;

        public String getPrice() {
            return price;
        }

        public String getPriceChange2() {
            return priceChange2;
        }

        public String getPriceChangeRate2() {
            return priceChangeRate2;
        }

        public String getTradeDate() {
            return tradeDate;
        }
    }
}
