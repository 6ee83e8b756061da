/*
 * Holds a status integer plus an ObjectBean carrying max, min and a list of MostReadBean rows,
 * each row holding broker and analyst identifiers and names, document fields, counts and a flag.
 * Gson fills the fields by their names, and the @SerializedName on retX is the only renamed key.
 * Callers can walk getObject().getMost_read() without null checks, because both getters hand back
 * a fresh empty object or list when the parsed field is absent. Those substitutes are not stored
 * back, so changes to them are lost unless they are passed to a setter.
 */
package com.obdenix.brokermarkclient.data.model.analyst;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotAnalyst {

    /**
     * Gson reads this from the JSON key "ret", not "retX"; the field can be renamed freely, but
     * changing the annotation value changes which key is parsed.
     */
    @SerializedName("ret")
    private int retX;
    private ObjectBean object;

    public int getRetX() {
        return retX;
    }

    public void setRetX(int retX) {
        this.retX = retX;
    }

    /**
     * Never returns null: with no object parsed it returns a new ObjectBean whose max and min are
     * 0 and whose list is empty. The new instance is not assigned to the field, so each call
     * yields a different one.
     */
    public ObjectBean getObject() {
        if (object == null)
            return new ObjectBean();
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {

        private int max;
        private int min;
        private List<MostReadBean> most_read;

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        /**
         * A missing most_read key reads as a new empty list, so a loop over the rows simply runs
         * zero times.
         */
        public List<MostReadBean> getMost_read() {
            if (most_read == null)
                return new ArrayList<>();
            return most_read;
        }

        public void setMost_read(List<MostReadBean> most_read) {
            this.most_read = most_read;
        }

        public static class MostReadBean {

            private int BROKERID;
            private String BROKERNAME;
            private int ANALYSTID;
            private String ANALYSTNAME;
            private int PERIOD;
            private int LASTDOCID;
            private String LASTDOCTITLE;
            private int READUSERCOUNT;
            private long STATDATE;
            private long LASTREADTIME;
            private String RESEARCHINDUSTRYNAME;
            private String AREAFORRESEARCH;
            private String POSITION;
            private int TOTAL;
            private double PERC;
            /**
             * Starts false and is changed only through setSub in this class.
             */
            private boolean isSub;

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

            public int getANALYSTID() {
                return ANALYSTID;
            }

            public void setANALYSTID(int ANALYSTID) {
                this.ANALYSTID = ANALYSTID;
            }

            public int getPERIOD() {
                return PERIOD;
            }

            public void setPERIOD(int PERIOD) {
                this.PERIOD = PERIOD;
            }

            /**
             * Returns "" when the name is null or zero length, since TextUtils.isEmpty covers both
             * cases; for example, a row without an ANALYSTNAME key reads as "" here, while
             * getLASTDOCTITLE and the other plain string getters pass null through.
             */
            public String getANALYSTNAME() {
                return TextUtils.isEmpty(ANALYSTNAME) ?"" :ANALYSTNAME;
            }

            public void setANALYSTNAME(String ANALYSTNAME) {
                this.ANALYSTNAME = ANALYSTNAME;
            }

            public int getBROKERID() {
                return BROKERID;
            }

            public void setBROKERID(int BROKERID) {
                this.BROKERID = BROKERID;
            }

            /**
             * Same null-to-empty rule as getANALYSTNAME, so display code can use the broker name
             * without a null check.
             */
            public String getBROKERNAME() {
                return TextUtils.isEmpty(BROKERNAME) ?"" :BROKERNAME;
            }

            public void setBROKERNAME(String BROKERNAME) {
                this.BROKERNAME = BROKERNAME;
            }

            public int getLASTDOCID() {
                return LASTDOCID;
            }

            public void setLASTDOCID(int LASTDOCID) {
                this.LASTDOCID = LASTDOCID;
            }

            public String getLASTDOCTITLE() {
                return LASTDOCTITLE;
            }

            public void setLASTDOCTITLE(String LASTDOCTITLE) {
                this.LASTDOCTITLE = LASTDOCTITLE;
            }

            public String getRESEARCHINDUSTRYNAME() {
                return RESEARCHINDUSTRYNAME;
            }

            public void setRESEARCHINDUSTRYNAME(String RESEARCHINDUSTRYNAME) {
                this.RESEARCHINDUSTRYNAME = RESEARCHINDUSTRYNAME;
            }

            public String getAREAFORRESEARCH() {
                return AREAFORRESEARCH;
            }

            public void setAREAFORRESEARCH(String AREAFORRESEARCH) {
                this.AREAFORRESEARCH = AREAFORRESEARCH;
            }

            public String getPOSITION() {
                return POSITION;
            }

            public void setPOSITION(String POSITION) {
                this.POSITION = POSITION;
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

            /**
             * The boolean accessors use the is/set naming, so the getter is isSub and the setter
             * is setSub.
             */
            public boolean isSub() { return isSub; }

            public void setSub(boolean sub) { isSub = sub; }
        }
    }
}
