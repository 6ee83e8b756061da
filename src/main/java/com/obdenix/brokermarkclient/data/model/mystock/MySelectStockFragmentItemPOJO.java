/*
 * Holds one stock entry as public Serializable fields: list and user ids, times, flags and a
 * StockKv. StockKv in turn holds a SelectStockQuote, a LastQuote, a BaseQuote, a Capital and a
 * Profit, while Estimates, Year and Recomm sit alongside them. Each nested type is a non-static
 * inner class, so in plain Java it is created through an outer instance, and serializing one also
 * writes that enclosing object.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import java.io.Serializable;

public class MySelectStockFragmentItemPOJO implements Serializable {
    private static final long serialVersionUID = 5814330476329931661L;


    public int id;
    public int listId;
    public String stkcode;
    public String stkname;
    /**
     * These times are long here, while MySelectReportItemPOJO.Details declares createTime and
     * lastSearchTime as Strings.
     */
    public long createTime;
    public long lastSearchTime;
    public boolean newReport;
    public int sort;
    public int userId;
    public int tdate;
    /**
     * Null until assigned, and each reference nested inside it can be null too, so every step down
     * the chain needs its own check.
     */
    public StockKv stockKv;
    /**
     * A mktcode field also appears in StockKv and in each quote type; nothing here keeps these
     * copies in step.
     */
    public int mktcode;
    public int stype; //股票类型 1个股 2金融产品

    public class Capital implements Serializable {
        private static final long serialVersionUID = -1119970110632826862L;
        public String stkCode;

        /**
         * 最新交易日期
         */
        public long tradeDay;

        /**
         * 流通市值
         */
        public double circulateMarketValue;

        /**
         * 总市值
         */
        public double marketValue;
    }

    public class StockKv implements Serializable {
        private static final long serialVersionUID = 5577437981551376219L;

        public int mktcode;
        public String name;
        public String key;
        public String stkKey;
        public String prefix;
        public String stkcode;
        public String dispName;
        public String dispKey;
        public String pinyin;// 拼音全拼
        public int stktype;
        public int total;
        public String market;
        public int companyId;
        public String companyCode;
        public String industryCode;
        public String industryName;
        public long lastDocDate;
        public int lastCount;
        public int lastDocId;
        /**
         * SelectStockQuote and BaseQuote declare the same fields. LastQuote lacks their key, name,
         * buy and sell fields and all the numbered price and volume fields.
         */
        public SelectStockQuote quote;
        public LastQuote lastQuote;
        public BaseQuote baseQuote;
        public boolean hgt;
        public int coverBrokers;
        public int coverAnalysts;
        public Capital capital;
        public Profit profit;
    }

    /**
     * Declares no serialVersionUID, so the JVM derives one from its structure. Its mix of Chinese
     * and Latin field names forms its serialized field names exactly.
     */
    class Profit implements Serializable {
        public double 营业利润;
        public double 利润总额;
        public double 归属母公司净利润;
        public int REPORT_TYPE;
        public double 营业收入;
        public int F_REPORTTIME;
        public double EPS;

        /**
         * 每股收益
         */
        public double EPS_DILUTED;
        public String F_SCODE;
        public double 净利润;
    }

    /**
     * Package-private, so code outside this package cannot name the type of StockKv's public
     * baseQuote field.
     */
    class BaseQuote implements Serializable {
        private static final long serialVersionUID = 4375221268429948463L;
        public double price;
        public double priceChange2;
        public double priceChangeRate2;
        public int mktcode;// 1sh,2sz,3次新
        public double volume;
        public double amount;
        public double avgPrice;
        public double buy;//买入价
        public double sell;//卖出价
        public double priceHigh;
        public double priceLow;
        public double priceOpen;
        public double priceLast;
        public String key;
        public String stkName;
        public String stkCode;
        public int tdate;
        public long tradeDate;
        public boolean rt;
        /**
         * Buy and sell prices and volumes come in sets numbered 1 to 5, all as doubles, including
         * the volumes.
         */
        public double buyprice1;
        public double buyprice2;
        public double buyprice3;
        public double buyprice4;
        public double buyprice5;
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
        public double buyvol1;
        public double buyvol2;
        public double buyvol3;
        public double buyvol4;
        public double buyvol5;
    }

    public class LastQuote implements Serializable {
        private static final long serialVersionUID = -5891253870183598940L;
        public double price;
        public double priceChange2;
        public double priceChangeRate2;
        public int mktcode;// 1sh,2sz,3次新
        public double volume;
        public double amount;
        public double avgPrice;
        public double priceHigh;
        public double priceLow;
        public double priceOpen;
        public double priceLast;
        public String stkCode;
        public int tdate;
        public long tradeDate;
        public boolean rt;
    }

    public class SelectStockQuote implements Serializable {
        private static final long serialVersionUID = -502796147175443592L;
        public double price;
        public double priceChange2;
        public double priceChangeRate2;
        public int mktcode;// 1sh,2sz,3次新
        public double volume;
        public double amount;
        public double avgPrice;
        public double buy;//买入价
        public double sell;//卖出价
        public double priceHigh;
        public double priceLow;
        public double priceOpen;
        public double priceLast;
        public String key;
        public String stkName;
        public String stkCode;
        public int tdate;
        public long tradeDate;
        public boolean rt;
        public double buyprice1;
        public double buyprice2;
        public double buyprice3;
        public double buyprice4;
        public double buyprice5;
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
        public double buyvol1;
        public double buyvol2;
        public double buyvol3;
        public double buyvol4;
        public double buyvol5;

    }

    //-------------分析师预测----------------------------
    public class Estimates implements Serializable{
        private static final long serialVersionUID = 5314208890129589215L;
    }

    /**
     * The VALUEF fields differ in type: VALUEF1 is an int, VALUEF6 a long, and the rest doubles.
     */
    public class Year implements Serializable{
        private static final long serialVersionUID = -6008121886306652042L;
        /**
         * 流通市值
         */
        public long VALUEF6;
        public int ESTIMATEYEAR;
        public double VALUEF2_AVG;
        public String STKCODE;
        public int MKTCODE;
        public double VALUEF5;
        public int STKTYPE;
        public int CALCDATE;
        public int VALUEF1;

        /**
         * 每股收益
         */
        public double VALUEF2;
    }

    /**
     * Inside this class, the simple name Recomm means this nested type, not the top-level Recomm
     * in the same package. That class has a long CALCDATE and double RECOMMVALUE and
     * RECOMMFORECAST where this one uses ints.
     */
    public class Recomm implements Serializable{
        private static final long serialVersionUID = -4956149531228685276L;

        /**
         * 机构评级
         */
        public int RECOMMVALUE;
        public int CALCDATE;

        /**
         * 市盈率
         */
        public int RECOMMFORECAST;

        /**
         * 目标价
         */
        public double TARGETPRICE;
        public String STKCODE;
    }
}
