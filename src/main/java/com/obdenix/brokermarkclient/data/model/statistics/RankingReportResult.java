/*
 * Holds a ranking response over HttpResult: two int bounds, min and max, and a list of most-read
 * report rows. Each row is a nested bean with upper-case fields for the report id, broker, titles,
 * author, times, a read-user count, a period, a target price, an investment rank and a total with
 * a percentage. The getter for the list turns null into an empty list, and in the row only the
 * broker name turns null into the empty string; every other getter returns the stored value as it
 * is.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class RankingReportResult extends HttpResult {

    /**
     * min and max are primitive ints, so they read 0 when never set; this class does not check
     * that min is at most max.
     */
    private int min;
    private int max;
    /**
     * Stays null until a value is set; see getMost_read for how null is handled.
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
        // When the field is null, each call returns a new unstored empty ArrayList, so changes to
        // that returned list are lost; use setMost_read to keep one.
        return most_read == null ? new ArrayList<>() : most_read;
    }

    public void setMost_read(List<MostReadBean> most_read) {
        this.most_read = most_read;
    }

    /**
     * The field names are upper case and each accessor repeats that exact spelling, for example
     * getOBJID and getTITLE; renaming a field without its accessor pair leaves the two out of
     * step.
     */
    public static class MostReadBean {

        private int OBJID;
        private String BROKERNAME;
        private int BROKERID;
        private String TITLE;
        private String ORIGINALTITLE;
        private String ORIGINALAUTHOR;
        private long WRITETIME;
        private long STATDATE;
        private int READUSERCOUNT;
        private long LASTREADTIME;
        /**
         * PERIOD and TARGETPRICE are doubles, while PERC is held as a String, so any math on the
         * percentage needs parsing first.
         */
        private double PERIOD;
        private double TARGETPRICE;
        private int INVESTRANK;
        private int TOTAL;
        private String PERC;
        private String STKCODE;
        /**
         * INVESTRANKORIGIN is a String, kept beside the int INVESTRANK; nothing here converts one
         * into the other.
         */
        private String INVESTRANKORIGIN;

        public int getOBJID() {
            return OBJID;
        }

        public void setOBJID(int OBJID) {
            this.OBJID = OBJID;
        }

        public String getBROKERNAME() {
            // The only getter in the row that replaces null, with the empty string; TITLE,
            // ORIGINALTITLE, ORIGINALAUTHOR, PERC, STKCODE and INVESTRANKORIGIN may come back
            // null.
            return BROKERNAME == null ? "" : BROKERNAME;
        }

        public void setBROKERNAME(String BROKERNAME) {
            this.BROKERNAME = BROKERNAME;
        }

        public int getBROKERID() {
            return BROKERID;
        }

        public void setBROKERID(int BROKERID) {
            this.BROKERID = BROKERID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getORIGINALTITLE() {
            return ORIGINALTITLE;
        }

        public void setORIGINALTITLE(String ORIGINALTITLE) {
            this.ORIGINALTITLE = ORIGINALTITLE;
        }

        public String getORIGINALAUTHOR() {
            return ORIGINALAUTHOR;
        }

        public void setORIGINALAUTHOR(String ORIGINALAUTHOR) {
            this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        }

        public long getWRITETIME() {
            return WRITETIME;
        }

        public void setWRITETIME(long WRITETIME) {
            this.WRITETIME = WRITETIME;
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

        public double getPERIOD() {
            return PERIOD;
        }

        public void setPERIOD(double PERIOD) {
            this.PERIOD = PERIOD;
        }

        public double getTARGETPRICE() {
            return TARGETPRICE;
        }

        public void setTARGETPRICE(double TARGETPRICE) {
            this.TARGETPRICE = TARGETPRICE;
        }

        public int getINVESTRANK() {
            return INVESTRANK;
        }

        public void setINVESTRANK(int INVESTRANK) {
            this.INVESTRANK = INVESTRANK;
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

        public String getSTKCODE() {
            return STKCODE;
        }

        public void setSTKCODE(String STKCODE) {
            this.STKCODE = STKCODE;
        }

        public String getINVESTRANKORIGIN() {
            return INVESTRANKORIGIN;
        }

        public void setINVESTRANKORIGIN(String INVESTRANKORIGIN) {
            this.INVESTRANKORIGIN = INVESTRANKORIGIN;
        }
    }
}
