/*
 * Flat holder of one row: a stock code and name, a rank as text and as int, a target price, a
 * price, a target profit, a key, a last price and a long time. Its field names match ones in
 * AnalystCoverStock.CoversBean and its QUOTEBean. But TARGETPRICE and TARGETPROFIT are double here
 * where they are int there, and no code shown copies between these types.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import android.text.TextUtils;

public class AnalystCoverStockSimple {

    private String stkCode;
    private String stkName;
    private String INVESTRANKORIGIN;
    private int INVESTRANK;
    private double TARGETPRICE;
    private double PRICE;
    private double TARGETPROFIT;
    private String key;
    private double priceLast;
    private long DOCTIME;

    /**
     * TextUtils.isEmpty treats null and "" alike, so both read as "", while " " passes through
     * unchanged. getStkName and getINVESTRANKORIGIN follow the same rule.
     */
    public String getStkCode() {
        return TextUtils.isEmpty(stkCode) ? "" : stkCode;
    }

    public void setStkCode(String stkCode) {
        this.stkCode = stkCode;
    }

    public String getStkName() {
        return TextUtils.isEmpty(stkName) ? "" : stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getINVESTRANKORIGIN() {
        return TextUtils.isEmpty(INVESTRANKORIGIN) ? "" : INVESTRANKORIGIN;
    }

    public void setINVESTRANKORIGIN(String INVESTRANKORIGIN) {
        this.INVESTRANKORIGIN = INVESTRANKORIGIN;
    }

    public int getINVESTRANK() {
        return INVESTRANK;
    }

    public void setINVESTRANK(int INVESTRANK) {
        this.INVESTRANK = INVESTRANK;
    }

    public double getTARGETPRICE() {
        return TARGETPRICE;
    }

    public void setTARGETPRICE(double TARGETPRICE) {
        this.TARGETPRICE = TARGETPRICE;
    }

    public double getPRICE() {
        return PRICE;
    }

    public void setPRICE(double PRICE) {
        this.PRICE = PRICE;
    }

    public double getTARGETPROFIT() {
        return TARGETPROFIT;
    }

    public void setTARGETPROFIT(double TARGETPROFIT) {
        this.TARGETPROFIT = TARGETPROFIT;
    }

    /**
     * Unlike the three string getters above, key comes back as stored and may be null.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getDOCTIME() {
        return DOCTIME;
    }

    public void setDOCTIME(long DOCTIME) {
        this.DOCTIME = DOCTIME;
    }

    public double getPriceLast() {
        return priceLast;
    }

    public void setPriceLast(double priceLast) {
        this.priceLast = priceLast;
    }
}
