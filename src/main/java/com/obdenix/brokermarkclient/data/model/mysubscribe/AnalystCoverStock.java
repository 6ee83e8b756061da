/*
 * Models a response (it extends HttpResult) holding two ints and a list of CoversBean rows. Each
 * row carries stock identifiers, a document id, time and title, a rank as text and as int, price
 * and target fields, fixed 2017, 2018 and 2019 blocks, a nested QUOTEBean and a list of
 * ESTIMATESBean. Data moves only through setters and getters and nothing is computed. A few
 * getters guard against null: STKCODE, INVESTRANKORIGIN and stkCode map null or empty to "", and
 * QUOTE falls back to a fresh QUOTEBean. Lists, other strings and the year blocks come back as
 * set, null included.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

/**
 * lastYeare and lastYeara are plain ints that no code here checks against the rows' LAST_YEARA or
 * LAST_ESTIMATE_YEAR.
 */
public class AnalystCoverStock extends HttpResult {

    private int lastYeare;
    private int lastYeara;
    private List<CoversBean> covers;

    public int getLastYeare() {
        return lastYeare;
    }

    public void setLastYeare(int lastYeare) {
        this.lastYeare = lastYeare;
    }

    public int getLastYeara() {
        return lastYeara;
    }

    public void setLastYeara(int lastYeara) {
        this.lastYeara = lastYeara;
    }

    /**
     * Returns the stored list as is, so it is null until setCovers runs with a list. Unlike
     * SelectStockEsResult.getReports there is no empty-list fallback, so callers must check for
     * null before iterating.
     */
    public List<CoversBean> getCovers() {
        return covers;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getCovers.
     */
    public void setCovers(List<CoversBean> covers) {
        this.covers = covers;
    }

    /**
     * One row of the covers list. Primitive fields start at 0 or 0.0 and read that way when no
     * setter has run, which a caller cannot tell apart from a real zero; object fields start at
     * null.
     */
    public static class CoversBean {

        private String STKCODE;
        private int MKTCODE;
        private int STKTYPE;
        private String INDUSTRYCODE;
        private int DOCID;
        private long DOCTIME;
        private String TITLE;
        private String INVESTRANKORIGIN;
        private int INVESTRANK;
        /**
         * TARGETPRICE is an int, so it holds whole numbers only while PRICE below is a double; a
         * target of 12.5 could not be kept here. TARGETPROFIT is also an int.
         */
        private int TARGETPRICE;
        private int MATCHCOUNT;
        private int FAILCOUNT;

        private double HIGHPROFIT;
        private double LOWPROFIT;
        /**
         * STOPTIME, LASTQUOTEDATE and DOCTIME are longs while DOCID is an int; nothing here
         * converts or formats them.
         */
        private long STOPTIME;
        private long LASTQUOTEDATE;
        private int RN2;
        private int RN3;
        /**
         * QUOTE may stay null; reading it through getQUOTE swaps null for an empty QUOTEBean.
         */
        private QUOTEBean QUOTE;
        private double PRICE;
        private int TARGETPROFIT;
        private double MV;
        private double CIRCLEMV;
        /**
         * This per-row LAST_YEARA is separate from the outer lastYeara, and setting one does not
         * change the other.
         */
        private int LAST_YEARA;
        /**
         * Each of 2017, 2018 and 2019 has its own block type plus an EPS and a PE double, so
         * covering another year means adding fields, getters and setters here. By contrast,
         * _ESTIMATES_ holds any number of years as a list.
         */
        private EST2017Bean EST_2017;
        private double EPS_2017;
        private double PE_2017;
        private EST2018Bean EST_2018;
        private double EPS_2018;
        private double PE_2018;
        private EST2019Bean EST_2019;
        private double EPS_2019;
        private double PE_2019;
        /**
         * A plain int; no code here uses it to pick the matching year block or list entry.
         */
        private int LAST_ESTIMATE_YEAR;
        private List<ESTIMATESBean> _ESTIMATES_;


        /**
         * TextUtils.isEmpty is true for null and for "", so both come back as "", while " " is not
         * empty and is returned unchanged. The field itself still holds null.
         */
        public String getSTKCODE() {
            return TextUtils.isEmpty(STKCODE) ? "" : STKCODE;
        }

        public void setSTKCODE(String STKCODE) {
            this.STKCODE = STKCODE;
        }

        public int getMKTCODE() {
            return MKTCODE;
        }

        public void setMKTCODE(int MKTCODE) {
            this.MKTCODE = MKTCODE;
        }

        public int getSTKTYPE() {
            return STKTYPE;
        }

        public void setSTKTYPE(int STKTYPE) {
            this.STKTYPE = STKTYPE;
        }

        /**
         * INDUSTRYCODE, and TITLE below, get no fallback, so these getters can return null, unlike
         * getSTKCODE.
         */
        public String getINDUSTRYCODE() {
            return INDUSTRYCODE;
        }

        public void setINDUSTRYCODE(String INDUSTRYCODE) {
            this.INDUSTRYCODE = INDUSTRYCODE;
        }

        public int getDOCID() {
            return DOCID;
        }

        public void setDOCID(int DOCID) {
            this.DOCID = DOCID;
        }

        public long getDOCTIME() {
            return DOCTIME;
        }

        public void setDOCTIME(long DOCTIME) {
            this.DOCTIME = DOCTIME;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        /**
         * Same null-or-empty-to-"" rule as getSTKCODE. INVESTRANK below is a separate int field
         * and is not derived from this text.
         */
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

        public int getTARGETPRICE() {
            return TARGETPRICE;
        }

        public void setTARGETPRICE(int TARGETPRICE) {
            this.TARGETPRICE = TARGETPRICE;
        }

        public int getMATCHCOUNT() {
            return MATCHCOUNT;
        }

        public void setMATCHCOUNT(int MATCHCOUNT) {
            this.MATCHCOUNT = MATCHCOUNT;
        }

        public int getFAILCOUNT() {
            return FAILCOUNT;
        }

        public void setFAILCOUNT(int FAILCOUNT) {
            this.FAILCOUNT = FAILCOUNT;
        }

        public double getHIGHPROFIT() {
            return HIGHPROFIT;
        }

        public void setHIGHPROFIT(double HIGHPROFIT) {
            this.HIGHPROFIT = HIGHPROFIT;
        }

        public double getLOWPROFIT() {
            return LOWPROFIT;
        }

        public void setLOWPROFIT(double LOWPROFIT) {
            this.LOWPROFIT = LOWPROFIT;
        }

        public long getSTOPTIME() {
            return STOPTIME;
        }

        public void setSTOPTIME(long STOPTIME) {
            this.STOPTIME = STOPTIME;
        }

        public long getLASTQUOTEDATE() {
            return LASTQUOTEDATE;
        }

        public void setLASTQUOTEDATE(long LASTQUOTEDATE) {
            this.LASTQUOTEDATE = LASTQUOTEDATE;
        }

        public int getRN2() {
            return RN2;
        }

        public void setRN2(int RN2) {
            this.RN2 = RN2;
        }

        public int getRN3() {
            return RN3;
        }

        public void setRN3(int RN3) {
            this.RN3 = RN3;
        }

        /**
         * While QUOTE is null, every call builds a new QUOTEBean that is not stored. So
         * getQUOTE().setPrice(9.5) changes a throwaway object, and the next getQUOTE().getPrice()
         * still gives 0.0. To change the quote, build a QUOTEBean and pass it to setQUOTE. On the
         * fallback, getStkCode gives "" while getKey and getStkName give null.
         */
        public QUOTEBean getQUOTE() {
            return QUOTE == null ? new QUOTEBean() : QUOTE;
        }

        public void setQUOTE(QUOTEBean QUOTE) {
            this.QUOTE = QUOTE;
        }

        public double getPRICE() {
            return PRICE;
        }

        public void setPRICE(double PRICE) {
            this.PRICE = PRICE;
        }

        /**
         * Returns the int as stored; it is not computed here from PRICE and TARGETPRICE.
         */
        public int getTARGETPROFIT() {
            return TARGETPROFIT;
        }

        public void setTARGETPROFIT(int TARGETPROFIT) {
            this.TARGETPROFIT = TARGETPROFIT;
        }

        public double getMV() {
            return MV;
        }

        public void setMV(double MV) {
            this.MV = MV;
        }

        public double getCIRCLEMV() {
            return CIRCLEMV;
        }

        public void setCIRCLEMV(double CIRCLEMV) {
            this.CIRCLEMV = CIRCLEMV;
        }

        public int getLAST_YEARA() {
            return LAST_YEARA;
        }

        public void setLAST_YEARA(int LAST_YEARA) {
            this.LAST_YEARA = LAST_YEARA;
        }

        /**
         * No fallback: the result is null until setEST_2017 runs, so guard it before calling
         * getEPS or the other getters on it.
         */
        public EST2017Bean getEST_2017() {
            return EST_2017;
        }

        public void setEST_2017(EST2017Bean EST_2017) {
            this.EST_2017 = EST_2017;
        }

        /**
         * EPS_2017 sits beside the EPS inside EST_2017; they are separate fields and nothing here
         * keeps them equal.
         */
        public double getEPS_2017() {
            return EPS_2017;
        }

        public void setEPS_2017(double EPS_2017) {
            this.EPS_2017 = EPS_2017;
        }

        /**
         * Not derived here from EPS_2017 and PRICE; it is only what was set.
         */
        public double getPE_2017() {
            return PE_2017;
        }

        public void setPE_2017(double PE_2017) {
            this.PE_2017 = PE_2017;
        }

        public EST2018Bean getEST_2018() {
            return EST_2018;
        }

        public void setEST_2018(EST2018Bean EST_2018) {
            this.EST_2018 = EST_2018;
        }

        public double getEPS_2018() {
            return EPS_2018;
        }

        public void setEPS_2018(double EPS_2018) {
            this.EPS_2018 = EPS_2018;
        }

        public double getPE_2018() {
            return PE_2018;
        }

        public void setPE_2018(double PE_2018) {
            this.PE_2018 = PE_2018;
        }

        /**
         * Same null rule as getEST_2017; this block is an EST2019Bean, whose NETPROFIT is a long.
         */
        public EST2019Bean getEST_2019() {
            return EST_2019;
        }

        public void setEST_2019(EST2019Bean EST_2019) {
            this.EST_2019 = EST_2019;
        }

        public double getEPS_2019() {
            return EPS_2019;
        }

        public void setEPS_2019(double EPS_2019) {
            this.EPS_2019 = EPS_2019;
        }

        public double getPE_2019() {
            return PE_2019;
        }

        public void setPE_2019(double PE_2019) {
            this.PE_2019 = PE_2019;
        }

        public int getLAST_ESTIMATE_YEAR() {
            return LAST_ESTIMATE_YEAR;
        }

        public void setLAST_ESTIMATE_YEAR(int LAST_ESTIMATE_YEAR) {
            this.LAST_ESTIMATE_YEAR = LAST_ESTIMATE_YEAR;
        }

        /**
         * Returns the stored list or null, with no empty-list fallback.
         */
        public List<ESTIMATESBean> get_ESTIMATES_() {
            return _ESTIMATES_;
        }

        public void set_ESTIMATES_(List<ESTIMATESBean> _ESTIMATES_) {
            this._ESTIMATES_ = _ESTIMATES_;
        }

        /**
         * Has the same four fields as EST2018Bean and ESTIMATESBean, but the types are distinct.
         * So an EST2017Bean cannot be added to the _ESTIMATES_ list or passed where an EST2018Bean
         * is expected.
         */
        public static class EST2017Bean {

            private int DOCID;
            private int ESTIMATEYEAR;
            /**
             * As an int, NETPROFIT tops out at 2,147,483,647; EST2019Bean uses a long for the same
             * field.
             */
            private int NETPROFIT;
            private double EPS;

            public int getDOCID() {
                return DOCID;
            }

            public void setDOCID(int DOCID) {
                this.DOCID = DOCID;
            }

            public int getESTIMATEYEAR() {
                return ESTIMATEYEAR;
            }

            public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                this.ESTIMATEYEAR = ESTIMATEYEAR;
            }

            public int getNETPROFIT() {
                return NETPROFIT;
            }

            public void setNETPROFIT(int NETPROFIT) {
                this.NETPROFIT = NETPROFIT;
            }

            public double getEPS() {
                return EPS;
            }

            public void setEPS(double EPS) {
                this.EPS = EPS;
            }
        }

        /**
         * Field for field the same as EST2017Bean; a change to one of these shapes is not shared
         * with the others.
         */
        public static class EST2018Bean {

            private int DOCID;
            private int ESTIMATEYEAR;
            private int NETPROFIT;
            private double EPS;

            public int getDOCID() {
                return DOCID;
            }

            public void setDOCID(int DOCID) {
                this.DOCID = DOCID;
            }

            public int getESTIMATEYEAR() {
                return ESTIMATEYEAR;
            }

            public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                this.ESTIMATEYEAR = ESTIMATEYEAR;
            }

            public int getNETPROFIT() {
                return NETPROFIT;
            }

            public void setNETPROFIT(int NETPROFIT) {
                this.NETPROFIT = NETPROFIT;
            }

            public double getEPS() {
                return EPS;
            }

            public void setEPS(double EPS) {
                this.EPS = EPS;
            }
        }

        /**
         * Differs from EST2017Bean, EST2018Bean and ESTIMATESBean only in NETPROFIT being a long.
         */
        public static class EST2019Bean {

            private int DOCID;
            private int ESTIMATEYEAR;
            /**
             * As a long, NETPROFIT can hold 3,000,000,000, above the int maximum of 2,147,483,647
             * used by the other three estimate types. Casting that value to int wraps it to
             * -1,294,967,296.
             */
            private long NETPROFIT;
            private double EPS;

            public int getDOCID() {
                return DOCID;
            }

            public void setDOCID(int DOCID) {
                this.DOCID = DOCID;
            }

            public int getESTIMATEYEAR() {
                return ESTIMATEYEAR;
            }

            public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                this.ESTIMATEYEAR = ESTIMATEYEAR;
            }

            public long getNETPROFIT() {
                return NETPROFIT;
            }

            public void setNETPROFIT(long NETPROFIT) {
                this.NETPROFIT = NETPROFIT;
            }

            public double getEPS() {
                return EPS;
            }

            public void setEPS(double EPS) {
                this.EPS = EPS;
            }
        }

        /**
         * The quote nested in each row. It has the same field names as StockQouteEntity but
         * private fields with accessors, and priceOpen, volume and the ten buyvol/sellvol fields
         * are int here where StockQouteEntity uses double.
         */
        public static class QUOTEBean {

            private int mktcode;
            private String key;
            private long tradeDate;
            private int tdate;
            private double price;
            /**
             * priceOpen is an int while price, priceHigh and priceLow are doubles, so an open of
             * 10.35 cannot be held exactly; getPriceOpen and setPriceOpen use int too.
             */
            private int priceOpen;
            private double priceHigh;
            private double priceLow;
            private double priceLast;
            private double avgPrice;
            /**
             * volume is an int capped at 2,147,483,647, while amount is a double.
             */
            private int volume;
            private double amount;
            private double buy;
            private double sell;
            private double priceChange2;
            private double priceChangeRate2;
            private double openChange;
            private double openChangeRate;
            private double highChangeRate;
            private double avgChangeRate;
            private double priceHighLowRate;
            private double ltag;
            private double mv;
            private String stkCode;
            private String stkName;
            /**
             * Read through isRt; it is false until set.
             */
            private boolean rt;
            private double buyprice1;
            private double buyprice2;
            private double buyprice3;
            private double buyprice4;
            private double buyprice5;
            private int buyvol1;
            private int buyvol2;
            private int buyvol3;
            private int buyvol4;
            private int buyvol5;
            private double sellprice1;
            private double sellprice2;
            private double sellprice3;
            private double sellprice4;
            private double sellprice5;
            private int sellvol1;
            private int sellvol2;
            private int sellvol3;
            private int sellvol4;
            private int sellvol5;

            /**
             * Maps null or "" to "" via TextUtils.isEmpty. stkName and key have no such fallback,
             * so getStkName and getKey can return null.
             */
            public String getStkCode() {
                return TextUtils.isEmpty(stkCode) ? "" : stkCode;
            }

            public void setStkCode(String stkCode) {
                this.stkCode = stkCode;
            }

            public int getMktcode() {
                return mktcode;
            }

            public void setMktcode(int mktcode) {
                this.mktcode = mktcode;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getPriceOpen() {
                return priceOpen;
            }

            public void setPriceOpen(int priceOpen) {
                this.priceOpen = priceOpen;
            }

            public double getPriceHigh() {
                return priceHigh;
            }

            public void setPriceHigh(double priceHigh) {
                this.priceHigh = priceHigh;
            }

            public double getPriceLow() {
                return priceLow;
            }

            public void setPriceLow(double priceLow) {
                this.priceLow = priceLow;
            }

            public double getPriceLast() {
                return priceLast;
            }

            public void setPriceLast(double priceLast) {
                this.priceLast = priceLast;
            }

            public double getAvgPrice() {
                return avgPrice;
            }

            public void setAvgPrice(double avgPrice) {
                this.avgPrice = avgPrice;
            }

            public int getVolume() {
                return volume;
            }

            public void setVolume(int volume) {
                this.volume = volume;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            /**
             * tdate is an int and tradeDate a long; both are returned as stored, with no
             * conversion between them.
             */
            public int getTdate() {
                return tdate;
            }

            public void setTdate(int tdate) {
                this.tdate = tdate;
            }

            public long getTradeDate() {
                return tradeDate;
            }

            public void setTradeDate(long tradeDate) {
                this.tradeDate = tradeDate;
            }

            public double getPriceChange2() {
                return priceChange2;
            }

            public void setPriceChange2(double priceChange2) {
                this.priceChange2 = priceChange2;
            }

            public double getPriceChangeRate2() {
                return priceChangeRate2;
            }

            public void setPriceChangeRate2(double priceChangeRate2) {
                this.priceChangeRate2 = priceChangeRate2;
            }

            public double getOpenChange() {
                return openChange;
            }

            public void setOpenChange(double openChange) {
                this.openChange = openChange;
            }

            public double getOpenChangeRate() {
                return openChangeRate;
            }

            public void setOpenChangeRate(double openChangeRate) {
                this.openChangeRate = openChangeRate;
            }

            public double getHighChangeRate() {
                return highChangeRate;
            }

            public void setHighChangeRate(double highChangeRate) {
                this.highChangeRate = highChangeRate;
            }

            public double getAvgChangeRate() {
                return avgChangeRate;
            }

            public void setAvgChangeRate(double avgChangeRate) {
                this.avgChangeRate = avgChangeRate;
            }

            public double getPriceHighLowRate() {
                return priceHighLowRate;
            }

            public void setPriceHighLowRate(double priceHighLowRate) {
                this.priceHighLowRate = priceHighLowRate;
            }

            public double getLtag() {
                return ltag;
            }

            public void setLtag(double ltag) {
                this.ltag = ltag;
            }

            public double getMv() {
                return mv;
            }

            public void setMv(double mv) {
                this.mv = mv;
            }

            public boolean isRt() {
                return rt;
            }

            public void setRt(boolean rt) {
                this.rt = rt;
            }

            public String getStkName() {
                return stkName;
            }

            public void setStkName(String stkName) {
                this.stkName = stkName;
            }

            public double getBuy() {
                return buy;
            }

            public void setBuy(double buy) {
                this.buy = buy;
            }

            public double getSell() {
                return sell;
            }

            public void setSell(double sell) {
                this.sell = sell;
            }

            /**
             * The five buy levels and five sell levels each pair a double price with an int
             * volume, numbered 1 to 5; the getters are grouped by level, price then volume.
             */
            public double getBuyprice1() {
                return buyprice1;
            }

            public void setBuyprice1(double buyprice1) {
                this.buyprice1 = buyprice1;
            }

            public int getBuyvol1() {
                return buyvol1;
            }

            public void setBuyvol1(int buyvol1) {
                this.buyvol1 = buyvol1;
            }

            public double getBuyprice2() {
                return buyprice2;
            }

            public void setBuyprice2(double buyprice2) {
                this.buyprice2 = buyprice2;
            }

            public int getBuyvol2() {
                return buyvol2;
            }

            public void setBuyvol2(int buyvol2) {
                this.buyvol2 = buyvol2;
            }

            public double getBuyprice3() {
                return buyprice3;
            }

            public void setBuyprice3(double buyprice3) {
                this.buyprice3 = buyprice3;
            }

            public int getBuyvol3() {
                return buyvol3;
            }

            public void setBuyvol3(int buyvol3) {
                this.buyvol3 = buyvol3;
            }

            public double getBuyprice4() {
                return buyprice4;
            }

            public void setBuyprice4(double buyprice4) {
                this.buyprice4 = buyprice4;
            }

            public int getBuyvol4() {
                return buyvol4;
            }

            public void setBuyvol4(int buyvol4) {
                this.buyvol4 = buyvol4;
            }

            public double getBuyprice5() {
                return buyprice5;
            }

            public void setBuyprice5(double buyprice5) {
                this.buyprice5 = buyprice5;
            }

            public int getBuyvol5() {
                return buyvol5;
            }

            public void setBuyvol5(int buyvol5) {
                this.buyvol5 = buyvol5;
            }

            public double getSellprice1() {
                return sellprice1;
            }

            public void setSellprice1(double sellprice1) {
                this.sellprice1 = sellprice1;
            }

            public int getSellvol1() {
                return sellvol1;
            }

            public void setSellvol1(int sellvol1) {
                this.sellvol1 = sellvol1;
            }

            public double getSellprice2() {
                return sellprice2;
            }

            public void setSellprice2(double sellprice2) {
                this.sellprice2 = sellprice2;
            }

            public int getSellvol2() {
                return sellvol2;
            }

            public void setSellvol2(int sellvol2) {
                this.sellvol2 = sellvol2;
            }

            public double getSellprice3() {
                return sellprice3;
            }

            public void setSellprice3(double sellprice3) {
                this.sellprice3 = sellprice3;
            }

            public int getSellvol3() {
                return sellvol3;
            }

            public void setSellvol3(int sellvol3) {
                this.sellvol3 = sellvol3;
            }

            public double getSellprice4() {
                return sellprice4;
            }

            public void setSellprice4(double sellprice4) {
                this.sellprice4 = sellprice4;
            }

            public int getSellvol4() {
                return sellvol4;
            }

            public void setSellvol4(int sellvol4) {
                this.sellvol4 = sellvol4;
            }

            public double getSellprice5() {
                return sellprice5;
            }

            public void setSellprice5(double sellprice5) {
                this.sellprice5 = sellprice5;
            }

            public int getSellvol5() {
                return sellvol5;
            }

            public void setSellvol5(int sellvol5) {
                this.sellvol5 = sellvol5;
            }

            /**
             * Returns key as stored, null included; on the fallback QUOTEBean from getQUOTE it is
             * always null.
             */
            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Same fields and types as EST2017Bean and EST2018Bean, and the element type of
         * _ESTIMATES_, which can hold any number of these per row.
         */
        public static class ESTIMATESBean {

            private int DOCID;
            private int ESTIMATEYEAR;
            private int NETPROFIT;
            private double EPS;

            public int getDOCID() {
                return DOCID;
            }

            public void setDOCID(int DOCID) {
                this.DOCID = DOCID;
            }

            public int getESTIMATEYEAR() {
                return ESTIMATEYEAR;
            }

            public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                this.ESTIMATEYEAR = ESTIMATEYEAR;
            }

            /**
             * An int as in the 2017 and 2018 blocks, so a NETPROFIT above 2,147,483,647 fits only
             * in EST2019Bean.
             */
            public int getNETPROFIT() {
                return NETPROFIT;
            }

            public void setNETPROFIT(int NETPROFIT) {
                this.NETPROFIT = NETPROFIT;
            }

            public double getEPS() {
                return EPS;
            }

            public void setEPS(double EPS) {
                this.EPS = EPS;
            }
        }
    }
}
