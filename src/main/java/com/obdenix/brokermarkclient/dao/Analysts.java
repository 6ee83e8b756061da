/*
 * Plain holder for an analyst id, an analyst name and a document id, all strings that stay null
 * until set; each getter returns exactly what its setter stored.
 */
package com.obdenix.brokermarkclient.dao;

public class Analysts{
    private String ANALYSTID;
    private String ANALYSTNAME;
    private String DOCID;

    public String getANALYSTID()
    {
        return ANALYSTID;
    }

    public void setANALYSTID(String _ANALYSTID)
    {
        ANALYSTID = _ANALYSTID;
    }

    public String getANALYSTNAME()
    {
        return ANALYSTNAME;
    }

    public void setANALYSTNAME(String _ANALYSTNAME)
    {
        ANALYSTNAME = _ANALYSTNAME;
    }

    public String getDOCID()
    {
        return DOCID;
    }

    public void setDOCID(String _DOCID)
    {
        DOCID = _DOCID;
    }
}
