/*
 * Holds one report record as a plain mutable bean. Broker, document, industry, stock, rating and
 * price values are stored as strings, alongside lists of Analysts and Estimates. Every getter
 * returns the field as stored and every setter assigns it directly, with no parsing, validation or
 * defaults, so a field reads null until it is set. Values that look numeric or temporal, such as
 * the time, page number and target price, stay strings, so callers do their own conversion and
 * must handle null or unparseable text.
 */
package com.obdenix.brokermarkclient.dao;

import java.util.List;

public class Reportss {

    /**
     * Null until setANALYSTS is called. The setter keeps the caller's list reference, so later
     * changes to that list show through getANALYSTS.
     */
    private List<Analysts> ANALYSTS;
    private String BROKERID;
    private String BROKERNAME;
    private String DOCID;
    /**
     * Kept as raw text; nothing here checks or parses its format.
     */
    private String DOCTIME;// 写入时间
    private String DOCTYPEID;//文档类别/类型id
    private String DOCTYPENAME;//文档类别/类型名称
    /**
     * Handled the same way as ANALYSTS: setESTIMATES stores the given list itself, not a copy.
     */
    private List<Estimates> ESTIMATES;
    private String FIRSTYEARE;
    private String INDUSTRYCODE;
    private String INDUSTRYNAME;
    private String INVESTRANK;
    private String INVESTRANKORIGIN;
    private String LASTYEARE;
    private String PAGENUMBER;
    private String RN;
    private String STKCODE;
    private String STKNAME;
    private String TITLE;
    /**
     * Stored as a string, so an empty value or text that is not a number is accepted unchanged.
     */
    private String TARGETPRICE;

    public List<Analysts> getANALYSTS() {
        return ANALYSTS;
    }

    public void setANALYSTS(List<Analysts> ANALYSTS) {
        this.ANALYSTS = ANALYSTS;
    }

    public String getBROKERID() {
        return BROKERID;
    }

    public void setBROKERID(String BROKERID) {
        this.BROKERID = BROKERID;
    }

    public String getBROKERNAME() {
        return BROKERNAME;
    }

    public void setBROKERNAME(String BROKERNAME) {
        this.BROKERNAME = BROKERNAME;
    }

    public String getDOCID() {
        return DOCID;
    }

    public void setDOCID(String DOCID) {
        this.DOCID = DOCID;
    }

    public String getDOCTIME() {
        return DOCTIME;
    }

    public void setDOCTIME(String DOCTIME) {
        this.DOCTIME = DOCTIME;
    }

    public String getDOCTYPEID() {
        return DOCTYPEID;
    }

    public void setDOCTYPEID(String DOCTYPEID) {
        this.DOCTYPEID = DOCTYPEID;
    }

    public String getDOCTYPENAME() {
        return DOCTYPENAME;
    }

    public void setDOCTYPENAME(String DOCTYPENAME) {
        this.DOCTYPENAME = DOCTYPENAME;
    }

    public List<Estimates> getESTIMATES() {
        return ESTIMATES;
    }

    public void setESTIMATES(List<Estimates> ESTIMATES) {
        this.ESTIMATES = ESTIMATES;
    }

    public String getFIRSTYEARE() {
        return FIRSTYEARE;
    }

    public void setFIRSTYEARE(String FIRSTYEARE) {
        this.FIRSTYEARE = FIRSTYEARE;
    }

    public String getINDUSTRYCODE() {
        return INDUSTRYCODE;
    }

    public void setINDUSTRYCODE(String INDUSTRYCODE) {
        this.INDUSTRYCODE = INDUSTRYCODE;
    }

    public String getINDUSTRYNAME() {
        return INDUSTRYNAME;
    }

    public void setINDUSTRYNAME(String INDUSTRYNAME) {
        this.INDUSTRYNAME = INDUSTRYNAME;
    }

    public String getINVESTRANK() {
        return INVESTRANK;
    }

    public void setINVESTRANK(String INVESTRANK) {
        this.INVESTRANK = INVESTRANK;
    }

    public String getINVESTRANKORIGIN() {
        return INVESTRANKORIGIN;
    }

    public void setINVESTRANKORIGIN(String INVESTRANKORIGIN) {
        this.INVESTRANKORIGIN = INVESTRANKORIGIN;
    }

    public String getLASTYEARE() {
        return LASTYEARE;
    }

    public void setLASTYEARE(String LASTYEARE) {
        this.LASTYEARE = LASTYEARE;
    }

    public String getPAGENUMBER() {
        return PAGENUMBER;
    }

    public void setPAGENUMBER(String PAGENUMBER) {
        this.PAGENUMBER = PAGENUMBER;
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public String getSTKCODE() {
        return STKCODE;
    }

    public void setSTKCODE(String STKCODE) {
        this.STKCODE = STKCODE;
    }

    public String getSTKNAME() {
        return STKNAME;
    }

    public void setSTKNAME(String STKNAME) {
        this.STKNAME = STKNAME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getTARGETPRICE() {
        return TARGETPRICE;
    }

    public void setTARGETPRICE(String TARGETPRICE) {
        this.TARGETPRICE = TARGETPRICE;
    }
}
