/*
 * Plain holder of public mutable fields with no getters or logic; every field is a String except
 * the two StockQouteEntity quotes and the Recomm, and any of them may be null.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

public class Stock {

    public String key;
    public String name;
    public String pinyin;
    public String mktcode;
    public String market;
    public String industryCode;
    public String stktype;
    public String dispKey;
    public String dispName;
    public StockQouteEntity lastQuote;
    public Recomm recomm;
    public String hgt;
    public String lastDocDate;
    public StockQouteEntity quote;
    public String total;


}
