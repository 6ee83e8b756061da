/*
 * Carries one followed stock row: names, codes, opening and previous prices, owning list id,
 * A-share flag, key, market and type code. It is Serializable with a fixed version id, and the
 * constructor sets all ten data fields.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import java.io.Serializable;

public class MySelectStockFragmentVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps data serialized earlier readable after compatible edits;
     * changing it makes old serialized instances fail to load.
     */
    private static final long serialVersionUID = 5089069969231315629L;
    public int id;	//	关注表的自增长ID
    public String stkname;	//	String	股票中文名
    public String stkcode;	//	String	股票代码
    public double openPrice;	//	Double	开盘价
    public double price;	//	Double	昨日收盘价
    public int listId;	//	Integer	所属列表的ID
    public boolean rt;	//	Boolean	是否是A股
    public String stkKey;   //  stkKey=stkcode， 若A股的话，加上market
    public String market;
    public int stype;//0:s,1:e,2:b



    public MySelectStockFragmentVo(int id, String stkname, String stkcode, double openPrice, double price, int listId, boolean rt, String stkKey, String market, int stype)
    {
        this.id = id;
        this.stkname = stkname;
        this.stkcode = stkcode;
        this.openPrice = openPrice;
        this.price = price;
        this.listId = listId;
        this.rt = rt;
        this.stkKey = stkKey;
        this.market = market;
        this.stype = stype;
    }
}
