/*
 * Extends HttpResult with a min and max pair and a list of MostReadBean rows, each row holding a
 * stock name and code, a stat date, a read-user count, a last read time, a total and a percentage.
 * Both levels are plain holders: getters return the stored references, and setters replace them
 * without checks or copies.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class HotStockResult extends HttpResult {
    private int min;
    private int max;
    /**
     * Stays null until setMost_read is called; getMost_read then returns that same list, so
     * changes made through it show up in this object.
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
        return most_read;
    }
    
    public void setMost_read(List<MostReadBean> most_read) {
        this.most_read = most_read;
    }
    
    /**
     * Static nested class, so rows can be made without an enclosing HotStockResult; unlike the
     * outer class, it neither extends HttpResult nor implements Serializable.
     */
    public static class MostReadBean {
        
        private String STKNAME;
        private String STKCODE;
        private long STATDATE;
        private int READUSERCOUNT;
        private long LASTREADTIME;
        private int TOTAL;
        private double PERC;
        
        public String getSTKNAME() {
            return STKNAME;
        }
        
        public void setSTKNAME(String STKNAME) {
            this.STKNAME = STKNAME;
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
        
        public double getPERC() {
            return PERC;
        }
        
        public void setPERC(double PERC) {
            this.PERC = PERC;
        }
    }
}
