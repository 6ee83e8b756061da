/*
 * Holds a document id, an estimate year, an EPS value and a net profit, all as strings with plain
 * accessors, so any numeric use must parse them first.
 */
package com.obdenix.brokermarkclient.dao;

public class Estimates{
    private String DOCID;
    private String EPS;
    private String ESTIMATEYEAR;
    private String NETPROFIT;

    public String getDOCID()
    {
        return DOCID;
    }

    public void setDOCID(String _DOCID)
    {
        DOCID = _DOCID;
    }

    public String getEPS()
    {
        return EPS;
    }

    public void setEPS(String _EPS)
    {
        EPS = _EPS;
    }

    public String getESTIMATEYEAR()
    {
        return ESTIMATEYEAR;
    }

    public void setESTIMATEYEAR(String _ESTIMATEYEAR)
    {
        ESTIMATEYEAR = _ESTIMATEYEAR;
    }

    public String getNETPROFIT()
    {
        return NETPROFIT;
    }

    public void setNETPROFIT(String _NETPROFIT)
    {
        NETPROFIT = _NETPROFIT;
    }
}
