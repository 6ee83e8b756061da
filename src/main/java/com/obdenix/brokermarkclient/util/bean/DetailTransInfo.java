package com.obdenix.brokermarkclient.util.bean;

/** One trade of a portfolio, as in the trade history JSON (field names as the server sends them). */
public class DetailTransInfo {
    private String STKCODE;
    /** "NA" for a newly added stock, other flags for buys and sells. */
    private String TRANS_FLAG;
    /** The stock's weight in the portfolio after the trade, as text. */
    private String WEIGHT;
    private double TRANS_MONEY;
    private double TRANS_PRICE;
    private double FEES;

    public String getSTKCODE() {
        return STKCODE;
    }

    public String getTRANS_FLAG() {
        return TRANS_FLAG;
    }

    public String getWEIGHT() {
        return WEIGHT;
    }

    public double getTRANS_MONEY() {
        return TRANS_MONEY;
    }

    public double getTRANS_PRICE() {
        return TRANS_PRICE;
    }

    public double getFEES() {
        return FEES;
    }
}
