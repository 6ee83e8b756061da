/*
 * Holds a list of stock entries and builds HTML display strings for them, wrapping each occurrence
 * of a keyword in a red font tag. Each getter passes its field through ExStringUtils.getString.
 * The two format methods join key, market and name, and add a separator only when the builder
 * already holds text.
 */
package com.obdenix.home.model;

import android.text.TextUtils;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.utils.ExStringUtils;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;

public class SearchQuickResult extends HttpResult {
    private ArrayList<StockBean> stocks;

    public ArrayList<StockBean> getStocks() {
        return stocks;
    }

    public void setStocks(ArrayList<StockBean> stocks) {
        this.stocks = stocks;
    }

    public static class StockBean {

        private String dispKey;
        private String dispName;
        private String market;

        public String getDispKey() {
            return ExStringUtils.getString(dispKey);
        }

        public String getDispName() {
            return ExStringUtils.getString(dispName);
        }

        public String getMarket() {
            return ExStringUtils.getString(market);
        }

        /**
         * Puts the name first, then " - " and the key, with literal case-sensitive keyword matches
         * wrapped in font tags. Example: name "Apple", key "AAPL", keyword "AP" gives "Apple -
         * A<font color='#dc4f45'>AP</font>L", because "Ap" in Apple does not match.
         */
        public String getMeetingShowName(String keyWord) {
            String key = keyWord == null ? "" : keyWord;
            StringBuilder dispBuilder = new StringBuilder();
            // The empty-key check skips replace with an empty target, which would insert the tag
            // pair between every character of the name.
            dispBuilder.append(TextUtils.isEmpty(key) ? getDispName() : getDispName().replace(key, "<font color='#dc4f45'>" + key + "</font>"));
            String dispKey = getDispKey();
            if (!StringUtils.isEmpty(dispKey)) {
                // The separator depends on the name part having produced text, so an empty name
                // leaves only the highlighted key.
                if (!TextUtils.isEmpty(dispBuilder)) {
                    dispBuilder.append(" - ");
                }
                dispBuilder.append(dispKey.replace(key, "<font color='#dc4f45'>" + key + "</font>"));
            }
            return dispBuilder.toString();
        }

        /**
         * Builds "key.market  name", highlighting the keyword in the key and the name but never in
         * the market. Example: key "600000", market "SH", name "Bank", keyword "600" gives "<font
         * color='#dc4f45'>600</font>000.SH  Bank".
         */
        public String getShowName(String keyWord) {
            String key = keyWord == null ? "" : keyWord;
            StringBuilder dispBuilder = new StringBuilder();
            dispBuilder.append(TextUtils.isEmpty(key) ? getDispKey() : getDispKey().replace(key, "<font color='#dc4f45'>" + key + "</font>"));
            String market = getMarket();
            if (!StringUtils.isEmpty(market)) {
                // Each separator is added only if earlier parts wrote something, so a missing key
                // drops the dot and a missing key and market also drop the two-space gap.
                if (!TextUtils.isEmpty(dispBuilder)) {
                    dispBuilder.append(".");
                }
                dispBuilder.append(market);
            }
            String dispName = getDispName();
            if (!StringUtils.isEmpty(dispName)) {
                if (!TextUtils.isEmpty(dispBuilder)) {
                    dispBuilder.append("  ");
                }
                dispBuilder.append(dispName.replace(key, "<font color='#dc4f45'>" + key + "</font>"));
            }
            return dispBuilder.toString();
        }

        public void setDispKey(String dispKey) {
            this.dispKey = dispKey;
        }

        public void setDispName(String dispName) {
            this.dispName = dispName;
        }

        public void setMarket(String market) {
            this.market = market;
        }
    }
}
