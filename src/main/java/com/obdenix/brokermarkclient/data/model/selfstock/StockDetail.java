/*
 * Holds one stock's identity (market, name, key, industry and numeric market code) and two price
 * snapshots, a base quote and a last quote. Callers reading the base quote get a fallback rather
 * than the raw field: the first snapshot with a positive price, else null. Each snapshot's price
 * is a nullable Double, so "no price" and "price zero" both make the snapshot be skipped. In the
 * snapshot, the code, name and key getters turn null into an empty string, while market code and
 * change rate can come back null.
 */
package com.obdenix.brokermarkclient.data.model.selfstock;

public class StockDetail {

    private String market;
    private String name;
    private String key;
    private String industryCode;
    /**
     * An int here, while the nested quote stores its own market code as a String.
     */
    private int mktcode;
    private BaseQuoteBean baseQuote;
    private BaseQuoteBean lastQuote;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMktcode() {
        return mktcode;
    }

    public void setMktcode(int mktcode) {
        this.mktcode = mktcode;
    }

    /** Returns the first quote with a positive price, or null if none has one. */
    public BaseQuoteBean getBaseQuote() {
        // Price is null-checked before the comparison so that auto-unboxing a missing price does
        // not throw. For example, baseQuote price 0.0 and lastQuote price 12.5 give lastQuote;
        // both null or non-positive give null.
        if (baseQuote != null && baseQuote.getPrice() != null && baseQuote.getPrice() > 0) {
            return baseQuote;
        } else if (lastQuote != null && lastQuote.getPrice() != null && lastQuote.getPrice() > 0) {
            return lastQuote;
        } else {
            return null;
        }
    }

    public void setBaseQuote(BaseQuoteBean baseQuote) {
        this.baseQuote = baseQuote;
    }

    public BaseQuoteBean getLastQuote() {
        // Returns the raw field with no price check, so it can differ from what getBaseQuote hands
        // back.
        return lastQuote;
    }

    public void setLastQuote(BaseQuoteBean lastQuote) {
        this.lastQuote = lastQuote;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public static class BaseQuoteBean {
        /**
         * Boxed so that an absent price stays null rather than reading as 0; getBaseQuote relies
         * on that distinction.
         */
        private Double price; //最新价
        private double priceLast;
        private long tdate;
        private long tradeDate;
        private double priceChange2;
        /**
         * Boxed and returned as-is, so callers that unbox it into a double must handle null first.
         */
        private Double priceChangeRate2;
        private String key;
        private String mktcode;
        private boolean rt;

        public String getStkCode() {
            // Null becomes "", so callers can concatenate or compare without a null check.
            return stkCode == null ? "" : stkCode;
        }

        public void setStkCode(String stkCode) {
            this.stkCode = stkCode;
        }

        /**
         * Declared after their accessors; Java field order does not affect access, only
         * initialization order.
         */
        private String stkCode;
        private String stkName;

        public String getMktcode() {
            return mktcode;
        }

        public void setMktcode(String mktcode) {
            this.mktcode = mktcode;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public double getPriceLast() {
            return priceLast;
        }

        public void setPriceLast(double priceLast) {
            this.priceLast = priceLast;
        }

        public void setTdate(long tdate) {
            this.tdate = tdate;
        }

        /**
         * The stored long is widened to double on return, unlike getTradeDate, which keeps the
         * long.
         */
        public double getTdate() {
            return tdate;
        }

        public long getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(long tradeDate) {
            this.tradeDate = tradeDate;
        }

        public double getPriceChange2() {
            return priceChange2;
        }

        public void setPriceChange2(double priceChange2) {
            this.priceChange2 = priceChange2;
        }

        public Double getPriceChangeRate2() {
            return priceChangeRate2;
        }

        public void setPriceChangeRate2(Double priceChangeRate2) {
            this.priceChangeRate2 = priceChangeRate2;
        }

        public boolean isRt() {
            return rt;
        }

        public void setRt(boolean rt) {
            this.rt = rt;
        }

        public String getStkName() {
            return stkName == null ? "" : stkName;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }

        public String getKey() {
            return key == null ? "" : key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
