/*
 * Models one V_COMPANIES entry of an activity detail: a company's name, ids, number and broker
 * type, plus the list of V_PERSONS entries (Attachment5) attached to it. Reportsdetail holds a
 * list of these.
 */
package com.obdenix.brokermarkclient.dao;

import java.util.List;

/**
 * 活动详情中 V_COMPANIES的model
 */
public class Attachment4 {

    private String NAME;
    private String INVESTORCOMPANYID;
    private String COMPANYID;
    /**
     * NUM is kept as text and is not derived from the size of V_PERSONS, so the two can differ.
     */
    private String NUM;
    private String BROKERTYPE;

    public String getINVESTORCOMPANYID() {
        return INVESTORCOMPANYID;
    }

    public void setINVESTORCOMPANYID(String INVESTORCOMPANYID) {
        this.INVESTORCOMPANYID = INVESTORCOMPANYID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }


    public String getCOMPANYID() {
        return COMPANYID;
    }

    public void setCOMPANYID(String COMPANYID) {
        this.COMPANYID = COMPANYID;
    }

    public String getNUM() {
        return NUM;
    }

    public void setNUM(String NUM) {
        this.NUM = NUM;
    }

    /**
     * Null until set, so callers iterating it need their own null check.
     */
    private List<Attachment5> V_PERSONS;

    public List<Attachment5> getV_PERSONS() {
        return V_PERSONS;
    }

    public void setV_PERSONS(List<Attachment5> v_PERSONS) {
        V_PERSONS = v_PERSONS;
    }

    public String getBROKERTYPE() {
        return BROKERTYPE;
    }

    public void setBROKERTYPE(String BROKERTYPE) {
        this.BROKERTYPE = BROKERTYPE;
    }



}
