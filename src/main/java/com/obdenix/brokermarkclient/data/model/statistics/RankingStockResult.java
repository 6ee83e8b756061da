/*
 * Holds a most-read stock ranking over HttpResult: int bounds min and max and a list of rows. Each
 * row holds a stock code, a stat date, a read-user count, a last-read time, a total, a percentage
 * string and a camel-case stockName. Only the list getter replaces null, with an empty list.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class RankingStockResult extends HttpResult {

    /**
     * Primitive ints default to 0, and the code does not check their order.
     */
    private int min;
    private int max;
    /**
     * The nested MostReadBean here is a different class from RankingReportResult.MostReadBean,
     * with fewer fields; code that uses both must name the right outer class.
     */
    private List<MostReadBean> most_read;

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

    public List<MostReadBean> getMost_read() {
        // When the field is null, each call returns a new, unstored empty ArrayList, so changes to
        // it are lost; use setMost_read to keep data.
        return most_read == null ? new ArrayList<>() : most_read;
    }

    public void setMost_read(List<MostReadBean> most_read) {
        this.most_read = most_read;
    }

    public static class MostReadBean {

        private String STKCODE;
        private long STATDATE;
        private int READUSERCOUNT;
        private long LASTREADTIME;
        private int TOTAL;
        private String PERC;
        /**
         * stockName reads null until set; PERC is a String, and STATDATE and LASTREADTIME are
         * longs.
         */
        private String stockName;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getSTKCODE() {
            return STKCODE;
        }

        public void setSTKCODE(String STKCODE) {
            this.STKCODE = STKCODE;
        }

        public long getSTATDATE() {
            return STATDATE;
        }

        public void setSTATDATE(long STATDATE) {
            this.STATDATE = STATDATE;
        }

        public int getREADUSERCOUNT() {
            return READUSERCOUNT;
        }

        public void setREADUSERCOUNT(int READUSERCOUNT) {
            this.READUSERCOUNT = READUSERCOUNT;
        }

        public long getLASTREADTIME() {
            return LASTREADTIME;
        }

        public void setLASTREADTIME(long LASTREADTIME) {
            this.LASTREADTIME = LASTREADTIME;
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
