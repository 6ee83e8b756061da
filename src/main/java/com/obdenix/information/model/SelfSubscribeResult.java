/*
 * Models the subscription overview response: separate lists for advanced searches, analysts, hot
 * keywords, keywords, sectors and stocks, plus the order in which the groups are shown. Each entry
 * type extends SelfSubscribeType and maps its own fields onto the shared accessors getGroupType,
 * getChildId and getTypeName, and in some cases getChildSubId or getChildType, so one display path
 * can treat every group alike. List getters replace a missing list with a fresh empty one.
 * getSubscribeSorts adds a "push" sort entry to the received order and remembers it through the
 * transient pushSort field.
 */
package com.obdenix.information.model;

import android.text.TextUtils;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.utils.ExStringUtils;

import java.util.ArrayList;

/***
 * 资讯/自选
 * **/
public class SelfSubscribeResult extends HttpResult {
    private ArrayList<AdvSubsBean> advSubs;//高级搜索订阅
    private ArrayList<AnalystDetail> analystSubs;//分析师订阅
    private ArrayList<HotSubsBean> hotSubs;//热门关键词订阅
    private ArrayList<KeywordSubsBean> keywordSubWords;//关键词订阅
    private ArrayList<SectorSubsBean> sectorSubs;//板块top订阅
    private ArrayList<StockDetail> stockSubs;//个股订阅
    private ArrayList<SortBean> subscribeSorts;//排序信息
    /**
     * Transient, so Gson and Java serialization skip it; it keeps the one SortBean that
     * getSubscribeSorts appended, letting later calls see it is already in the list.
     */
    private transient SortBean pushSort;

    /**
     * When the field is null, this and the other list getters return a new empty list that is not
     * stored, so items added to it are lost. A non-null list is returned directly, and changes to
     * it persist.
     */
    public ArrayList<AdvSubsBean> getAdvSubs() {
        if(advSubs==null){
            return new ArrayList<>();
        }
        return advSubs;
    }

    public ArrayList<AnalystDetail> getAnalystSubs() {
        if(analystSubs==null){
            return new ArrayList<>();
        }
        return analystSubs;
    }

    public ArrayList<HotSubsBean> getHotSubs() {
        if(hotSubs==null){
            return new ArrayList<>();
        }
        return hotSubs;
    }

    public ArrayList<KeywordSubsBean> getKeywordSubWords() {
        if(keywordSubWords==null){
            return new ArrayList<>();
        }
        return keywordSubWords;
    }

    /**
     * 打开
     * **/
    public ArrayList<SelfSubscribeType> getOpenList() {
        // Each call builds a new one-item list holding a SelfSubscribeType with type "open", an
        // empty name and -1 passed as isFolder; no response data is read.
        ArrayList<SelfSubscribeType> typeList=new ArrayList<>();
        SelfSubscribeType open=new SelfSubscribeType("open","",-1);
        typeList.add(open);
        return typeList;
    }

    /**
     * 推送
     * **/
    public ArrayList<SelfSubscribeType> getPushList() {
        // Same shape as getOpenList, with type "push" in place of "open".
        ArrayList<SelfSubscribeType> typeList=new ArrayList<>();
        SelfSubscribeType push=new SelfSubscribeType("push","",-1);
        typeList.add(push);
        return typeList;
    }

    public ArrayList<SectorSubsBean> getSectorSubs() {
        if(sectorSubs==null){
            return new ArrayList<>();
        }
        return sectorSubs;
    }

    public ArrayList<StockDetail> getStockSubs() {
        if(stockSubs==null){
            return new ArrayList<>();
        }
        return stockSubs;
    }

    /**
     * When the stored list has any entries, the first call appends one "push" SortBean to it; later
     * calls on the same list add nothing more. A null or empty list is returned as is, null
     * included.
     */
    public ArrayList<SortBean> getSubscribeSorts() {
        // contains uses equals, which SortBean does not override, so the check finds the very
        // object appended earlier. If setSubscribeSorts later installs a different list, pushSort
        // is not in it and a fresh push entry is appended there. Example: received [a, b] becomes
        // [a, b, push] on the first call and stays at three items on the second.
        if(subscribeSorts!=null&&subscribeSorts.size()>0&&(pushSort==null||!subscribeSorts.contains(pushSort))){
            SortBean e=new SortBean();
            e.setType("push");
            subscribeSorts.add(e);
            pushSort=e;
        }
        return subscribeSorts;
    }

    public void setAdvSubs(ArrayList<AdvSubsBean> advSubs) {
        this.advSubs = advSubs;
    }

    public void setAnalystSubs(ArrayList<AnalystDetail> analystSubs) {
        this.analystSubs = analystSubs;
    }

    public void setHotSubs(ArrayList<HotSubsBean> hotSubs) {
        this.hotSubs = hotSubs;
    }

    public void setKeywordSubWords(ArrayList<KeywordSubsBean> keywordSubWords) {
        this.keywordSubWords = keywordSubWords;
    }

    public void setSectorSubs(ArrayList<SectorSubsBean> sectorSubs) {
        this.sectorSubs = sectorSubs;
    }

    public void setStockSubs(ArrayList<StockDetail> stockSubs) {
        this.stockSubs = stockSubs;
    }

    public void setSubscribeSorts(ArrayList<SortBean> subscribeSorts) {
        this.subscribeSorts = subscribeSorts;
    }

    /**
     * Holds one group type name; getType passes the raw value through ExStringUtils.getString.
     */
    public static class SortBean {
        private String type;

        public String getType() {
            return ExStringUtils.getString(type);
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Advanced-search subscription: reports group type "ADV", uses searchId as child id and
     * searchName as display name.
     */
    public static class AdvSubsBean extends SelfSubscribeType{
        private String searchId;
        private String searchName;

        /**
         * Each entry subclass only forwards these three values to the SelfSubscribeType
         * constructor.
         */
        public AdvSubsBean(String type, String name, int isFolder) {
            super(type, name, isFolder);
        }

        /**
         * Only this group type is upper case; the others in this file are lower case, and callers
         * matching on these strings must use the exact spelling.
         */
        @Override
        public String getGroupType() {
            //advSubs
            return "ADV";
        }

        @Override
        public String getChildId() {
            return getSearchId();
        }

        @Override
        public String getTypeName() {
            return getSearchName();
        }

        public String getSearchId() {
            return ExStringUtils.getString(searchId);
        }

        public String getSearchName() {
            return ExStringUtils.getString(searchName);
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }
    }

    /**
     * Keyword subscription: the child id comes from the inherited getId, the display name is the
     * keyword, and getChildSubId exposes subId.
     */
    public static class KeywordSubsBean extends SelfSubscribeType{
        private String keyword;
        private String subId;

        public KeywordSubsBean(String type, String name, int isFolder) {
            super(type, name, isFolder);
        }

        /**
         * As in every subclass here, the group type is a fixed literal, independent of the type
         * passed to the constructor.
         */
        @Override
        public String getGroupType() {
            return "keyword";
        }

        @Override
        public String getChildId() {
            return getId();
        }

        @Override
        public String getTypeName() {
            return getKeyword();
        }

        @Override
        public String getChildSubId() {
            return getSubId();
        }

        public String getKeyword() {
            return ExStringUtils.getString(keyword);
        }

        public String getSubId() {
            return ExStringUtils.getString(subId);
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }
    }

    /**
     * Sector subscription: the child id is searchId, the display name is searchName, and the group
     * type is "sector".
     */
    public static class SectorSubsBean extends SelfSubscribeType{
        private SearchDetailBean searchDetail;
        private String searchId;
        private String searchName;

        public SectorSubsBean(String type, String name, int isFolder) {
            super(type, name, isFolder);
        }

        @Override
        public String getChildId() {
            return getSearchId();
        }

        @Override
        public String getTypeName() {
            return getSearchName();
        }

        @Override
        public String getGroupType() {
            //sectorSubs
            return "sector";
        }

        /**
         * Substitutes a new empty SearchDetailBean when none was received, without storing it, so
         * its three getters then return whatever ExStringUtils.getString gives for a null field.
         */
        public SearchDetailBean getSearchDetail() {
            if(searchDetail==null){
                return new SearchDetailBean();
            }
            return searchDetail;
        }

        public String getSearchId() {
            return ExStringUtils.getString(searchId);
        }

        public String getSearchName() {
            return ExStringUtils.getString(searchName);
        }

        public void setSearchDetail(SearchDetailBean searchDetail) {
            this.searchDetail = searchDetail;
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        /**
         * Every getter routes its field through ExStringUtils.getString instead of returning it
         * raw.
         */
        public static class SearchDetailBean {
            private String docColumn;
            private String industry;
            private String searchId;

            public String getDocColumn() {
                return ExStringUtils.getString(docColumn);
            }

            public String getIndustry() {
                return ExStringUtils.getString(industry);
            }

            public String getSearchId() {
                return ExStringUtils.getString(searchId);
            }

            public void setDocColumn(String docColumn) {
                this.docColumn = docColumn;
            }


            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public void setSearchId(String searchId) {
                this.searchId = searchId;
            }
        }
    }

    /**
     * Analyst subscription: the child id comes from the inherited getId, and the display name
     * combines the analyst's name with the broker name.
     */
    public static class AnalystDetail extends SelfSubscribeType{
        private String brokerId;
        private String brokerName;
        private String name;


        /**
         * The name argument goes only to SelfSubscribeType; this class's own name field, read by
         * getName, is not assigned here and comes from setName or from the response.
         */
        public AnalystDetail(String type, String name, int isFolder) {
            super(type, name, isFolder);
        }

        @Override
        public String getGroupType() {
            //analystSubs
            return "analyst";
        }

        public String getBrokerId() {
            return ExStringUtils.getString(brokerId);
        }

        public String getBrokerName() {
            return ExStringUtils.getString(brokerName);
        }

        @Override
        public String getChildId() {
            return getId();
        }

        public String getName() {
            return ExStringUtils.getString(name);
        }

        /**
         * With name A and brokerName B the result is "A(B)"; when the broker name is empty, only
         * the name is returned.
         */
        @Override
        public String getTypeName() {
            String bName=getBrokerName();
            if(TextUtils.isEmpty(bName)){
                return getName();
            }else {
                return getName() + "("+bName+")";
            }
        }

        public void setBrokerId(String brokerId) {
            this.brokerId = brokerId;
        }

        public void setBrokerName(String brokerName) {
            this.brokerName = brokerName;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Hot keyword subscription: keytype serves as both the child id and the child type, and
     * getTypeName is not overridden, so the display name comes from SelfSubscribeType.
     */
    public static class HotSubsBean extends SelfSubscribeType {
        private String dispName;
        private String keytype;
        private String pageUrl;

        public HotSubsBean(String type, String name, int isFolder) {
            super(type, name, isFolder);
        }


        @Override
        public String getGroupType() {
            //hotSubs
            return "hot";
        }

        @Override
        public String getChildId() {
            return getKeytype();
        }

        @Override
        public String getChildType() {
            return getKeytype();
        }

        public String getDispName() {
            return ExStringUtils.getString(dispName);
        }

        public String getKeytype() {
            return ExStringUtils.getString(keytype);
        }

        public String getPageUrl() {
            return ExStringUtils.getString(pageUrl);
        }

        public void setDispName(String dispName) {
            this.dispName = dispName;
        }

        public void setKeytype(String keytype) {
            this.keytype = keytype;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }

    /**
     * Stock subscription: group type "stock", child id stkcode, display name stkname.
     */
    public static class StockDetail extends SelfSubscribeType{
        private String stkcode;
        private String stkname;


        public StockDetail(String type, String name, int isFolder) {
            super(type, name, isFolder);
        }

        @Override
        public String getGroupType() {
            //stockSubs;
            return "stock";
        }

        @Override
        public String getChildId() {
            return getStkcode();
        }

        public String getStkcode() {
            return ExStringUtils.getString(stkcode);
        }

        public String getStkname() {
            return ExStringUtils.getString(stkname);
        }

        @Override
        public String getTypeName() {
            return getStkname();
        }

        public void setStkcode(String stkcode) {
            this.stkcode = stkcode;
        }

        public void setStkname(String stkname) {
            this.stkname = stkname;
        }


    }
}
