/*
 * Holds a search keyword and the stocks it matched. getStocks returns a new empty list in place of
 * null. For display, StocksBean treats a null market or dispKey, or the literal text "null" in any
 * case, as an empty string. getShowName joins dispKey, market and dispName into one string and
 * wraps each case-sensitive occurrence of the keyword in a colored font tag.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class QuickSearchResult extends HttpResult{

    private String keyword;
    private List<StocksBean> stocks;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<StocksBean> getStocks() {
        // The empty list is new on each call and not stored, so adding to it leaves stocks
        // unchanged.
        if (stocks == null) {
            return new ArrayList<>();
        }
        return stocks;
    }

    public void setStocks(List<StocksBean> stocks) {
        this.stocks = stocks;
    }

    public static class StocksBean {

        private String id;
        private int mktcode;
        private int stktype;
        private int status;
        private String market;
        private String key;
        private String dispKey;
        private String name;
        private String pinyin;
        private String dispName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getMktcode() {
            return mktcode;
        }

        public void setMktcode(int mktcode) {
            this.mktcode = mktcode;
        }

        public int getStktype() {
            return stktype;
        }

        public void setStktype(int stktype) {
            this.stktype = stktype;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMarket() {
            // A null value and the text "null", in any letter case, both give an empty string.
            // getShowName relies on this to skip the market part entirely.
            if (market == null || "null".equalsIgnoreCase(market)) {
                return "";
            }
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getDispKey() {
            if (dispKey == null || "null".equalsIgnoreCase(dispKey)) {
                return "";
            }
            return dispKey;
        }

        public void setDispKey(String dispKey) {
            this.dispKey = dispKey;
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

        public String getDispName() {
            return dispName;
        }

        public void setDispName(String dispName) {
            this.dispName = dispName;
        }

        /**
         * Builds dispKey, then a dot and the market, then two spaces and dispName, adding a
         * separator only when text already precedes it. Example: keyword "60", dispKey "600000",
         * market "SH", dispName "Bank60" gives "<font color='#dc4f45'>60</font>0000.SH  Bank<font
         * color='#dc4f45'>60</font>". String.replace matches case-sensitively and replaces every
         * occurrence.
         */
        public String getShowName(String keyword) {
            // A null keyword becomes empty because String.replace throws NullPointerException on a
            // null target. Without this, the tag would also contain the text "null".
            if (keyword == null) {
                keyword = "";
            }
            StringBuilder sb = new StringBuilder();
            String keypy = "<font color='#dc4f45'>" + keyword + "</font>";
            // An empty keyword is not replaced here, since replace would insert the empty tag pair
            // before every character and at both ends, even into an empty dispKey.
            String showKey = TextUtils.isEmpty(keyword) ? getDispKey() : getDispKey().replace(keyword, keypy);
            sb.append(showKey);
            String market = getMarket();
            if (!TextUtils.isEmpty(market)) {
                // The dot is added only after a non-empty dispKey. With an empty dispKey, the
                // result starts with the market itself, for example "SH".
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(".");
                }
                sb.append(market);
            }
            String stkName = getDispName();
            // TextUtils.isEmpty also accepts null, so a missing dispName is skipped rather than
            // dereferenced. When every part is empty, the method returns an empty string.
            if (!TextUtils.isEmpty(stkName)) {
                if (!TextUtils.isEmpty(sb)) {
                    sb.append("  ");
                }
                String showName = stkName.replace(keyword, keypy);
                sb.append(showName);
            }
            return sb.toString();
        }
    }
}
