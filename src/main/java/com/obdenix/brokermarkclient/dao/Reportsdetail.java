/*
 * Gathers one activity's detail: title, dates, site, type, stock code and issue date as text, one
 * attached file (Attachment3), and lists of companies (Attachment4, each with its persons),
 * reception staff (Attachment6) and topics (Attachment7). All members are plain get/set pairs with
 * no checks, so unset strings and lists read as null and OBJID as 0. The count fields are stored
 * separately from the lists and are not recomputed from their sizes.
 */
package com.obdenix.brokermarkclient.dao;

import java.util.List;

/**
 * 活动详情对应实体类
 */
public class Reportsdetail {

    private int OBJID;
    private String TITLE;
    /**
     * DATETYPE is kept beside DATE1 and DATE2, and this class does not interpret it or check that
     * the dates are set.
     */
    private String DATETYPE;
    private String DATE1;
    private String DATE2;
    private String ACTIVITYSITE;
    private String ACTIVITYTYPE;
    private String STKCODE;
    private String ISSUEDATE;
    /**
     * ATTACHTYPE and ATTACHID are plain strings held apart from V_ATTACH, and nothing here ties
     * them to its OBJID.
     */
    private String ATTACHTYPE;
    private String ATTACHID;
    /**
     * These three counts are text, so a caller needing arithmetic must parse them and handle null.
     */
    private String RECEPTIONNUMBER;
    private String COMPANYNUMBER;
    private String TOPICSNUMBER;
    /**
     * A single object, unlike the three lists below, and null until set.
     */
    private Attachment3 V_ATTACH;
    /**
     * Each company entry nests its own V_PERSONS list, so persons are reached through this list
     * and are not stored directly here.
     */
    private List<Attachment4> V_COMPANIES;
    private List<Attachment6> V_RECEPTS;
    private List<Attachment7> V_TOPICS;

    public int getOBJID() {
        return OBJID;
    }

    public void setOBJID(int OBJID) {
        this.OBJID = OBJID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getDATETYPE() {
        return DATETYPE;
    }

    public void setDATETYPE(String DATETYPE) {
        this.DATETYPE = DATETYPE;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }

    public String getDATE2() {
        return DATE2;
    }

    public void setDATE2(String DATE2) {
        this.DATE2 = DATE2;
    }

    public String getACTIVITYSITE() {
        return ACTIVITYSITE;
    }

    public void setACTIVITYSITE(String ACTIVITYSITE) {
        this.ACTIVITYSITE = ACTIVITYSITE;
    }

    public String getACTIVITYTYPE() {
        return ACTIVITYTYPE;
    }

    public void setACTIVITYTYPE(String ACTIVITYTYPE) {
        this.ACTIVITYTYPE = ACTIVITYTYPE;
    }

    public String getSTKCODE() {
        return STKCODE;
    }

    public void setSTKCODE(String STKCODE) {
        this.STKCODE = STKCODE;
    }

    public String getISSUEDATE() {
        return ISSUEDATE;
    }

    public void setISSUEDATE(String ISSUEDATE) {
        this.ISSUEDATE = ISSUEDATE;
    }

    public String getATTACHTYPE() {
        return ATTACHTYPE;
    }

    public void setATTACHTYPE(String ATTACHTYPE) {
        this.ATTACHTYPE = ATTACHTYPE;
    }

    public String getATTACHID() {
        return ATTACHID;
    }

    public void setATTACHID(String ATTACHID) {
        this.ATTACHID = ATTACHID;
    }

    public String getRECEPTIONNUMBER() {
        return RECEPTIONNUMBER;
    }

    public void setRECEPTIONNUMBER(String RECEPTIONNUMBER) {
        this.RECEPTIONNUMBER = RECEPTIONNUMBER;
    }

    public String getCOMPANYNUMBER() {
        return COMPANYNUMBER;
    }

    public void setCOMPANYNUMBER(String COMPANYNUMBER) {
        this.COMPANYNUMBER = COMPANYNUMBER;
    }

    public String getTOPICSNUMBER() {
        return TOPICSNUMBER;
    }

    public void setTOPICSNUMBER(String TOPICSNUMBER) {
        this.TOPICSNUMBER = TOPICSNUMBER;
    }

    public Attachment3 getV_ATTACH() {
        return V_ATTACH;
    }

    public void setV_ATTACH(Attachment3 v_ATTACH) {
        V_ATTACH = v_ATTACH;
    }

    public List<Attachment4> getV_COMPANIES() {
        return V_COMPANIES;
    }

    public void setV_COMPANIES(List<Attachment4> v_COMPANIES) {
        V_COMPANIES = v_COMPANIES;
    }

    public List<Attachment6> getV_RECEPTS() {
        return V_RECEPTS;
    }

    public void setV_RECEPTS(List<Attachment6> v_RECEPTS) {
        V_RECEPTS = v_RECEPTS;
    }

    public List<Attachment7> getV_TOPICS() {
        return V_TOPICS;
    }

    public void setV_TOPICS(List<Attachment7> v_TOPICS) {
        V_TOPICS = v_TOPICS;
    }

}
