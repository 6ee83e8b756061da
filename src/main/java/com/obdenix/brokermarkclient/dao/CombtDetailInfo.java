/*
 * Serializable record of one security in an investment portfolio on a trading date. Weight, change
 * and total profit are floats. Prices, volume, market value, buy and sell amounts, hold price and
 * cost, and floating income are strings. Getters and setters only store and return fields; nothing
 * is computed or checked here, so callers parse the string amounts themselves.
 */
package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;

/**
 * 投资组合信息
 */
public class CombtDetailInfo  implements Serializable{

    /**
     * 投资组合ID
     */
    private String PORTFOLIO_ID;
    /**
     * 证券代码	string
     */
    private String STKCODE;

    /**
     * 交易日期	string
     */
    private String TDATE;

    /**
     * 权重	number
     */
    private float WEIGHT;

    /**
     * 涨跌幅	number
     */
    private float PROFIT;

    /**
     * 收盘价格	string
     */
    private String PRICE;

    private String LAST_PRICE;

    /**
     * 总收益	number
     */
    private float TOTAL_PROFIT;

    /**
     *	更新日期	string
     */
    private String UPDATETIME;

    /**
     * 持仓数量	string
     */
    private String VOLUME;

    /**
     * 投入市值	string
     */
    private String MARKET_VALUE;

    /**
     * 买入份额	string
     */
    private String BUY_MONEY;

    /**
     * 卖出份额	string
     */
    private String SELL_MONEY;

    /**
     * 持仓均价	string
     */
    private String HOLD_PRICE;

    /**
     * 持仓成本	string
     */
    private String HOLD_COST;

    /**
     * 浮动收益	string
     */
    private String FLOAT_INCOME;

    /**
     * Each setter's parameter is the field name with a lowercase first letter, so the bare
     * uppercase name inside the setter refers to the field.
     */
    public String getPORTFOLIO_ID() {
        return PORTFOLIO_ID;
    }

    public void setPORTFOLIO_ID(String pORTFOLIO_ID) {
        PORTFOLIO_ID = pORTFOLIO_ID;
    }

    public String getSTKCODE() {
        return STKCODE;
    }

    public void setSTKCODE(String sTKCODE) {
        STKCODE = sTKCODE;
    }

    public String getTDATE() {
        return TDATE;
    }

    public void setTDATE(String tDATE) {
        TDATE = tDATE;
    }

    /**
     * WEIGHT, PROFIT and TOTAL_PROFIT are primitive floats that start at 0, so a value never set
     * reads as 0, while an unset String field reads as null.
     */
    public float getWEIGHT() {
        return WEIGHT;
    }

    public void setWEIGHT(float wEIGHT) {
        WEIGHT = wEIGHT;
    }

    public float getPROFIT() {
        return PROFIT;
    }

    public void setPROFIT(float pROFIT) {
        PROFIT = pROFIT;
    }

    /**
     * Prices and amounts are kept as text, so arithmetic needs parsing first, and a parse such as
     * Float.parseFloat throws on null or non-numeric text.
     */
    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String pRICE) {
        PRICE = pRICE;
    }

    public String getLAST_PRICE() {
        return LAST_PRICE;
    }

    public void setLAST_PRICE(String lAST_PRICE) {
        LAST_PRICE = lAST_PRICE;
    }

    public float getTOTAL_PROFIT() {
        return TOTAL_PROFIT;
    }

    public void setTOTAL_PROFIT(float tOTAL_PROFIT) {
        TOTAL_PROFIT = tOTAL_PROFIT;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String uPDATETIME) {
        UPDATETIME = uPDATETIME;
    }

    public String getVOLUME() {
        return VOLUME;
    }

    public void setVOLUME(String vOLUME) {
        VOLUME = vOLUME;
    }

    public String getMARKET_VALUE() {
        return MARKET_VALUE;
    }

    public void setMARKET_VALUE(String mARKET_VALUE) {
        MARKET_VALUE = mARKET_VALUE;
    }

    public String getBUY_MONEY() {
        return BUY_MONEY;
    }

    public void setBUY_MONEY(String bUY_MONEY) {
        BUY_MONEY = bUY_MONEY;
    }

    public String getSELL_MONEY() {
        return SELL_MONEY;
    }

    public void setSELL_MONEY(String sELL_MONEY) {
        SELL_MONEY = sELL_MONEY;
    }

    public String getHOLD_PRICE() {
        return HOLD_PRICE;
    }

    public void setHOLD_PRICE(String hOLD_PRICE) {
        HOLD_PRICE = hOLD_PRICE;
    }

    public String getHOLD_COST() {
        return HOLD_COST;
    }

    public void setHOLD_COST(String hOLD_COST) {
        HOLD_COST = hOLD_COST;
    }

    public String getFLOAT_INCOME() {
        return FLOAT_INCOME;
    }

    public void setFLOAT_INCOME(String fLOAT_INCOME) {
        FLOAT_INCOME = fLOAT_INCOME;
    }
}
