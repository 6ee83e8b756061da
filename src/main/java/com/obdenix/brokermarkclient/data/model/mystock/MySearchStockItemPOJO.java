/*
 * Holds one stock search item as public Serializable fields: key and display strings, market code
 * and type, coverage counts, the last document id and date, and two boolean flags.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import java.io.Serializable;

public class MySearchStockItemPOJO implements Serializable {
    
    private static final long serialVersionUID = -1968469973655124457L;
    public String key;
    public int status;
    public int lastDocId;
    /**
     * Kept as a String, while StockKv in MySelectStockFragmentItemPOJO keeps lastDocDate as a
     * long.
     */
    public String lastDocDate;
    public int total;
    public String name;
    public String market;
    public String dispName;
    public String dispKey;
    public String pinyin;// 拼音全拼
    public int coverBrokers;
    public int coverAnalysts;
    public int mktcode;// 1sh,2sz,3次新
    public int stktype;
    public String listDate;// 上市日期
    public boolean sgt;
    public boolean hgt;
    
}
