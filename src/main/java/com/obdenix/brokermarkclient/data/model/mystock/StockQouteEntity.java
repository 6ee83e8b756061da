/*
 * Carries one quote as public fields on top of HttpListResult: prices, changes, rates and five
 * numbered buy and sell price/volume pairs, with every volume held as a double. No method reads or
 * checks the fields, so an unset number stays at the Java default 0.0 and can't be told apart from
 * a real zero.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import com.obdenix.brokermarkclient.data.model.HttpListResult;

public class StockQouteEntity extends HttpListResult {

    public int mktcode;
    public String key;
    /**
     * tradeDate is a long and tdate an int; nothing here relates or converts the two.
     */
    public long tradeDate;
    public int tdate;
    public double price;
    public double priceOpen;
    public double priceHigh;
    public double priceLow;
    public double priceLast;
    public double avgPrice;
    public double volume;
    public double amount;
    public double buy;
    public double sell;
    public double priceChange2;
    public double priceChangeRate2;
    public double openChange;
    public double openChangeRate;
    public double highChangeRate;
    public double avgChangeRate;
    public double priceHighLowRate;
    public double ltag;
    public double mv;
    public String stkCode;
    public String stkName;
    public boolean rt;
    public double buyprice1;
    public double buyprice2;
    public double buyprice3;
    public double buyprice4;
    public double buyprice5;
    public double buyvol1;
    public double buyvol2;
    public double buyvol3;
    public double buyvol4;
    public double buyvol5;
    public double sellprice1;
    public double sellprice2;
    public double sellprice3;
    public double sellprice4;
    public double sellprice5;
    public double sellvol1;
    public double sellvol2;
    public double sellvol3;
    public double sellvol4;
    public double sellvol5;

}
