/*
 * Holds a stock research ranking over HttpResult: int bounds min and max and a list of per-stock
 * rows. Each row holds a stock code, a company count, a times count, first and last dates, a total
 * and a percentage string, plus a camel-case stockName. The list getter returns an empty list in
 * place of null; the row getters return their fields as stored.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class RankingResearchResult extends HttpResult {

    /**
     * Primitive ints that read 0 when never set; no order between them is enforced.
     */
    private int min;
    private int max;
    private List<StockRanksBean> stock_ranks;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public List<StockRanksBean> getStock_ranks() {
        // A null field yields a new, unstored empty ArrayList on each call, so items added to that
        // result are lost.
        return stock_ranks == null ? new ArrayList<>() : stock_ranks;
    }

    public void setStock_ranks(List<StockRanksBean> stock_ranks) {
        this.stock_ranks = stock_ranks;
    }

    public static class StockRanksBean {

        /**
         * PERC is a String and the dates are longs; no getter in this row replaces null.
         */
        private String STKCODE;
        private int COMPANY_COUNT;
        private int TIMES;
        private long FIRST_DATE;
        private long LAST_DATE;
        private int TOTAL;
        private String PERC;

        /**
         * The stockName accessors come before the field they use, which is declared below them;
         * Java allows a field to be used before the line that declares it.
         */
        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        /**
         * The only camel-case field in the row, alongside the upper-case fields; stockName reads
         * null until setStockName is called.
         */
        private String stockName;

        public String getSTKCODE() {
            return STKCODE;
        }

        public void setSTKCODE(String STKCODE) {
            this.STKCODE = STKCODE;
        }

        public int getCOMPANY_COUNT() {
            return COMPANY_COUNT;
        }

        public void setCOMPANY_COUNT(int COMPANY_COUNT) {
            this.COMPANY_COUNT = COMPANY_COUNT;
        }

        public int getTIMES() {
            return TIMES;
        }

        public void setTIMES(int TIMES) {
            this.TIMES = TIMES;
        }

        public long getFIRST_DATE() {
            return FIRST_DATE;
        }

        public void setFIRST_DATE(long FIRST_DATE) {
            this.FIRST_DATE = FIRST_DATE;
        }

        public long getLAST_DATE() {
            return LAST_DATE;
        }

        public void setLAST_DATE(long LAST_DATE) {
            this.LAST_DATE = LAST_DATE;
        }

        public int getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(int TOTAL) {
            this.TOTAL = TOTAL;
        }

        public String getPERC() {
            return PERC;
        }

        public void setPERC(String PERC) {
            this.PERC = PERC;
        }
    }
}
