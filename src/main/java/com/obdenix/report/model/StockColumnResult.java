/*
 * Gson-mapped response listing stocks two ways: a flat list of recommended stocks and a list of
 * groups, each pairing a prefix with its stocks. Both lists share the nested StockBean type, whose
 * getName builds a display label from name and key.
 */
package com.obdenix.report.model;

import android.text.TextUtils;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.utils.ExStringUtils;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;

public class StockColumnResult extends HttpResult {


    private ArrayList<PrefixBean.StockBean> recstocks;
    private ArrayList<PrefixBean> prefixlist;

    public ArrayList<PrefixBean> getPrefixlist() {
        return prefixlist;
    }

    public ArrayList<PrefixBean.StockBean> getRecstocks() {
        return recstocks;
    }

    public void setPrefixlist(ArrayList<PrefixBean> prefixlist) {
        this.prefixlist = prefixlist;
    }

    public void setRecstocks(ArrayList<PrefixBean.StockBean> recstocks) {
        this.recstocks = recstocks;
    }

    public static class PrefixBean {

        private String prefix;
        private ArrayList<StockBean> stocks;

        public String getPrefix() {
            return prefix;
        }

        public ArrayList<StockBean> getStocks() {
            return stocks;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setStocks(ArrayList<StockBean> stocks) {
            this.stocks = stocks;
        }

        public static class StockBean {
            private String name;
            private String key;

            public String getKey() {
                return key;
            }

            /**
             * Builds "name key", e.g. name ABC and key 123456 give "ABC 123456"; a blank key
             * leaves just the name.
             */
            public String getName() {
                StringBuilder sb = new StringBuilder();
                sb.append(ExStringUtils.getString(name));
                String quoteId = ExStringUtils.getString(key);
                if (!StringUtils.isBlank(quoteId)) {
                    // The space is added only after a written name, so an empty name yields the
                    // bare key with no leading space.
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(" ");
                    }
                    sb.append(quoteId);
                }
                return sb.toString();
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
