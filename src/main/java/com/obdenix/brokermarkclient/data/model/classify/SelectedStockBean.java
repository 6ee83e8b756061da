/*
 * Models a stock list read from JSON with Gson, which fills each field straight from the JSON key
 * of the same name, so every field name here is part of the wire format. The outer fields describe
 * the list itself, and two lists, details and detailsSorted, hold one entry per stock. Each entry
 * nests a stock record, which in turn nests quote snapshots, a capital record, a profit record,
 * yearly estimates and a list of past quotes. The DetailsSortedBean side repeats the DetailsBean
 * side type for type under X-suffixed names, so objects cannot move between the two lists and a
 * field added on one side must be added on the other by hand. No method computes anything: each
 * accessor reads or writes one field, so every value, and whether values agree with each other,
 * comes from the JSON or from whoever calls the setters.
 */
package com.obdenix.brokermarkclient.data.model.classify;

import com.google.gson.annotations.SerializedName;
import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

/**
 * <p>
 * description：精选个股Model
 * </p>
 */
public class SelectedStockBean extends HttpResult {

    /**
     * Read through getStockId and written through setId; Gson bypasses both and sets the field by
     * reflection from the JSON key id. Each DetailsBean and DetailsSortedBean carries its own id
     * and listId, and nothing in this class checks that an entry's listId equals this value.
     */
    private int id;
    /**
     * Filled from the JSON key name; nameD is a separate field from its own key, and no method
     * here derives one from the other or falls back from one to the other when either is null.
     */
    private String name;
    /**
     * Kept exactly as the JSON sent it and never recomputed: if the response says 5 but the
     * details array holds 3 elements, getStkcount still returns 5.
     */
    private int stkcount;
    /**
     * An int, unlike the long createTime and updateTime below; Gson rejects a JSON number too
     * large for an int rather than truncating it, and an absent key leaves 0.
     */
    private int tdate;
    /**
     * createTime and updateTime are longs held as sent; no setter in this class touches
     * updateTime, so changing the bean through setters leaves it at the value the JSON gave.
     */
    private long createTime;
    private long updateTime;
    /**
     * The underscore is part of the JSON key Gson matches, and the accessors keep it
     * (isDefault_list). A boolean starts as false, so a response without this key reads the same
     * as one that sends false.
     */
    private boolean default_list;
    /**
     * Per-list userId; every entry also carries a userId of its own, and nothing links the two.
     */
    private int userId;
    /**
     * Free-form string held as sent; no method here branches on its value.
     */
    private String type;
    /**
     * Separate from name and filled from the key nameD; its accessors sit near the end of the
     * class rather than beside those for name.
     */
    private String nameD;
    /**
     * Like stkcount, stored as sent and never checked against the size of details or
     * detailsSorted.
     */
    private int detailNum;

    /**
     * Elements come from the JSON array under the key details, in array order, each built as a
     * DetailsBean from the list's generic type. The field stays null, not an empty list, when the
     * key is absent, so callers must null-check before iterating; an empty JSON array gives an
     * empty list instead.
     */
    private List<DetailsBean> details;

    /**
     * One entry of details. Being static, it is created without an enclosing SelectedStockBean.
     * Its twelve scalar fields match DetailsSortedBean name for name and type for type, and only
     * stockKv differs (StockKvBean here, StockKvBeanX there), so a field added to one class is
     * needed in the other for both lists to parse alike.
     */
    public static class DetailsBean{

        /**
         * The entry's own id, separate from the list id; here it is read through getId, whereas
         * the outer class reads its id through getStockId.
         */
        private int id;
        /**
         * Copied from the JSON and never compared with the outer id.
         */
        private int listId;
        /**
         * Entry-level userId, independent of the outer userId; neither is checked against the
         * other.
         */
        private int userId;
        /**
         * Entry-level code string; stockKv carries its own stkcode and the quote beans a stkCode
         * with a capital C, so there are three independent copies, filled from their own keys and
         * never kept equal by this code.
         */
        private String stkcode;
        /**
         * stkname here and stkName in the quote beans differ in case, and Gson matches case
         * exactly, so they come from different JSON keys.
         */
        private String stkname;
        /**
         * Stored as sent; no code in this file orders details or detailsSorted by it, and repeated
         * values are kept as they come.
         */
        private int sort;
        /**
         * createTime and lastSearchTime are longs held as sent; nothing here updates either when
         * other fields change.
         */
        private long createTime;
        private long lastSearchTime;
        /**
         * An int like the outer tdate; the quote classes also pair an int tdate with a long
         * tradeDate.
         */
        private int tdate;
        /**
         * Starts as false, so an absent key and an explicit false look the same to callers.
         */
        private boolean newReport;
        /**
         * stype is spelled differently from stockKv's stktype, so Gson fills them from different
         * keys and they are not the same value by construction.
         */
        private int stype;
        /**
         * mktcode recurs here, in stockKv and in every quote class; each copy comes from its own
         * JSON object and nothing enforces that they agree.
         */
        private int mktcode;
        /**
         * Null when the JSON entry has no stockKv object, so a chain such as
         * getStockKv().getQuote().getPrice() needs a null check at each step.
         */
        private StockKvBean stockKv;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getListId() {
            return listId;
        }

        public void setListId(int listId) {
            this.listId = listId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getStkcode() {
            return stkcode;
        }

        public void setStkcode(String stkcode) {
            this.stkcode = stkcode;
        }

        public String getStkname() {
            return stkname;
        }

        public void setStkname(String stkname) {
            this.stkname = stkname;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getLastSearchTime() {
            return lastSearchTime;
        }

        public void setLastSearchTime(long lastSearchTime) {
            this.lastSearchTime = lastSearchTime;
        }

        public int getTdate() {
            return tdate;
        }

        public void setTdate(int tdate) {
            this.tdate = tdate;
        }

        public boolean isNewReport() {
            return newReport;
        }

        public void setNewReport(boolean newReport) {
            this.newReport = newReport;
        }

        public int getStype() {
            return stype;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public int getMktcode() {
            return mktcode;
        }

        public void setMktcode(int mktcode) {
            this.mktcode = mktcode;
        }

        /**
         * Returns the nested object itself, not a copy; setting fields on it changes this entry.
         */
        public StockKvBean getStockKv() {
            return stockKv;
        }

        /**
         * Replaces the nested record by reference; the caller's object becomes this entry's
         * stockKv without being copied.
         */
        public void setStockKv(StockKvBean stockKv) {
            this.stockKv = stockKv;
        }

        /**
         * Per-stock record nested in each DetailsBean. It holds identifiers, display strings,
         * flags, four quote snapshots in three shapes (quote, prvQuote and baseQuote share one
         * field set, lastQuote a smaller one), a capital record, a profit record, yearly estimates
         * and a list of past quotes. Every nested object and list is null when its JSON key is
         * missing.
         */
        public static class StockKvBean {

            /**
             * name and dispName are separate fields from separate keys; nothing here falls back
             * from one to the other.
             */
            private String name;
            /**
             * Stored exactly as sent; nothing here builds it from name.
             */
            private String pinyin;
            /**
             * An int held as sent; nothing here relates it to lastCount or to the size of
             * lastQuotes.
             */
            private int total;
            /**
             * lastDocDate is a long while lastDocId is an int, so their getters return different
             * types.
             */
            private long lastDocDate;
            private int lastDocId;
            private String dispName;
            /**
             * key, dispKey, stkKey and prefix are four separate string fields; no method here
             * joins or splits them, so any one may be null while the others are set.
             */
            private String key;
            private String dispKey;
            /**
             * Same name as the entry-level and quote-level mktcode, but filled from this object's
             * own key.
             */
            private int mktcode;
            /**
             * stktype here versus stype on the entry; JSON using one spelling never fills the
             * other.
             */
            private int stktype;
            /**
             * An int held as sent; no method here branches on it.
             */
            private int status;
            /**
             * market is a String while mktcode is an int; nothing converts between them.
             */
            private String market;
            /**
             * A long, like lastDocDate, held as sent.
             */
            private long listDate;
            /**
             * ltag and ltmv are doubles; ltag also appears on quote, prvQuote and baseQuote, where
             * each is a separate copy from its own object.
             */
            private double ltag;
            private double ltmv;
            /**
             * hgt and sgt are plain booleans, false when absent.
             */
            private boolean hgt;
            private boolean sgt;
            /**
             * quote, prvQuote and baseQuote use three distinct classes with the same forty-six
             * fields, so an object of one cannot be assigned to another field without copying it
             * field by field.
             */
            private QuoteBean quote;
            private PrvQuoteBean prvQuote;
            /**
             * A single LastQuoteBean, distinct from the lastQuotes list below whose elements are
             * LastQuotesBean; the names differ by one letter, and the element type has one extra
             * field, fqyz.
             */
            private LastQuoteBean lastQuote;
            /**
             * capital and profit are single nested objects, null when absent.
             */
            private CapitalBean capital;
            private ProfitBean profit;
            /**
             * coverBrokers and coverAnalysts are ints; they read 0 both when the JSON sends 0 and
             * when the key is missing.
             */
            private int coverBrokers;
            private int coverAnalysts;
            /**
             * Two code and name pairs, the second with a 6 suffix; nothing here checks a code
             * against its name or one pair against the other.
             */
            private String industryCode;
            private String industryName;
            private String industryCode6;
            private String industryName6;
            /**
             * Held as sent; no method in this class reads it.
             */
            private String searchFrom;
            private String gsmc;
            /**
             * An int held as sent, independent of total.
             */
            private int lastCount;
            /**
             * companyId is an int and companyCode a String from a different key; nothing here
             * converts one into the other.
             */
            private int companyId;
            private String companyCode;
            /**
             * Holds at most one estimate per year, and only for the three year keys its class
             * maps; estimates for other years in the JSON are dropped.
             */
            private EstimatesBean estimates;
            /**
             * Lower-case stkcode, matching the entry-level spelling rather than the quote classes'
             * stkCode.
             */
            private String stkcode;
            private String stkKey;
            /**
             * Shares its shape with quote and prvQuote although declared later; declaration order
             * has no effect on which key fills which field.
             */
            private BaseQuoteBean baseQuote;
            private String prefix;
            /**
             * Past quotes in JSON array order; null when the key is absent, empty for an empty
             * array.
             */
            private List<LastQuotesBean> lastQuotes;
            /**
             * Plain strings kept in the order sent; nothing here ties its entries to
             * industryName6.
             */
            private List<String> industryNameTree6;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public long getLastDocDate() {
                return lastDocDate;
            }

            public void setLastDocDate(long lastDocDate) {
                this.lastDocDate = lastDocDate;
            }

            public int getLastDocId() {
                return lastDocId;
            }

            public void setLastDocId(int lastDocId) {
                this.lastDocId = lastDocId;
            }

            public String getDispName() {
                return dispName;
            }

            public void setDispName(String dispName) {
                this.dispName = dispName;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getDispKey() {
                return dispKey;
            }

            public void setDispKey(String dispKey) {
                this.dispKey = dispKey;
            }

            public int getMktcode() {
                return mktcode;
            }

            public void setMktcode(int mktcode) {
                this.mktcode = mktcode;
            }

            public int getStktype() {
                return stktype;
            }

            public void setStktype(int stktype) {
                this.stktype = stktype;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getMarket() {
                return market;
            }

            public void setMarket(String market) {
                this.market = market;
            }

            public long getListDate() {
                return listDate;
            }

            public void setListDate(long listDate) {
                this.listDate = listDate;
            }

            public double getLtag() {
                return ltag;
            }

            public void setLtag(double ltag) {
                this.ltag = ltag;
            }

            public double getLtmv() {
                return ltmv;
            }

            public void setLtmv(double ltmv) {
                this.ltmv = ltmv;
            }

            public boolean isHgt() {
                return hgt;
            }

            public void setHgt(boolean hgt) {
                this.hgt = hgt;
            }

            public boolean isSgt() {
                return sgt;
            }

            public void setSgt(boolean sgt) {
                this.sgt = sgt;
            }

            public QuoteBean getQuote() {
                return quote;
            }

            public void setQuote(QuoteBean quote) {
                this.quote = quote;
            }

            public PrvQuoteBean getPrvQuote() {
                return prvQuote;
            }

            public void setPrvQuote(PrvQuoteBean prvQuote) {
                this.prvQuote = prvQuote;
            }

            public LastQuoteBean getLastQuote() {
                return lastQuote;
            }

            public void setLastQuote(LastQuoteBean lastQuote) {
                this.lastQuote = lastQuote;
            }

            public CapitalBean getCapital() {
                return capital;
            }

            public void setCapital(CapitalBean capital) {
                this.capital = capital;
            }

            public ProfitBean getProfit() {
                return profit;
            }

            public void setProfit(ProfitBean profit) {
                this.profit = profit;
            }

            public int getCoverBrokers() {
                return coverBrokers;
            }

            public void setCoverBrokers(int coverBrokers) {
                this.coverBrokers = coverBrokers;
            }

            public int getCoverAnalysts() {
                return coverAnalysts;
            }

            public void setCoverAnalysts(int coverAnalysts) {
                this.coverAnalysts = coverAnalysts;
            }

            public String getIndustryCode() {
                return industryCode;
            }

            public void setIndustryCode(String industryCode) {
                this.industryCode = industryCode;
            }

            public String getIndustryName() {
                return industryName;
            }

            public void setIndustryName(String industryName) {
                this.industryName = industryName;
            }

            public String getIndustryCode6() {
                return industryCode6;
            }

            public void setIndustryCode6(String industryCode6) {
                this.industryCode6 = industryCode6;
            }

            public String getIndustryName6() {
                return industryName6;
            }

            public void setIndustryName6(String industryName6) {
                this.industryName6 = industryName6;
            }

            public String getSearchFrom() {
                return searchFrom;
            }

            public void setSearchFrom(String searchFrom) {
                this.searchFrom = searchFrom;
            }

            public String getGsmc() {
                return gsmc;
            }

            public void setGsmc(String gsmc) {
                this.gsmc = gsmc;
            }

            public int getLastCount() {
                return lastCount;
            }

            public void setLastCount(int lastCount) {
                this.lastCount = lastCount;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public EstimatesBean getEstimates() {
                return estimates;
            }

            public void setEstimates(EstimatesBean estimates) {
                this.estimates = estimates;
            }

            public String getStkcode() {
                return stkcode;
            }

            public void setStkcode(String stkcode) {
                this.stkcode = stkcode;
            }

            public String getStkKey() {
                return stkKey;
            }

            public void setStkKey(String stkKey) {
                this.stkKey = stkKey;
            }

            public BaseQuoteBean getBaseQuote() {
                return baseQuote;
            }

            public void setBaseQuote(BaseQuoteBean baseQuote) {
                this.baseQuote = baseQuote;
            }

            public String getPrefix() {
                return prefix;
            }

            public void setPrefix(String prefix) {
                this.prefix = prefix;
            }

            /**
             * Returns the live list; adding or removing through it changes this bean.
             */
            public List<LastQuotesBean> getLastQuotes() {
                return lastQuotes;
            }

            /**
             * Stores the caller's list by reference, so later edits by the caller show through
             * getLastQuotes.
             */
            public void setLastQuotes(List<LastQuotesBean> lastQuotes) {
                this.lastQuotes = lastQuotes;
            }

            public List<String> getIndustryNameTree6() {
                return industryNameTree6;
            }

            public void setIndustryNameTree6(List<String> industryNameTree6) {
                this.industryNameTree6 = industryNameTree6;
            }

            /**
             * Element type of lastQuotes. Its twenty-one fields are LastQuoteBean's twenty plus
             * fqyz, and rt and tradeDate sit in the reverse order, which Gson ignores.
             */
            public static class LastQuotesBean{

                /**
                 * stkCode with a capital C; the JSON key must use this exact spelling to fill it.
                 */
                private String stkCode;
                private int mktcode;
                /**
                 * Price fields are doubles held as sent; no method derives one from another, so
                 * changing one through a setter leaves the rest as they were.
                 */
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                private double avgPrice;
                /**
                 * volume and amount are doubles, so large totals and fractional values pass
                 * through without int overflow.
                 */
                private double volume;
                private double amount;
                /**
                 * An int day field beside the long tradeDate below; nothing here converts one into
                 * the other or checks that they agree.
                 */
                private int tdate;
                /**
                 * Only the list element classes carry fqyz; it stays 0.0 when the key is absent.
                 */
                private double fqyz;
                /**
                 * The change and rate fields are stored as sent: priceChange2 keeps whatever the
                 * JSON held even after setPrice changes price, because no setter recomputes it.
                 */
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                /**
                 * tradeDate is a long; rt is a boolean that reads false when absent.
                 */
                private long tradeDate;
                private boolean rt;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
                }

                public double getFqyz() {
                    return fqyz;
                }

                public void setFqyz(double fqyz) {
                    this.fqyz = fqyz;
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

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
                }

                public boolean isRt() {
                    return rt;
                }

                public void setRt(boolean rt) {
                    this.rt = rt;
                }
            }

            /**
             * Full quote snapshot read from the baseQuote key. It has the same forty-six fields as
             * QuoteBean and PrvQuoteBean, field for field, but as a separate type. Besides prices
             * it carries five buy and five sell levels as numbered fields.
             */
            public static class BaseQuoteBean {

                /**
                 * stkCode and stkName differ in case from the entry's stkcode and stkname and come
                 * from separate keys.
                 */
                private String stkCode;
                private int mktcode;
                private String stkName;
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                /**
                 * buy and sell are single values separate from the numbered levels; nothing here
                 * sets buy from buyprice1 or sell from sellprice1.
                 */
                private double buy;
                private double sell;
                /**
                 * Five buy levels, each a price field followed by its volume field, numbered 1 to
                 * 5 with no array behind them, so a loop over levels has to call getBuyprice1
                 * through getBuyprice5 and the matching getBuyvol methods by name. A level absent
                 * from the JSON reads 0.0 for both price and volume.
                 */
                private double buyprice1;
                private double buyvol1;
                private double buyprice2;
                private double buyvol2;
                private double buyprice3;
                private double buyvol3;
                private double buyprice4;
                private double buyvol4;
                private double buyprice5;
                private double buyvol5;
                /**
                 * Five sell levels laid out the same way; the class does not check that levels are
                 * ordered or that sell prices sit above buy prices.
                 */
                private double sellprice1;
                private double sellvol1;
                private double sellprice2;
                private double sellvol2;
                private double sellprice3;
                private double sellvol3;
                private double sellprice4;
                private double sellvol4;
                private double sellprice5;
                private double sellvol5;
                /**
                 * avgPrice, volume and amount are doubles held as sent.
                 */
                private double avgPrice;
                private double volume;
                private double amount;
                /**
                 * An int tdate here and a long tradeDate further down, filled independently from
                 * their own keys.
                 */
                private int tdate;
                /**
                 * Seven change and rate fields stored as sent; none is recalculated when price,
                 * priceOpen, priceHigh or avgPrice changes through a setter.
                 */
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                private long tradeDate;
                /**
                 * rt is false when absent; ltag and mv are doubles; key is a separate string from
                 * StockKvBean's key.
                 */
                private boolean rt;
                private double ltag;
                private double mv;
                private String key;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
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

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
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

                public double getBuyprice1() {
                    return buyprice1;
                }

                public void setBuyprice1(double buyprice1) {
                    this.buyprice1 = buyprice1;
                }

                public double getBuyvol1() {
                    return buyvol1;
                }

                public void setBuyvol1(double buyvol1) {
                    this.buyvol1 = buyvol1;
                }

                public double getBuyprice2() {
                    return buyprice2;
                }

                public void setBuyprice2(double buyprice2) {
                    this.buyprice2 = buyprice2;
                }

                public double getBuyvol2() {
                    return buyvol2;
                }

                public void setBuyvol2(double buyvol2) {
                    this.buyvol2 = buyvol2;
                }

                public double getBuyprice3() {
                    return buyprice3;
                }

                public void setBuyprice3(double buyprice3) {
                    this.buyprice3 = buyprice3;
                }

                public double getBuyvol3() {
                    return buyvol3;
                }

                public void setBuyvol3(double buyvol3) {
                    this.buyvol3 = buyvol3;
                }

                public double getBuyprice4() {
                    return buyprice4;
                }

                public void setBuyprice4(double buyprice4) {
                    this.buyprice4 = buyprice4;
                }

                public double getBuyvol4() {
                    return buyvol4;
                }

                public void setBuyvol4(double buyvol4) {
                    this.buyvol4 = buyvol4;
                }

                public double getBuyprice5() {
                    return buyprice5;
                }

                public void setBuyprice5(double buyprice5) {
                    this.buyprice5 = buyprice5;
                }

                public double getBuyvol5() {
                    return buyvol5;
                }

                public void setBuyvol5(double buyvol5) {
                    this.buyvol5 = buyvol5;
                }

                public double getSellprice1() {
                    return sellprice1;
                }

                public void setSellprice1(double sellprice1) {
                    this.sellprice1 = sellprice1;
                }

                public double getSellvol1() {
                    return sellvol1;
                }

                public void setSellvol1(double sellvol1) {
                    this.sellvol1 = sellvol1;
                }

                public double getSellprice2() {
                    return sellprice2;
                }

                public void setSellprice2(double sellprice2) {
                    this.sellprice2 = sellprice2;
                }

                public double getSellvol2() {
                    return sellvol2;
                }

                public void setSellvol2(double sellvol2) {
                    this.sellvol2 = sellvol2;
                }

                public double getSellprice3() {
                    return sellprice3;
                }

                public void setSellprice3(double sellprice3) {
                    this.sellprice3 = sellprice3;
                }

                public double getSellvol3() {
                    return sellvol3;
                }

                public void setSellvol3(double sellvol3) {
                    this.sellvol3 = sellvol3;
                }

                public double getSellprice4() {
                    return sellprice4;
                }

                public void setSellprice4(double sellprice4) {
                    this.sellprice4 = sellprice4;
                }

                public double getSellvol4() {
                    return sellvol4;
                }

                public void setSellvol4(double sellvol4) {
                    this.sellvol4 = sellvol4;
                }

                public double getSellprice5() {
                    return sellprice5;
                }

                public void setSellprice5(double sellprice5) {
                    this.sellprice5 = sellprice5;
                }

                public double getSellvol5() {
                    return sellvol5;
                }

                public void setSellvol5(double sellvol5) {
                    this.sellvol5 = sellvol5;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }

            /**
             * Estimate block keyed by year strings. Three fixed fields stand for the three year
             * keys it maps, so supporting another year needs a new field, class and annotation
             * rather than data alone.
             */
            public static class EstimatesBean {

                @SerializedName(value = "2018")
                private _2018Bean _$2018;
                @SerializedName(value = "2019")
                private _2019Bean _$2019;
                @SerializedName(value = "2020")
                private _2020Bean _$2020;

                /**
                 * Accessor names keep the $ from the field names; Gson does not call them, so they
                 * matter only to Java callers.
                 */
                public _2018Bean get_$2018() {
                    return _$2018;
                }

                public void set_$2018(_2018Bean _$2018) {
                    this._$2018 = _$2018;
                }

                public _2019Bean get_$2019() {
                    return _$2019;
                }

                public void set_$2019(_2019Bean _$2019) {
                    this._$2019 = _$2019;
                }

                public _2020Bean get_$2020() {
                    return _$2020;
                }

                public void set_$2020(_2020Bean _$2020) {
                    this._$2020 = _$2020;
                }

                /**
                 * Nine fields, repeated name for name in _2019Bean and _2020Bean; the three are
                 * separate types, so code handling every year must either repeat itself per type
                 * or copy between them.
                 */
                public static class _2018Bean {

                    /**
                     * Upper-case names must match upper-case JSON keys exactly, since Gson
                     * compares names case-sensitively; a lower-case stkcode key would not fill
                     * STKCODE.
                     */
                    private String STKCODE;
                    private int MKTCODE;
                    private int STKTYPE;
                    /**
                     * ESTIMATEYEAR is read from the object's own key; nothing checks it against
                     * the year key this object came under.
                     */
                    private int ESTIMATEYEAR;
                    /**
                     * An int, 0 when absent.
                     */
                    private int CALCDATE;
                    /**
                     * VALUEF2, VALUEF1, VALUEF5 and VALUEF6 are doubles declared in that order;
                     * there is no VALUEF3 or VALUEF4 field, so keys with those names in the JSON
                     * are dropped.
                     */
                    private double VALUEF2;
                    private double VALUEF1;
                    private double VALUEF5;
                    private double VALUEF6;

                    public String getSTKCODE() {
                        return STKCODE;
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

                    public int getESTIMATEYEAR() {
                        return ESTIMATEYEAR;
                    }

                    public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                        this.ESTIMATEYEAR = ESTIMATEYEAR;
                    }

                    public int getCALCDATE() {
                        return CALCDATE;
                    }

                    public void setCALCDATE(int CALCDATE) {
                        this.CALCDATE = CALCDATE;
                    }

                    public double getVALUEF2() {
                        return VALUEF2;
                    }

                    public void setVALUEF2(double VALUEF2) {
                        this.VALUEF2 = VALUEF2;
                    }

                    public double getVALUEF1() {
                        return VALUEF1;
                    }

                    public void setVALUEF1(double VALUEF1) {
                        this.VALUEF1 = VALUEF1;
                    }

                    public double getVALUEF5() {
                        return VALUEF5;
                    }

                    public void setVALUEF5(double VALUEF5) {
                        this.VALUEF5 = VALUEF5;
                    }

                    public double getVALUEF6() {
                        return VALUEF6;
                    }

                    public void setVALUEF6(double VALUEF6) {
                        this.VALUEF6 = VALUEF6;
                    }
                }

                /**
                 * Same nine fields as _2018Bean, filled from the object under the "2019" key.
                 */
                public static class _2019Bean {

                    private String STKCODE;
                    private int MKTCODE;
                    private int STKTYPE;
                    private int ESTIMATEYEAR;
                    private int CALCDATE;
                    private double VALUEF2;
                    private double VALUEF1;
                    private double VALUEF5;
                    private double VALUEF6;

                    public String getSTKCODE() {
                        return STKCODE;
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

                    public int getESTIMATEYEAR() {
                        return ESTIMATEYEAR;
                    }

                    public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                        this.ESTIMATEYEAR = ESTIMATEYEAR;
                    }

                    public int getCALCDATE() {
                        return CALCDATE;
                    }

                    public void setCALCDATE(int CALCDATE) {
                        this.CALCDATE = CALCDATE;
                    }

                    public double getVALUEF2() {
                        return VALUEF2;
                    }

                    public void setVALUEF2(double VALUEF2) {
                        this.VALUEF2 = VALUEF2;
                    }

                    public double getVALUEF1() {
                        return VALUEF1;
                    }

                    public void setVALUEF1(double VALUEF1) {
                        this.VALUEF1 = VALUEF1;
                    }

                    public double getVALUEF5() {
                        return VALUEF5;
                    }

                    public void setVALUEF5(double VALUEF5) {
                        this.VALUEF5 = VALUEF5;
                    }

                    public double getVALUEF6() {
                        return VALUEF6;
                    }

                    public void setVALUEF6(double VALUEF6) {
                        this.VALUEF6 = VALUEF6;
                    }
                }

                /**
                 * Same nine fields again, filled from the object under the "2020" key.
                 */
                public static class _2020Bean {

                    private String STKCODE;
                    private int MKTCODE;
                    private int STKTYPE;
                    private int ESTIMATEYEAR;
                    private int CALCDATE;
                    private double VALUEF2;
                    private double VALUEF1;
                    private double VALUEF5;
                    private double VALUEF6;

                    public String getSTKCODE() {
                        return STKCODE;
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

                    public int getESTIMATEYEAR() {
                        return ESTIMATEYEAR;
                    }

                    public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                        this.ESTIMATEYEAR = ESTIMATEYEAR;
                    }

                    public int getCALCDATE() {
                        return CALCDATE;
                    }

                    public void setCALCDATE(int CALCDATE) {
                        this.CALCDATE = CALCDATE;
                    }

                    public double getVALUEF2() {
                        return VALUEF2;
                    }

                    public void setVALUEF2(double VALUEF2) {
                        this.VALUEF2 = VALUEF2;
                    }

                    public double getVALUEF1() {
                        return VALUEF1;
                    }

                    public void setVALUEF1(double VALUEF1) {
                        this.VALUEF1 = VALUEF1;
                    }

                    public double getVALUEF5() {
                        return VALUEF5;
                    }

                    public void setVALUEF5(double VALUEF5) {
                        this.VALUEF5 = VALUEF5;
                    }

                    public double getVALUEF6() {
                        return VALUEF6;
                    }

                    public void setVALUEF6(double VALUEF6) {
                        this.VALUEF6 = VALUEF6;
                    }
                }
            }

            /**
             * Profit record mixing upper-case ASCII names with CJK identifiers. Java allows both,
             * and Gson matches each against a JSON key spelled with exactly the same characters.
             */
            public static class ProfitBean {

                /**
                 * F_REPORTTIME is an int and F_SCODE a String, each matched to a key with the same
                 * upper-case spelling and underscore.
                 */
                private int F_REPORTTIME;
                private String F_SCODE;
                private double 营业收入;
                private double 营业利润;
                private double 利润总额;
                private double 净利润;
                private double 归属母公司净利润;
                /**
                 * EPS and EPS_DILUTED are doubles held as sent, 0.0 when absent, and not derived
                 * from the fields above.
                 */
                private double EPS;
                private double EPS_DILUTED;
                /**
                 * An int; no method here branches on it.
                 */
                private int REPORT_TYPE;

                public int getF_REPORTTIME() {
                    return F_REPORTTIME;
                }

                public void setF_REPORTTIME(int F_REPORTTIME) {
                    this.F_REPORTTIME = F_REPORTTIME;
                }

                public String getF_SCODE() {
                    return F_SCODE;
                }

                public void setF_SCODE(String F_SCODE) {
                    this.F_SCODE = F_SCODE;
                }

                /**
                 * Accessor names put get or set in front of the CJK field name, so callers must
                 * use the same characters.
                 */
                public double get营业收入() {
                    return 营业收入;
                }

                public void set营业收入(double 营业收入) {
                    this.营业收入 = 营业收入;
                }

                public double get营业利润() {
                    return 营业利润;
                }

                public void set营业利润(double 营业利润) {
                    this.营业利润 = 营业利润;
                }

                public double get利润总额() {
                    return 利润总额;
                }

                public void set利润总额(double 利润总额) {
                    this.利润总额 = 利润总额;
                }

                public double get净利润() {
                    return 净利润;
                }

                public void set净利润(double 净利润) {
                    this.净利润 = 净利润;
                }

                public double get归属母公司净利润() {
                    return 归属母公司净利润;
                }

                public void set归属母公司净利润(double 归属母公司净利润) {
                    this.归属母公司净利润 = 归属母公司净利润;
                }

                public double getEPS() {
                    return EPS;
                }

                public void setEPS(double EPS) {
                    this.EPS = EPS;
                }

                public double getEPS_DILUTED() {
                    return EPS_DILUTED;
                }

                public void setEPS_DILUTED(double EPS_DILUTED) {
                    this.EPS_DILUTED = EPS_DILUTED;
                }

                public int getREPORT_TYPE() {
                    return REPORT_TYPE;
                }

                public void setREPORT_TYPE(int REPORT_TYPE) {
                    this.REPORT_TYPE = REPORT_TYPE;
                }
            }

            /**
             * Four-field record; its date field is tradeDay, unlike tradeDate in the quote
             * classes, so it is filled only from a key spelled tradeDay.
             */
            public static class CapitalBean {

                private String stkCode;
                /**
                 * marketValue and circulateMarketValue are doubles held as sent; nothing here
                 * derives them from any quote field.
                 */
                private double marketValue;
                private double circulateMarketValue;
                private long tradeDay;

                public String getStkCode() {
                    return stkCode;
                }

                public void setStkCode(String stkCode) {
                    this.stkCode = stkCode;
                }

                public double getMarketValue() {
                    return marketValue;
                }

                public void setMarketValue(double marketValue) {
                    this.marketValue = marketValue;
                }

                public double getCirculateMarketValue() {
                    return circulateMarketValue;
                }

                public void setCirculateMarketValue(double circulateMarketValue) {
                    this.circulateMarketValue = circulateMarketValue;
                }

                public long getTradeDay() {
                    return tradeDay;
                }

                public void setTradeDay(long tradeDay) {
                    this.tradeDay = tradeDay;
                }
            }

            /**
             * Twenty-field quote form used for the single lastQuote. Compared with QuoteBean it
             * has no stkName, buy, sell, numbered levels, ltag, mv or key, so those keys in a JSON
             * lastQuote object are skipped.
             */
            public static class LastQuoteBean {
                private String stkCode;
                private int mktcode;
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                private double avgPrice;
                private double volume;
                /**
                 * volume and amount are doubles, like the other quote forms.
                 */
                private double amount;
                private int tdate;
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                /**
                 * rt is declared before tradeDate here, the reverse of the other quote classes;
                 * the order has no effect on parsing.
                 */
                private boolean rt;
                private long tradeDate;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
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

                public boolean isRt() {
                    return rt;
                }

                public void setRt(boolean rt) {
                    this.rt = rt;
                }

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
                }
            }

            /**
             * Same forty-six fields as QuoteBean and BaseQuoteBean, filled from the prvQuote key
             * and never merged with quote by this code.
             */
            public static class PrvQuoteBean {

                private String stkCode;
                private int mktcode;
                private String stkName;
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                /**
                 * buy, sell and the numbered levels are laid out as in BaseQuoteBean; moving a
                 * snapshot between the two types means copying each field separately.
                 */
                private double buy;
                private double sell;
                private double buyprice1;
                private double buyvol1;
                private double buyprice2;
                private double buyvol2;
                private double buyprice3;
                private double buyvol3;
                private double buyprice4;
                private double buyvol4;
                private double buyprice5;
                private double buyvol5;
                private double sellprice1;
                private double sellvol1;
                private double sellprice2;
                private double sellvol2;
                private double sellprice3;
                private double sellvol3;
                private double sellprice4;
                private double sellvol4;
                private double sellprice5;
                private double sellvol5;
                private double avgPrice;
                private double volume;
                private double amount;
                private int tdate;
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                private long tradeDate;
                /**
                 * rt false when absent; ltag, mv and key are separate copies from those on the
                 * other snapshots.
                 */
                private boolean rt;
                private double ltag;
                private double mv;
                private String key;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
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

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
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

                public double getBuyprice1() {
                    return buyprice1;
                }

                public void setBuyprice1(double buyprice1) {
                    this.buyprice1 = buyprice1;
                }

                public double getBuyvol1() {
                    return buyvol1;
                }

                public void setBuyvol1(double buyvol1) {
                    this.buyvol1 = buyvol1;
                }

                public double getBuyprice2() {
                    return buyprice2;
                }

                public void setBuyprice2(double buyprice2) {
                    this.buyprice2 = buyprice2;
                }

                public double getBuyvol2() {
                    return buyvol2;
                }

                public void setBuyvol2(double buyvol2) {
                    this.buyvol2 = buyvol2;
                }

                public double getBuyprice3() {
                    return buyprice3;
                }

                public void setBuyprice3(double buyprice3) {
                    this.buyprice3 = buyprice3;
                }

                public double getBuyvol3() {
                    return buyvol3;
                }

                public void setBuyvol3(double buyvol3) {
                    this.buyvol3 = buyvol3;
                }

                public double getBuyprice4() {
                    return buyprice4;
                }

                public void setBuyprice4(double buyprice4) {
                    this.buyprice4 = buyprice4;
                }

                public double getBuyvol4() {
                    return buyvol4;
                }

                public void setBuyvol4(double buyvol4) {
                    this.buyvol4 = buyvol4;
                }

                public double getBuyprice5() {
                    return buyprice5;
                }

                public void setBuyprice5(double buyprice5) {
                    this.buyprice5 = buyprice5;
                }

                public double getBuyvol5() {
                    return buyvol5;
                }

                public void setBuyvol5(double buyvol5) {
                    this.buyvol5 = buyvol5;
                }

                public double getSellprice1() {
                    return sellprice1;
                }

                public void setSellprice1(double sellprice1) {
                    this.sellprice1 = sellprice1;
                }

                public double getSellvol1() {
                    return sellvol1;
                }

                public void setSellvol1(double sellvol1) {
                    this.sellvol1 = sellvol1;
                }

                public double getSellprice2() {
                    return sellprice2;
                }

                public void setSellprice2(double sellprice2) {
                    this.sellprice2 = sellprice2;
                }

                public double getSellvol2() {
                    return sellvol2;
                }

                public void setSellvol2(double sellvol2) {
                    this.sellvol2 = sellvol2;
                }

                public double getSellprice3() {
                    return sellprice3;
                }

                public void setSellprice3(double sellprice3) {
                    this.sellprice3 = sellprice3;
                }

                public double getSellvol3() {
                    return sellvol3;
                }

                public void setSellvol3(double sellvol3) {
                    this.sellvol3 = sellvol3;
                }

                public double getSellprice4() {
                    return sellprice4;
                }

                public void setSellprice4(double sellprice4) {
                    this.sellprice4 = sellprice4;
                }

                public double getSellvol4() {
                    return sellvol4;
                }

                public void setSellvol4(double sellvol4) {
                    this.sellvol4 = sellvol4;
                }

                public double getSellprice5() {
                    return sellprice5;
                }

                public void setSellprice5(double sellprice5) {
                    this.sellprice5 = sellprice5;
                }

                public double getSellvol5() {
                    return sellvol5;
                }

                public void setSellvol5(double sellvol5) {
                    this.sellvol5 = sellvol5;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }

            /**
             * Snapshot read from the quote key; its field set is identical to PrvQuoteBean and
             * BaseQuoteBean.
             */
            public static class QuoteBean {

                private String stkCode;
                private int mktcode;
                private String stkName;
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                /**
                 * As in the other full snapshots, buy and sell are independent of buyprice1 and
                 * sellprice1, so code wanting a top-of-book value must choose which field to read.
                 */
                private double buy;
                private double sell;
                private double buyprice1;
                private double buyvol1;
                private double buyprice2;
                private double buyvol2;
                private double buyprice3;
                private double buyvol3;
                private double buyprice4;
                private double buyvol4;
                private double buyprice5;
                private double buyvol5;
                private double sellprice1;
                private double sellvol1;
                private double sellprice2;
                private double sellvol2;
                private double sellprice3;
                private double sellvol3;
                private double sellprice4;
                private double sellvol4;
                private double sellprice5;
                private double sellvol5;
                private double avgPrice;
                private double volume;
                private double amount;
                private int tdate;
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                private long tradeDate;
                private boolean rt;
                private double ltag;
                private double mv;
                private String key;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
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

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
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

                public double getBuyprice1() {
                    return buyprice1;
                }

                public void setBuyprice1(double buyprice1) {
                    this.buyprice1 = buyprice1;
                }

                public double getBuyvol1() {
                    return buyvol1;
                }

                public void setBuyvol1(double buyvol1) {
                    this.buyvol1 = buyvol1;
                }

                public double getBuyprice2() {
                    return buyprice2;
                }

                public void setBuyprice2(double buyprice2) {
                    this.buyprice2 = buyprice2;
                }

                public double getBuyvol2() {
                    return buyvol2;
                }

                public void setBuyvol2(double buyvol2) {
                    this.buyvol2 = buyvol2;
                }

                public double getBuyprice3() {
                    return buyprice3;
                }

                public void setBuyprice3(double buyprice3) {
                    this.buyprice3 = buyprice3;
                }

                public double getBuyvol3() {
                    return buyvol3;
                }

                public void setBuyvol3(double buyvol3) {
                    this.buyvol3 = buyvol3;
                }

                public double getBuyprice4() {
                    return buyprice4;
                }

                public void setBuyprice4(double buyprice4) {
                    this.buyprice4 = buyprice4;
                }

                public double getBuyvol4() {
                    return buyvol4;
                }

                public void setBuyvol4(double buyvol4) {
                    this.buyvol4 = buyvol4;
                }

                public double getBuyprice5() {
                    return buyprice5;
                }

                public void setBuyprice5(double buyprice5) {
                    this.buyprice5 = buyprice5;
                }

                public double getBuyvol5() {
                    return buyvol5;
                }

                public void setBuyvol5(double buyvol5) {
                    this.buyvol5 = buyvol5;
                }

                public double getSellprice1() {
                    return sellprice1;
                }

                public void setSellprice1(double sellprice1) {
                    this.sellprice1 = sellprice1;
                }

                public double getSellvol1() {
                    return sellvol1;
                }

                public void setSellvol1(double sellvol1) {
                    this.sellvol1 = sellvol1;
                }

                public double getSellprice2() {
                    return sellprice2;
                }

                public void setSellprice2(double sellprice2) {
                    this.sellprice2 = sellprice2;
                }

                public double getSellvol2() {
                    return sellvol2;
                }

                public void setSellvol2(double sellvol2) {
                    this.sellvol2 = sellvol2;
                }

                public double getSellprice3() {
                    return sellprice3;
                }

                public void setSellprice3(double sellprice3) {
                    this.sellprice3 = sellprice3;
                }

                public double getSellvol3() {
                    return sellvol3;
                }

                public void setSellvol3(double sellvol3) {
                    this.sellvol3 = sellvol3;
                }

                public double getSellprice4() {
                    return sellprice4;
                }

                public void setSellprice4(double sellprice4) {
                    this.sellprice4 = sellprice4;
                }

                public double getSellvol4() {
                    return sellvol4;
                }

                public void setSellvol4(double sellvol4) {
                    this.sellvol4 = sellvol4;
                }

                public double getSellprice5() {
                    return sellprice5;
                }

                public void setSellprice5(double sellprice5) {
                    this.sellprice5 = sellprice5;
                }

                public double getSellvol5() {
                    return sellvol5;
                }

                public void setSellvol5(double sellvol5) {
                    this.sellvol5 = sellvol5;
                }


                /**
                 * key is kept as sent; no check ties it to StockKvBean's key.
                 */
                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }
        }
    }

    /**
     * Element type of detailsSorted. Nothing in this class sorts anything: the list keeps the
     * order of the JSON array, as Gson preserves array order.
     */
    public static class DetailsSortedBean{
        /**
         * The scalar fields match DetailsBean name for name and type for type and behave the same
         * way when absent or duplicated.
         */
        private int id;
        private int listId;
        private int userId;
        private String stkcode;
        private String stkname;
        private int sort;
        private long createTime;
        private long lastSearchTime;
        private int tdate;
        private boolean newReport;
        private int stype;
        private int mktcode;

        /**
         * Typed StockKvBeanX, so a DetailsBean's stockKv cannot be moved here without copying
         * every nested field into the X classes.
         */
        private StockKvBeanX stockKv;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getListId() {
            return listId;
        }

        public void setListId(int listId) {
            this.listId = listId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getStkcode() {
            return stkcode;
        }

        public void setStkcode(String stkcode) {
            this.stkcode = stkcode;
        }

        public String getStkname() {
            return stkname;
        }

        public void setStkname(String stkname) {
            this.stkname = stkname;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getLastSearchTime() {
            return lastSearchTime;
        }

        public void setLastSearchTime(long lastSearchTime) {
            this.lastSearchTime = lastSearchTime;
        }

        public int getTdate() {
            return tdate;
        }

        public void setTdate(int tdate) {
            this.tdate = tdate;
        }

        public boolean isNewReport() {
            return newReport;
        }

        public void setNewReport(boolean newReport) {
            this.newReport = newReport;
        }

        public int getStype() {
            return stype;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public int getMktcode() {
            return mktcode;
        }

        public void setMktcode(int mktcode) {
            this.mktcode = mktcode;
        }

        /**
         * Returns the nested object itself; null when the JSON entry had no stockKv.
         */
        public StockKvBeanX getStockKv() {
            return stockKv;
        }

        public void setStockKv(StockKvBeanX stockKv) {
            this.stockKv = stockKv;
        }

        /**
         * Field-for-field twin of StockKvBean whose nested types carry an X suffix; it reads the
         * same JSON keys the same way, but its objects cannot be assigned to StockKvBean's field
         * types.
         */
        public static class StockKvBeanX {

            private String name;
            private String pinyin;
            private int total;
            private long lastDocDate;
            private int lastDocId;
            private String dispName;
            private String key;
            private String dispKey;
            private int mktcode;
            private int stktype;
            private int status;
            private String market;
            private long listDate;
            private double ltag;
            private double ltmv;
            private boolean hgt;
            private boolean sgt;
            /**
             * quote, prvQuote and baseQuote again share one field set across three X classes,
             * while lastQuote and the lastQuotes list use the smaller LastQuoteBeanX and
             * LastQuotesBeanX shapes.
             */
            private QuoteBeanX quote;
            private PrvQuoteBeanX prvQuote;
            private LastQuoteBeanX lastQuote;
            private CapitalBeanX capital;
            private ProfitBeanX profit;
            private int coverBrokers;
            private int coverAnalysts;
            private String industryCode;
            private String industryName;
            private String industryCode6;
            private String industryName6;
            private String searchFrom;
            private String gsmc;
            private int lastCount;
            private int companyId;
            private String companyCode;
            /**
             * EstimatesBeanX maps the same three fixed year keys.
             */
            private EstimatesBeanX estimates;
            private String stkcode;
            private String stkKey;
            private BaseQuoteBeanX baseQuote;
            private String prefix;
            /**
             * Array order kept; null when the key is absent.
             */
            private List<LastQuotesBeanX> lastQuotes;
            private List<String> industryNameTree6;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public long getLastDocDate() {
                return lastDocDate;
            }

            public void setLastDocDate(long lastDocDate) {
                this.lastDocDate = lastDocDate;
            }

            public int getLastDocId() {
                return lastDocId;
            }

            public void setLastDocId(int lastDocId) {
                this.lastDocId = lastDocId;
            }

            public String getDispName() {
                return dispName;
            }

            public void setDispName(String dispName) {
                this.dispName = dispName;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getDispKey() {
                return dispKey;
            }

            public void setDispKey(String dispKey) {
                this.dispKey = dispKey;
            }

            public int getMktcode() {
                return mktcode;
            }

            public void setMktcode(int mktcode) {
                this.mktcode = mktcode;
            }

            public int getStktype() {
                return stktype;
            }

            public void setStktype(int stktype) {
                this.stktype = stktype;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getMarket() {
                return market;
            }

            public void setMarket(String market) {
                this.market = market;
            }

            public long getListDate() {
                return listDate;
            }

            public void setListDate(long listDate) {
                this.listDate = listDate;
            }

            public double getLtag() {
                return ltag;
            }

            public void setLtag(double ltag) {
                this.ltag = ltag;
            }

            public double getLtmv() {
                return ltmv;
            }

            public void setLtmv(double ltmv) {
                this.ltmv = ltmv;
            }

            public boolean isHgt() {
                return hgt;
            }

            public void setHgt(boolean hgt) {
                this.hgt = hgt;
            }

            public boolean isSgt() {
                return sgt;
            }

            public void setSgt(boolean sgt) {
                this.sgt = sgt;
            }

            public QuoteBeanX getQuote() {
                return quote;
            }

            public void setQuote(QuoteBeanX quote) {
                this.quote = quote;
            }

            public PrvQuoteBeanX getPrvQuote() {
                return prvQuote;
            }

            public void setPrvQuote(PrvQuoteBeanX prvQuote) {
                this.prvQuote = prvQuote;
            }

            public LastQuoteBeanX getLastQuote() {
                return lastQuote;
            }

            public void setLastQuote(LastQuoteBeanX lastQuote) {
                this.lastQuote = lastQuote;
            }

            public CapitalBeanX getCapital() {
                return capital;
            }

            public void setCapital(CapitalBeanX capital) {
                this.capital = capital;
            }

            public ProfitBeanX getProfit() {
                return profit;
            }

            public void setProfit(ProfitBeanX profit) {
                this.profit = profit;
            }

            public int getCoverBrokers() {
                return coverBrokers;
            }

            public void setCoverBrokers(int coverBrokers) {
                this.coverBrokers = coverBrokers;
            }

            public int getCoverAnalysts() {
                return coverAnalysts;
            }

            public void setCoverAnalysts(int coverAnalysts) {
                this.coverAnalysts = coverAnalysts;
            }

            public String getIndustryCode() {
                return industryCode;
            }

            public void setIndustryCode(String industryCode) {
                this.industryCode = industryCode;
            }

            public String getIndustryName() {
                return industryName;
            }

            public void setIndustryName(String industryName) {
                this.industryName = industryName;
            }

            public String getIndustryCode6() {
                return industryCode6;
            }

            public void setIndustryCode6(String industryCode6) {
                this.industryCode6 = industryCode6;
            }

            public String getIndustryName6() {
                return industryName6;
            }

            public void setIndustryName6(String industryName6) {
                this.industryName6 = industryName6;
            }

            public String getSearchFrom() {
                return searchFrom;
            }

            public void setSearchFrom(String searchFrom) {
                this.searchFrom = searchFrom;
            }

            public String getGsmc() {
                return gsmc;
            }

            public void setGsmc(String gsmc) {
                this.gsmc = gsmc;
            }

            public int getLastCount() {
                return lastCount;
            }

            public void setLastCount(int lastCount) {
                this.lastCount = lastCount;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public EstimatesBeanX getEstimates() {
                return estimates;
            }

            public void setEstimates(EstimatesBeanX estimates) {
                this.estimates = estimates;
            }

            public String getStkcode() {
                return stkcode;
            }

            public void setStkcode(String stkcode) {
                this.stkcode = stkcode;
            }

            public String getStkKey() {
                return stkKey;
            }

            public void setStkKey(String stkKey) {
                this.stkKey = stkKey;
            }

            public BaseQuoteBeanX getBaseQuote() {
                return baseQuote;
            }

            public void setBaseQuote(BaseQuoteBeanX baseQuote) {
                this.baseQuote = baseQuote;
            }

            public String getPrefix() {
                return prefix;
            }

            public void setPrefix(String prefix) {
                this.prefix = prefix;
            }

            /**
             * Returns the live list, so edits through it change this bean.
             */
            public List<LastQuotesBeanX> getLastQuotes() {
                return lastQuotes;
            }

            public void setLastQuotes(List<LastQuotesBeanX> lastQuotes) {
                this.lastQuotes = lastQuotes;
            }

            public List<String> getIndustryNameTree6() {
                return industryNameTree6;
            }

            public void setIndustryNameTree6(List<String> industryNameTree6) {
                this.industryNameTree6 = industryNameTree6;
            }

            /**
             * Twin of LastQuotesBean: the twenty LastQuoteBeanX fields plus fqyz.
             */
            public static class LastQuotesBeanX{

                private String stkCode;
                private int mktcode;
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                private double avgPrice;
                private double volume;
                private double amount;
                private int tdate;
                /**
                 * Only the list element classes carry fqyz; an fqyz key inside a single lastQuote
                 * object is not read.
                 */
                private double fqyz;
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                private long tradeDate;
                private boolean rt;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
                }

                public double getFqyz() {
                    return fqyz;
                }

                public void setFqyz(double fqyz) {
                    this.fqyz = fqyz;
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

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
                }

                public boolean isRt() {
                    return rt;
                }

                public void setRt(boolean rt) {
                    this.rt = rt;
                }
            }

            /**
             * Twin of BaseQuoteBean with the same forty-six fields, filled from the baseQuote key
             * of a detailsSorted entry.
             */
            public static class BaseQuoteBeanX {

                private String stkCode;
                private int mktcode;
                private String stkName;
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                private double buy;
                private double sell;
                /**
                 * Ten numbered price fields and ten volumes across the two sides, as in the non-X
                 * classes; none is validated or ordered.
                 */
                private double buyprice1;
                private double buyvol1;
                private double buyprice2;
                private double buyvol2;
                private double buyprice3;
                private double buyvol3;
                private double buyprice4;
                private double buyvol4;
                private double buyprice5;
                private double buyvol5;
                private double sellprice1;
                private double sellvol1;
                private double sellprice2;
                private double sellvol2;
                private double sellprice3;
                private double sellvol3;
                private double sellprice4;
                private double sellvol4;
                private double sellprice5;
                private double sellvol5;
                private double avgPrice;
                private double volume;
                private double amount;
                private int tdate;
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                private long tradeDate;
                private boolean rt;
                private double ltag;
                private double mv;
                private String key;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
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

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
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

                public double getBuyprice1() {
                    return buyprice1;
                }

                public void setBuyprice1(double buyprice1) {
                    this.buyprice1 = buyprice1;
                }

                public double getBuyvol1() {
                    return buyvol1;
                }

                public void setBuyvol1(double buyvol1) {
                    this.buyvol1 = buyvol1;
                }

                public double getBuyprice2() {
                    return buyprice2;
                }

                public void setBuyprice2(double buyprice2) {
                    this.buyprice2 = buyprice2;
                }

                public double getBuyvol2() {
                    return buyvol2;
                }

                public void setBuyvol2(double buyvol2) {
                    this.buyvol2 = buyvol2;
                }

                public double getBuyprice3() {
                    return buyprice3;
                }

                public void setBuyprice3(double buyprice3) {
                    this.buyprice3 = buyprice3;
                }

                public double getBuyvol3() {
                    return buyvol3;
                }

                public void setBuyvol3(double buyvol3) {
                    this.buyvol3 = buyvol3;
                }

                public double getBuyprice4() {
                    return buyprice4;
                }

                public void setBuyprice4(double buyprice4) {
                    this.buyprice4 = buyprice4;
                }

                public double getBuyvol4() {
                    return buyvol4;
                }

                public void setBuyvol4(double buyvol4) {
                    this.buyvol4 = buyvol4;
                }

                public double getBuyprice5() {
                    return buyprice5;
                }

                public void setBuyprice5(double buyprice5) {
                    this.buyprice5 = buyprice5;
                }

                public double getBuyvol5() {
                    return buyvol5;
                }

                public void setBuyvol5(double buyvol5) {
                    this.buyvol5 = buyvol5;
                }

                public double getSellprice1() {
                    return sellprice1;
                }

                public void setSellprice1(double sellprice1) {
                    this.sellprice1 = sellprice1;
                }

                public double getSellvol1() {
                    return sellvol1;
                }

                public void setSellvol1(double sellvol1) {
                    this.sellvol1 = sellvol1;
                }

                public double getSellprice2() {
                    return sellprice2;
                }

                public void setSellprice2(double sellprice2) {
                    this.sellprice2 = sellprice2;
                }

                public double getSellvol2() {
                    return sellvol2;
                }

                public void setSellvol2(double sellvol2) {
                    this.sellvol2 = sellvol2;
                }

                public double getSellprice3() {
                    return sellprice3;
                }

                public void setSellprice3(double sellprice3) {
                    this.sellprice3 = sellprice3;
                }

                public double getSellvol3() {
                    return sellvol3;
                }

                public void setSellvol3(double sellvol3) {
                    this.sellvol3 = sellvol3;
                }

                public double getSellprice4() {
                    return sellprice4;
                }

                public void setSellprice4(double sellprice4) {
                    this.sellprice4 = sellprice4;
                }

                public double getSellvol4() {
                    return sellvol4;
                }

                public void setSellvol4(double sellvol4) {
                    this.sellvol4 = sellvol4;
                }

                public double getSellprice5() {
                    return sellprice5;
                }

                public void setSellprice5(double sellprice5) {
                    this.sellprice5 = sellprice5;
                }

                public double getSellvol5() {
                    return sellvol5;
                }

                public void setSellvol5(double sellvol5) {
                    this.sellvol5 = sellvol5;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }

            /**
             * Twin of EstimatesBean; only the three fixed year keys are read, and a missing year
             * leaves its field null.
             */
            public static class EstimatesBeanX {

                /**
                 * Same mapping as EstimatesBean: the JSON keys "2018", "2019" and "2020" land in
                 * fields whose names cannot start with a digit.
                 */
                @SerializedName(value = "2018")
                private _2018BeanX _$2018;
                @SerializedName(value = "2019")
                private _2019BeanX _$2019;
                @SerializedName(value = "2020")
                private _2020BeanX _$2020;

                /**
                 * Accessor names keep the $ from the field name; Gson does not use them.
                 */
                public _2018BeanX get_$2018() {
                    return _$2018;
                }

                public void set_$2018(_2018BeanX _$2018) {
                    this._$2018 = _$2018;
                }

                public _2019BeanX get_$2019() {
                    return _$2019;
                }

                public void set_$2019(_2019BeanX _$2019) {
                    this._$2019 = _$2019;
                }

                public _2020BeanX get_$2020() {
                    return _$2020;
                }

                public void set_$2020(_2020BeanX _$2020) {
                    this._$2020 = _$2020;
                }

                /**
                 * Same nine upper-case fields as _2018Bean, matched case-sensitively to the JSON
                 * keys.
                 */
                public static class _2018BeanX {

                    private String STKCODE;
                    private int MKTCODE;
                    private int STKTYPE;
                    private int ESTIMATEYEAR;
                    private int CALCDATE;
                    private double VALUEF2;
                    private double VALUEF1;
                    private double VALUEF5;
                    private double VALUEF6;

                    public String getSTKCODE() {
                        return STKCODE;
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

                    public int getESTIMATEYEAR() {
                        return ESTIMATEYEAR;
                    }

                    public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                        this.ESTIMATEYEAR = ESTIMATEYEAR;
                    }

                    public int getCALCDATE() {
                        return CALCDATE;
                    }

                    public void setCALCDATE(int CALCDATE) {
                        this.CALCDATE = CALCDATE;
                    }

                    public double getVALUEF2() {
                        return VALUEF2;
                    }

                    public void setVALUEF2(double VALUEF2) {
                        this.VALUEF2 = VALUEF2;
                    }

                    public double getVALUEF1() {
                        return VALUEF1;
                    }

                    public void setVALUEF1(double VALUEF1) {
                        this.VALUEF1 = VALUEF1;
                    }

                    public double getVALUEF5() {
                        return VALUEF5;
                    }

                    public void setVALUEF5(double VALUEF5) {
                        this.VALUEF5 = VALUEF5;
                    }

                    public double getVALUEF6() {
                        return VALUEF6;
                    }

                    public void setVALUEF6(double VALUEF6) {
                        this.VALUEF6 = VALUEF6;
                    }
                }

                /**
                 * Same nine fields, filled from the object under the "2019" key.
                 */
                public static class _2019BeanX {

                    private String STKCODE;
                    private int MKTCODE;
                    private int STKTYPE;
                    private int ESTIMATEYEAR;
                    private int CALCDATE;
                    private double VALUEF2;
                    private double VALUEF1;
                    private double VALUEF5;
                    private double VALUEF6;

                    public String getSTKCODE() {
                        return STKCODE;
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

                    public int getESTIMATEYEAR() {
                        return ESTIMATEYEAR;
                    }

                    public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                        this.ESTIMATEYEAR = ESTIMATEYEAR;
                    }

                    public int getCALCDATE() {
                        return CALCDATE;
                    }

                    public void setCALCDATE(int CALCDATE) {
                        this.CALCDATE = CALCDATE;
                    }

                    public double getVALUEF2() {
                        return VALUEF2;
                    }

                    public void setVALUEF2(double VALUEF2) {
                        this.VALUEF2 = VALUEF2;
                    }

                    public double getVALUEF1() {
                        return VALUEF1;
                    }

                    public void setVALUEF1(double VALUEF1) {
                        this.VALUEF1 = VALUEF1;
                    }

                    public double getVALUEF5() {
                        return VALUEF5;
                    }

                    public void setVALUEF5(double VALUEF5) {
                        this.VALUEF5 = VALUEF5;
                    }

                    public double getVALUEF6() {
                        return VALUEF6;
                    }

                    public void setVALUEF6(double VALUEF6) {
                        this.VALUEF6 = VALUEF6;
                    }
                }

                /**
                 * Same nine fields, filled from the object under the "2020" key.
                 */
                public static class _2020BeanX {

                    private String STKCODE;
                    private int MKTCODE;
                    private int STKTYPE;
                    private int ESTIMATEYEAR;
                    private int CALCDATE;
                    private double VALUEF2;
                    private double VALUEF1;
                    private double VALUEF5;
                    private double VALUEF6;

                    public String getSTKCODE() {
                        return STKCODE;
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

                    public int getESTIMATEYEAR() {
                        return ESTIMATEYEAR;
                    }

                    public void setESTIMATEYEAR(int ESTIMATEYEAR) {
                        this.ESTIMATEYEAR = ESTIMATEYEAR;
                    }

                    public int getCALCDATE() {
                        return CALCDATE;
                    }

                    public void setCALCDATE(int CALCDATE) {
                        this.CALCDATE = CALCDATE;
                    }

                    public double getVALUEF2() {
                        return VALUEF2;
                    }

                    public void setVALUEF2(double VALUEF2) {
                        this.VALUEF2 = VALUEF2;
                    }

                    public double getVALUEF1() {
                        return VALUEF1;
                    }

                    public void setVALUEF1(double VALUEF1) {
                        this.VALUEF1 = VALUEF1;
                    }

                    public double getVALUEF5() {
                        return VALUEF5;
                    }

                    public void setVALUEF5(double VALUEF5) {
                        this.VALUEF5 = VALUEF5;
                    }

                    public double getVALUEF6() {
                        return VALUEF6;
                    }

                    public void setVALUEF6(double VALUEF6) {
                        this.VALUEF6 = VALUEF6;
                    }
                }
            }

            /**
             * Twin of ProfitBean, including the CJK field names, which must stay spelled exactly
             * as the JSON keys for their values to be read.
             */
            public static class ProfitBeanX {

                private int F_REPORTTIME;
                private String F_SCODE;
                private double 营业收入;
                private double 营业利润;
                private double 利润总额;
                private double 净利润;
                private double 归属母公司净利润;
                private double EPS;
                private double EPS_DILUTED;
                private int REPORT_TYPE;

                public int getF_REPORTTIME() {
                    return F_REPORTTIME;
                }

                public void setF_REPORTTIME(int F_REPORTTIME) {
                    this.F_REPORTTIME = F_REPORTTIME;
                }

                public String getF_SCODE() {
                    return F_SCODE;
                }

                public void setF_SCODE(String F_SCODE) {
                    this.F_SCODE = F_SCODE;
                }

                /**
                 * As in ProfitBean, the accessor names embed the CJK field names unchanged.
                 */
                public double get营业收入() {
                    return 营业收入;
                }

                public void set营业收入(double 营业收入) {
                    this.营业收入 = 营业收入;
                }

                public double get营业利润() {
                    return 营业利润;
                }

                public void set营业利润(double 营业利润) {
                    this.营业利润 = 营业利润;
                }

                public double get利润总额() {
                    return 利润总额;
                }

                public void set利润总额(double 利润总额) {
                    this.利润总额 = 利润总额;
                }

                public double get净利润() {
                    return 净利润;
                }

                public void set净利润(double 净利润) {
                    this.净利润 = 净利润;
                }

                public double get归属母公司净利润() {
                    return 归属母公司净利润;
                }

                public void set归属母公司净利润(double 归属母公司净利润) {
                    this.归属母公司净利润 = 归属母公司净利润;
                }

                public double getEPS() {
                    return EPS;
                }

                public void setEPS(double EPS) {
                    this.EPS = EPS;
                }

                public double getEPS_DILUTED() {
                    return EPS_DILUTED;
                }

                public void setEPS_DILUTED(double EPS_DILUTED) {
                    this.EPS_DILUTED = EPS_DILUTED;
                }

                public int getREPORT_TYPE() {
                    return REPORT_TYPE;
                }

                public void setREPORT_TYPE(int REPORT_TYPE) {
                    this.REPORT_TYPE = REPORT_TYPE;
                }
            }

            /**
             * Twin of CapitalBean; its date field is again tradeDay, not tradeDate.
             */
            public static class CapitalBeanX {

                private String stkCode;
                private double marketValue;
                private double circulateMarketValue;
                private long tradeDay;

                public String getStkCode() {
                    return stkCode;
                }

                public void setStkCode(String stkCode) {
                    this.stkCode = stkCode;
                }

                public double getMarketValue() {
                    return marketValue;
                }

                public void setMarketValue(double marketValue) {
                    this.marketValue = marketValue;
                }

                public double getCirculateMarketValue() {
                    return circulateMarketValue;
                }

                public void setCirculateMarketValue(double circulateMarketValue) {
                    this.circulateMarketValue = circulateMarketValue;
                }

                public long getTradeDay() {
                    return tradeDay;
                }

                public void setTradeDay(long tradeDay) {
                    this.tradeDay = tradeDay;
                }
            }

            /**
             * Twin of LastQuoteBean with the same twenty fields; keys for stkName, the numbered
             * levels, ltag, mv or key in a JSON lastQuote are skipped.
             */
            public static class LastQuoteBeanX {
                private String stkCode;
                private int mktcode;
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                private double avgPrice;
                private double volume;
                private double amount;
                private int tdate;
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                /**
                 * rt precedes tradeDate, as in LastQuoteBean; order does not affect parsing.
                 */
                private boolean rt;
                private long tradeDate;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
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

                public boolean isRt() {
                    return rt;
                }

                public void setRt(boolean rt) {
                    this.rt = rt;
                }

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
                }
            }

            /**
             * Twin of PrvQuoteBean with the same forty-six fields.
             */
            public static class PrvQuoteBeanX {

                private String stkCode;
                private int mktcode;
                private String stkName;
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                /**
                 * buy and sell stand apart from the numbered levels here too.
                 */
                private double buy;
                private double sell;
                private double buyprice1;
                private double buyvol1;
                private double buyprice2;
                private double buyvol2;
                private double buyprice3;
                private double buyvol3;
                private double buyprice4;
                private double buyvol4;
                private double buyprice5;
                private double buyvol5;
                private double sellprice1;
                private double sellvol1;
                private double sellprice2;
                private double sellvol2;
                private double sellprice3;
                private double sellvol3;
                private double sellprice4;
                private double sellvol4;
                private double sellprice5;
                private double sellvol5;
                private double avgPrice;
                private double volume;
                private double amount;
                private int tdate;
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                private long tradeDate;
                private boolean rt;
                private double ltag;
                private double mv;
                private String key;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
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

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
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

                public double getBuyprice1() {
                    return buyprice1;
                }

                public void setBuyprice1(double buyprice1) {
                    this.buyprice1 = buyprice1;
                }

                public double getBuyvol1() {
                    return buyvol1;
                }

                public void setBuyvol1(double buyvol1) {
                    this.buyvol1 = buyvol1;
                }

                public double getBuyprice2() {
                    return buyprice2;
                }

                public void setBuyprice2(double buyprice2) {
                    this.buyprice2 = buyprice2;
                }

                public double getBuyvol2() {
                    return buyvol2;
                }

                public void setBuyvol2(double buyvol2) {
                    this.buyvol2 = buyvol2;
                }

                public double getBuyprice3() {
                    return buyprice3;
                }

                public void setBuyprice3(double buyprice3) {
                    this.buyprice3 = buyprice3;
                }

                public double getBuyvol3() {
                    return buyvol3;
                }

                public void setBuyvol3(double buyvol3) {
                    this.buyvol3 = buyvol3;
                }

                public double getBuyprice4() {
                    return buyprice4;
                }

                public void setBuyprice4(double buyprice4) {
                    this.buyprice4 = buyprice4;
                }

                public double getBuyvol4() {
                    return buyvol4;
                }

                public void setBuyvol4(double buyvol4) {
                    this.buyvol4 = buyvol4;
                }

                public double getBuyprice5() {
                    return buyprice5;
                }

                public void setBuyprice5(double buyprice5) {
                    this.buyprice5 = buyprice5;
                }

                public double getBuyvol5() {
                    return buyvol5;
                }

                public void setBuyvol5(double buyvol5) {
                    this.buyvol5 = buyvol5;
                }

                public double getSellprice1() {
                    return sellprice1;
                }

                public void setSellprice1(double sellprice1) {
                    this.sellprice1 = sellprice1;
                }

                public double getSellvol1() {
                    return sellvol1;
                }

                public void setSellvol1(double sellvol1) {
                    this.sellvol1 = sellvol1;
                }

                public double getSellprice2() {
                    return sellprice2;
                }

                public void setSellprice2(double sellprice2) {
                    this.sellprice2 = sellprice2;
                }

                public double getSellvol2() {
                    return sellvol2;
                }

                public void setSellvol2(double sellvol2) {
                    this.sellvol2 = sellvol2;
                }

                public double getSellprice3() {
                    return sellprice3;
                }

                public void setSellprice3(double sellprice3) {
                    this.sellprice3 = sellprice3;
                }

                public double getSellvol3() {
                    return sellvol3;
                }

                public void setSellvol3(double sellvol3) {
                    this.sellvol3 = sellvol3;
                }

                public double getSellprice4() {
                    return sellprice4;
                }

                public void setSellprice4(double sellprice4) {
                    this.sellprice4 = sellprice4;
                }

                public double getSellvol4() {
                    return sellvol4;
                }

                public void setSellvol4(double sellvol4) {
                    this.sellvol4 = sellvol4;
                }

                public double getSellprice5() {
                    return sellprice5;
                }

                public void setSellprice5(double sellprice5) {
                    this.sellprice5 = sellprice5;
                }

                public double getSellvol5() {
                    return sellvol5;
                }

                public void setSellvol5(double sellvol5) {
                    this.sellvol5 = sellvol5;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }

            /**
             * Twin of QuoteBean with the same forty-six fields, filled from the quote key of a
             * detailsSorted entry.
             */
            public static class QuoteBeanX {

                private String stkCode;
                private int mktcode;
                private String stkName;
                private double price;
                private double priceOpen;
                private double priceHigh;
                private double priceLow;
                private double priceLast;
                /**
                 * buy and sell are not derived from buyprice1 or sellprice1.
                 */
                private double buy;
                private double sell;
                private double buyprice1;
                private double buyvol1;
                private double buyprice2;
                private double buyvol2;
                private double buyprice3;
                private double buyvol3;
                private double buyprice4;
                private double buyvol4;
                private double buyprice5;
                private double buyvol5;
                private double sellprice1;
                private double sellvol1;
                private double sellprice2;
                private double sellvol2;
                private double sellprice3;
                private double sellvol3;
                private double sellprice4;
                private double sellvol4;
                private double sellprice5;
                private double sellvol5;
                private double avgPrice;
                private double volume;
                private double amount;
                private int tdate;
                private double priceChange2;
                private double priceChangeRate2;
                private double openChange;
                private double openChangeRate;
                private double highChangeRate;
                private double avgChangeRate;
                private double priceHighLowRate;
                private long tradeDate;
                private boolean rt;
                private double ltag;
                private double mv;
                private String key;

                public String getStkCode() {
                    return stkCode;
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

                public double getPriceOpen() {
                    return priceOpen;
                }

                public void setPriceOpen(double priceOpen) {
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

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getTdate() {
                    return tdate;
                }

                public void setTdate(int tdate) {
                    this.tdate = tdate;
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

                public long getTradeDate() {
                    return tradeDate;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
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

                public double getBuyprice1() {
                    return buyprice1;
                }

                public void setBuyprice1(double buyprice1) {
                    this.buyprice1 = buyprice1;
                }

                public double getBuyvol1() {
                    return buyvol1;
                }

                public void setBuyvol1(double buyvol1) {
                    this.buyvol1 = buyvol1;
                }

                public double getBuyprice2() {
                    return buyprice2;
                }

                public void setBuyprice2(double buyprice2) {
                    this.buyprice2 = buyprice2;
                }

                public double getBuyvol2() {
                    return buyvol2;
                }

                public void setBuyvol2(double buyvol2) {
                    this.buyvol2 = buyvol2;
                }

                public double getBuyprice3() {
                    return buyprice3;
                }

                public void setBuyprice3(double buyprice3) {
                    this.buyprice3 = buyprice3;
                }

                public double getBuyvol3() {
                    return buyvol3;
                }

                public void setBuyvol3(double buyvol3) {
                    this.buyvol3 = buyvol3;
                }

                public double getBuyprice4() {
                    return buyprice4;
                }

                public void setBuyprice4(double buyprice4) {
                    this.buyprice4 = buyprice4;
                }

                public double getBuyvol4() {
                    return buyvol4;
                }

                public void setBuyvol4(double buyvol4) {
                    this.buyvol4 = buyvol4;
                }

                public double getBuyprice5() {
                    return buyprice5;
                }

                public void setBuyprice5(double buyprice5) {
                    this.buyprice5 = buyprice5;
                }

                public double getBuyvol5() {
                    return buyvol5;
                }

                public void setBuyvol5(double buyvol5) {
                    this.buyvol5 = buyvol5;
                }

                public double getSellprice1() {
                    return sellprice1;
                }

                public void setSellprice1(double sellprice1) {
                    this.sellprice1 = sellprice1;
                }

                public double getSellvol1() {
                    return sellvol1;
                }

                public void setSellvol1(double sellvol1) {
                    this.sellvol1 = sellvol1;
                }

                public double getSellprice2() {
                    return sellprice2;
                }

                public void setSellprice2(double sellprice2) {
                    this.sellprice2 = sellprice2;
                }

                public double getSellvol2() {
                    return sellvol2;
                }

                public void setSellvol2(double sellvol2) {
                    this.sellvol2 = sellvol2;
                }

                public double getSellprice3() {
                    return sellprice3;
                }

                public void setSellprice3(double sellprice3) {
                    this.sellprice3 = sellprice3;
                }

                public double getSellvol3() {
                    return sellvol3;
                }

                public void setSellvol3(double sellvol3) {
                    this.sellvol3 = sellvol3;
                }

                public double getSellprice4() {
                    return sellprice4;
                }

                public void setSellprice4(double sellprice4) {
                    this.sellprice4 = sellprice4;
                }

                public double getSellvol4() {
                    return sellvol4;
                }

                public void setSellvol4(double sellvol4) {
                    this.sellvol4 = sellvol4;
                }

                public double getSellprice5() {
                    return sellprice5;
                }

                public void setSellprice5(double sellprice5) {
                    this.sellprice5 = sellprice5;
                }

                public double getSellvol5() {
                    return sellvol5;
                }

                public void setSellvol5(double sellvol5) {
                    this.sellvol5 = sellvol5;
                }


                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }
        }
    }


    /**
     * Reads the outer id that setId writes; named getStockId rather than getId, so callers looking
     * for a getId accessor on this field will not find one in this class.
     */
    public int getStockId() {
        return id;
    }

    /**
     * Writes the outer id only; entry ids inside details and detailsSorted are untouched.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boolean accessor with the is prefix, keeping the underscore from the field name.
     */
    public boolean isDefault_list() {
        return default_list;
    }

    public void setDefault_list(boolean default_list) {
        this.default_list = default_list;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored count; it does not call details.size(), so the two can differ.
     */
    public int getStkcount() {
        return stkcount;
    }

    public void setStkcount(int stkcount) {
        this.stkcount = stkcount;
    }

    public int getTdate() {
        return tdate;
    }

    public void setTdate(int tdate) {
        this.tdate = tdate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stored value only: after setDetails with a four-element list this still returns whatever was
     * stored before.
     */
    public int getDetailNum() {
        return detailNum;
    }

    public void setDetailNum(int detailNum) {
        this.detailNum = detailNum;
    }

    public String getNameD() {
        return nameD;
    }

    public void setNameD(String nameD) {
        this.nameD = nameD;
    }

    /**
     * Returns the stored list itself, not a copy: adding or removing through it changes this bean,
     * and it is null until Gson or setDetails fills it.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Keeps the caller's list by reference without copying, so later changes by the caller show
     * through getDetails; detailsSorted, stkcount and detailNum are left as they were.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * Returns the live detailsSorted list, null when the JSON had no such key.
     */
    public List<DetailsSortedBean> getDetailsSorted() {
        return detailsSorted;
    }

    /**
     * Stores the list by reference, like setDetails; details is not changed, so the two lists can
     * hold different stocks or orders.
     */
    public void setDetailsSorted(List<DetailsSortedBean> detailsSorted) {
        this.detailsSorted = detailsSorted;
    }


    /**
     * Declared after the accessors, which Java allows; Gson fills it from the key detailsSorted,
     * and an absent key leaves it null.
     */
    private List<DetailsSortedBean> detailsSorted;

}
