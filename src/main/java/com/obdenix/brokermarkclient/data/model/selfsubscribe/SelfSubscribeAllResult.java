/*
 * Models the response listing every subscription a user holds, split into hot, stock, analyst,
 * sector, advanced-search and keyword groups. Each group getter turns a missing list into a new
 * empty list that is not stored back. Most nested item types extend SelfSubscribeType and override
 * its hooks (display name, child id, child type or sub id, and a fixed group tag), so each group
 * can be handled through that shared base type. The keyword group is the exception: it wraps a
 * keyword-word list, whose items extend the base, and a type list, whose items do not. A synthetic
 * one-item "open" list is built on demand rather than read from the response.
 */
package com.obdenix.brokermarkclient.data.model.selfsubscribe;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class SelfSubscribeAllResult extends HttpResult {
    private List<HotSubsBean> hotSubs;
    private List<StockDetail> stockSubs;
    private List<AnalystDetail> analystSubs;
    private List<SectorSubsBean> sectorSubs;
    private List<AdvSubsBean> advSubs;
    private List<KeywordSubsBean> keywordSubs;

    public List<StockDetail> getStockSubs() {

        // A new empty list is created on each call when the field is null, so adding to it does
        // not change this object; call setStockSubs to keep items.
        return stockSubs == null ? new ArrayList<StockDetail>() : stockSubs;
    }

    public void setStockSubs(List<StockDetail> stockSubs) {
        this.stockSubs = stockSubs;
    }

    public List<HotSubsBean> getHotSubs() {
        return hotSubs == null ? new ArrayList<HotSubsBean>() : hotSubs;
    }

    public void setHotSubs(List<HotSubsBean> hotSubs) {
        this.hotSubs = hotSubs;
    }

    public List<AnalystDetail> getAnalystSubs() {
        return analystSubs == null ? new ArrayList<AnalystDetail>() : analystSubs;
    }

    public void setAnalystSubs(List<AnalystDetail> analystSubs) {
        this.analystSubs = analystSubs;
    }

    public List<SectorSubsBean> getSectorSubs() {
        return sectorSubs == null ? new ArrayList<SectorSubsBean>() : sectorSubs;
    }

    public void setSectorSubs(List<SectorSubsBean> sectorSubs) {
        this.sectorSubs = sectorSubs;
    }

    public List<KeywordSubsBean> getKeywordSubs() {
        return keywordSubs == null ? new ArrayList<KeywordSubsBean>() : keywordSubs;
    }

    public void setKeywordSubs(List<KeywordSubsBean> keywordSubs) {
        this.keywordSubs = keywordSubs;
    }

    /**
     * Not backed by any field and has no setter: every call builds a fresh one-element list, so
     * two calls return different list objects.
     */
    public List<SelfSubscribeType> getOpenList() {
        List<SelfSubscribeType> openList = new ArrayList<SelfSubscribeType>();
        // Type "open", an empty name and position -1, passed through the base constructor shared
        // by the group items.
        openList.add(new SelfSubscribeType("open", "", -1));
        return openList;
    }

    public List<AdvSubsBean> getAdvSubs() {
        return advSubs == null ? new ArrayList<AdvSubsBean>() : advSubs;
    }

    public void setAdvSubs(List<AdvSubsBean> advSubs) {
        this.advSubs = advSubs;
    }

    /**
     * A hot subscription, whose keytype serves as both child type and child id; its group tag is
     * "hot".
     */
    public static class HotSubsBean extends SelfSubscribeType {
        private String keytype;
        private String dispName;
        private String pageUrl;

        public HotSubsBean(String type, String name, int position) {
            super(type, name, position);
        }

        public String getKeytype() {
            return keytype == null ? "" : keytype;
        }

        public void setKeytype(String keytype) {
            this.keytype = keytype;
        }

        public String getDispName() {
            return dispName == null ? "" : dispName;
        }

        public void setDispName(String dispName) {
            this.dispName = dispName;
        }

        public String getPageUrl() {
            return pageUrl == null ? "" : pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        @Override
        public String getChildType() {
            // Both overrides read keytype through its getter, so a missing keytype yields ""
            // rather than null.
            return getKeytype();
        }

        @Override
        public String getChildId() {
            return getKeytype();
        }

        @Override
        public String getGroupType() {
            return "hot";
        }
    }

    /**
     * A subscribed stock, distinct from the selfstock StockDetail class of the same simple name.
     * The display name comes from stkname, the child id from stkcode, and the group tag is
     * "stock".
     */
    public static class StockDetail extends SelfSubscribeType {
        private String stkcode;
        private String stkname;

        public StockDetail(String type, String name, int position) {
            super(type, name, position);
        }

        public String getStkname() {
            return stkname == null ? "" : stkname;
        }

        public void setStkname(String stkname) {
            this.stkname = stkname;
        }

        public String getStkcode() {
            return stkcode == null ? "" : stkcode;
        }

        public void setStkcode(String stkcode) {
            this.stkcode = stkcode;
        }

        @Override
        public String getTypeName() {
            return getStkname();
        }

        @Override
        public String getChildId() {
            return getStkcode();
        }

        @Override
        public String getGroupType() {
            return "stock";
        }
    }

    /**
     * A subscribed analyst, whose child id is the inherited id rather than any field declared
     * here. The display name appends the inherited broker name in parentheses when present, and
     * the group tag is "analyst".
     */
    public static class AnalystDetail extends SelfSubscribeType {
        private String name;//分析师名字
        private String pinyin;//分析师拼音
        private String dispName;
        private String fullPinyin;
        private String industryName;
        private String certificateNumber;

        public AnalystDetail(String type, String name, int position) {
            super(type, name, position);
        }

        public String getName() {
            // Treats the literal text "null" the same as a real null, so a server value of "null"
            // displays as "" instead of the word.
            return name == null || "null".equals(name) ? "" : name;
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

        public String getDispName() {
            return dispName;
        }

        public void setDispName(String dispName) {
            this.dispName = dispName;
        }

        public String getFullPinyin() {
            return fullPinyin;
        }

        public void setFullPinyin(String fullPinyin) {
            this.fullPinyin = fullPinyin;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getCertificateNumber() {
            return certificateNumber;
        }

        public void setCertificateNumber(String certificateNumber) {
            this.certificateNumber = certificateNumber;
        }

        @Override
        public String getTypeName() {
            String brokerName = getBrokerName();
            // TextUtils.isEmpty is true for null or "", so with name "A" and broker "B" the result
            // is "A(B)", while with no broker it is just "A".
            if (TextUtils.isEmpty(brokerName))
                return getName();
            else
                return getName() + "(" + brokerName + ")";
        }

        @Override
        public String getChildId() {
            return getId();
        }

        @Override
        public String getGroupType() {
            return "analyst";
        }
    }

    /**
     * A subscribed sector search, whose display name and child id come from searchName and
     * searchId; the group tag is "sector".
     */
    public static class SectorSubsBean extends SelfSubscribeType {
        private String searchId;
        private SearchDetailBean searchDetail;
        private String searchName;

        public SectorSubsBean(String type, String name, int position) {
            super(type, name, position);
        }

        public String getSearchId() {
            return searchId == null ? "" : searchId;
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        public String getSearchName() {
            return searchName == null ? "" : searchName;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        public SearchDetailBean getSearchDetail() {
            // When absent, a new empty detail is returned whose getters all yield "", so callers
            // can chain calls without null checks; the new detail is not stored.
            return searchDetail == null ? new SearchDetailBean() : searchDetail;
        }

        public void setSearchDetail(SearchDetailBean searchDetail) {
            this.searchDetail = searchDetail;
        }

        @Override
        public String getTypeName() {
            return getSearchName();
        }

        @Override
        public String getChildId() {
            return getSearchId();
        }

        @Override
        public String getGroupType() {
            return "sector";
        }

        public static class SearchDetailBean {
            private String searchId;
            private String industry;
            private String docColumn;

            public String getSearchId() {
                return searchId == null ? "" : searchId;
            }

            public void setSearchId(String searchId) {
                this.searchId = searchId;
            }

            public String getIndustry() {
                return industry == null ? "" : industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public String getDocColumn() {
                return docColumn == null ? "" : docColumn;
            }

            public void setDocColumn(String docColumn) {
                this.docColumn = docColumn;
            }
        }
    }

    /**
     * Not a SelfSubscribeType itself, it wraps one keyword subscription's push method, timestamps
     * and two child lists. Both list getters return a new unsaved empty list when the field is
     * null.
     */
    public static class KeywordSubsBean {

        /**
         * createTime : 1630047247312
         * updateTime : 1630047247312
         * pushMethod : days
         * keywordSubWords : []
         * keywordSubTypes : []
         */

        private String userId;
        private long createTime;
        private long updateTime;
        private String pushMethod;
        private List<KeywordSubWordsBean> keywordSubWords;
        private List<KeywordSubTypesBean> keywordSubTypes;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getPushMethod() {
            return pushMethod;
        }

        public void setPushMethod(String pushMethod) {
            this.pushMethod = pushMethod;
        }

        public List<KeywordSubWordsBean> getKeywordSubWords() {
            return keywordSubWords == null ? new ArrayList<KeywordSubWordsBean>() : keywordSubWords;
        }

        public void setKeywordSubWords(List<KeywordSubWordsBean> keywordSubWords) {
            this.keywordSubWords = keywordSubWords;
        }

        public List<KeywordSubTypesBean> getKeywordSubTypes() {
            return keywordSubTypes == null ? new ArrayList<KeywordSubTypesBean>() : keywordSubTypes;
        }

        public void setKeywordSubTypes(List<KeywordSubTypesBean> keywordSubTypes) {
            this.keywordSubTypes = keywordSubTypes;
        }

        /**
         * A single subscribed keyword. It is the only type in this file that also overrides
         * getChildSubId, returning its subId; the child id is the inherited id, the display name
         * is the keyword, and the group tag is "keyword".
         */
        public static class KeywordSubWordsBean extends SelfSubscribeType {
            /**
             * id : 1
             * subId : 0
             * keyword : 你好
             * createTime : 1630047247312
             * updateTime : 1630047247312
             */


            private String subId;
            private String userId;
            private String keyword;// 关键字
            private long createTime;
            private long updateTime;

            public KeywordSubWordsBean(String type, String name, int position) {
                super(type, name, position);
            }

            public String getSubId() {
                // Null becomes "", so getChildSubId never passes null on to callers.
                return subId == null ? "" : subId;
            }

            public void setSubId(String subId) {
                this.subId = subId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getKeyword() {
                return keyword == null ? "" : keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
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

            @Override
            public String getTypeName() {
                return getKeyword();
            }

            @Override
            public String getChildId() {
                return getId();
            }

            @Override
            public String getChildSubId() {
                return getSubId();
            }

            @Override
            public String getGroupType() {
                return "keyword";
            }
        }

        /**
         * A plain data holder that does not extend the base; every getter here returns the raw
         * field, so null stays null.
         */
        public static class KeywordSubTypesBean {
            /**
             * id : 1
             * subId : 0
             * type : report
             * createTime : 1630047247312
             * updateTime : 1630047247312
             */

            private String id;
            private String subId;
            private String userId;
            private String type;
            private long createTime;
            private long updateTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubId() {
                return subId;
            }

            public void setSubId(String subId) {
                this.subId = subId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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
        }
    }

    /**
     * An advanced-search subscription, whose display name and child id come from searchName and
     * searchId. Its group tag is "report", not a tag derived from the class name.
     */
    public static class AdvSubsBean extends SelfSubscribeType {

        /**
         * searchId : cscz4qoq28cyj
         * searchName : AA
         */

        private String searchId;
        private String searchName;

        public AdvSubsBean(String type, String name, int position) {
            super(type, name, position);
        }

        public String getSearchId() {
            return searchId == null ? "" : searchId;
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        public String getSearchName() {
            return searchName == null ? "" : searchName;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        @Override
        public String getTypeName() {
            return getSearchName();
        }

        @Override
        public String getChildId() {
            return getSearchId();
        }

        @Override
        public String getGroupType() {
            return "report";
        }
    }
}
