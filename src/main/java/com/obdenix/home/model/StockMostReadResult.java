/*
 * Holds a list of entries, each with a stock code and name plus client-side fields: a most-read
 * flag, a tab label and a tab count. @SerializedName binds the upper-case data keys to Java-style
 * field names. The Java names can change without affecting the mapping, but the annotation values
 * must match the data.
 */
package com.obdenix.home.model;

import com.google.gson.annotations.SerializedName;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class StockMostReadResult extends HttpResult {

    private ArrayList<MostReadBean> most_read;

    public ArrayList<MostReadBean> getMost_read() {
        return most_read;
    }

    public void setMost_read(ArrayList<MostReadBean> most_read) {
        this.most_read = most_read;
    }

    public static class MostReadBean {
        /**
         * Starts as true on every new instance and changes only through setCustomMostRead or the
         * data.
         */
        private boolean customMostRead = true;

        /**
         * The data key STKCODE fills stockCode, and STKNAME below fills stockName.
         */
        @SerializedName("STKCODE")
        private String stockCode;
        @SerializedName("STKNAME")
        private String stockName;
        private String customTab;
        /**
         * A plain int that stays 0 until it is set.
         */
        private int customTabCount;

        public String getCustomTab() {
            return customTab;
        }

        public int getCustomTabCount() {
            return customTabCount;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public boolean isCustomMostRead() {
            return customMostRead;
        }

        public void setCustomMostRead(boolean customMostRead) {
            this.customMostRead = customMostRead;
        }

        public void setCustomTab(String customTab) {
            this.customTab = customTab;
        }

        public void setCustomTabCount(int customTabCount) {
            this.customTabCount = customTabCount;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }
    }
}
