/*
 * Carries the stock list of a quick search response on top of the shared HttpResult type. Each
 * StockBean passes its string fields through ExStringUtils.getString on read and builds a combined
 * key-and-market label for display.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.utils.ExStringUtils;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;

public class StockSearchQuickResult extends HttpResult {
    /**
     * Null until set; the getter returns the field itself with no fallback.
     */
    private ArrayList<StockBean> stocks;

    public ArrayList<StockBean> getStocks() {
        return stocks;
    }

    public void setStocks(ArrayList<StockBean> stocks) {
        this.stocks = stocks;
    }

    public static class StockBean {
        private String industryName;
        private String key;
        private String market;
        private String name;

        public String getIndustryName() {
            return ExStringUtils.getString(industryName);
        }

        public String getKey() {
            return ExStringUtils.getString(key);
        }

        public String getMarket() {
            return ExStringUtils.getString(market);
        }

        /**
         * Reads both values through the getters, so the ExStringUtils handling applies before the
         * emptiness check. For example, key "600000" and market "SH" give "600000.SH", while an
         * empty market gives just "600000".
         */
        public String getMktContent() {
            String market = getMarket();
            String key = getKey();
            if (StringUtils.isEmpty(market)) {
                return key;
            }
            return key + "." + market;
        }

        public String getName() {
            return ExStringUtils.getString(name);
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
