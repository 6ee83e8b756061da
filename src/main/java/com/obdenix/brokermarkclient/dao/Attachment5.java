/*
 * Models one V_PERSONS entry of an activity detail: a person's name and id, the company name and
 * id, and investor and investor-company ids. Instances sit inside an Attachment4's V_PERSONS list.
 * Every getter returns the stored value, so unset fields read as null.
 */
package com.obdenix.brokermarkclient.dao;

/**
 * 活动详情中 V_PERSONS的model
 */
public class Attachment5 {

    private String PERSONNAME;
    private String COMPANYNAME;
    private String COMPANYID;
    private String PERSONID;
    private String INVESTORID;
    /**
     * Attachment4 has a field of the same name, and nothing here checks that a person's value
     * equals that of the company entry holding it.
     */
    private String INVESTORCOMPANYID;

    public String getCOMPANYNAME() {
        return COMPANYNAME;
    }

    public void setCOMPANYNAME(String COMPANYNAME) {
        this.COMPANYNAME = COMPANYNAME;
    }

    public String getPERSONNAME() {
        return PERSONNAME;
    }

    public void setPERSONNAME(String PERSONNAME) {
        this.PERSONNAME = PERSONNAME;
    }

    public String getCOMPANYID() {
        return COMPANYID;
    }

    public void setCOMPANYID(String COMPANYID) {
        this.COMPANYID = COMPANYID;
    }

    public String getPERSONID() {
        return PERSONID;
    }

    public void setPERSONID(String PERSONID) {
        this.PERSONID = PERSONID;
    }

    public String getINVESTORID() {
        return INVESTORID;
    }

    public void setINVESTORID(String INVESTORID) {
        this.INVESTORID = INVESTORID;
    }

    public String getINVESTORCOMPANYID() {
        return INVESTORCOMPANYID;
    }

    public void setINVESTORCOMPANYID(String INVESTORCOMPANYID) {
        this.INVESTORCOMPANYID = INVESTORCOMPANYID;
    }
}
