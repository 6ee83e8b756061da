/*
 * Models the push-subscription settings response: a delivery status, the rtqAlertmethod switch and
 * a SubscribeMapBean that groups subscriptions into per-category lists read from the response by
 * Gson. The string constants give the values and type names shared with the rest of the program.
 * Three of them also serve as the @SerializedName keys of SubscribeMapBean, which ties the two
 * together. Each list entry is a SubscribesBean, which can nest further entries in its sourceList.
 */
package com.obdenix.information.model;

import com.google.gson.annotations.SerializedName;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/***
 * 资讯/自选
 * **/
public class SelfSubscribePushResult extends HttpResult {
    /**
     * The class itself compares no field against these constants; RTQ_OPEN and RTQ_CLOSE are the
     * two rtqAlertmethod values described on that field's comment.
     */
    public static final String ALL_OPEN = "A";//所有类型不屏蔽提醒
    public static final String ALL_CLOSE = "U";//所有类型不提醒
    public static final String RTQ_OPEN = "IMMEDIATE";//行情即时提醒
    public static final String RTQ_CLOSE = "OFF";//关闭行情即时提醒
    /**
     * TYPE_ADV, TYPE_STOCK and TYPE_SECTOR are also the JSON keys of three SubscribeMapBean lists,
     * so changing one of these values changes which response key fills that list.
     */
    public static final String TYPE_ADV = "ADV";//高级检索订阅
    public static final String TYPE_MY_STOCK = "MYSTOCK";//我的股票
    public static final String TYPE_STOCK = "STOCK";//股票
    public static final String TYPE_KEYWORD = "KEYWORD";//关键词
    public static final String TYPE_SECTOR = "SECTOR";//板块
    public static final String TYPE_ANALYST = "ANALYST";//分析师
    public static final String TYPE_RTQ = "RTQ";
    private DeliveryStatusBean deliveryStatus;
    private String rtqAlertmethod;//当rtqAlertmethod为‘IMMEDIATE’时，是“行情即时提醒”开，"OFF"是"行情即时提醒"关
    private SubscribeMapBean subscribeMap;//	消息订阅内容

    public DeliveryStatusBean getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getRtqAlertmethod() {
        return rtqAlertmethod;
    }

    /**
     * When no map was received, returns a new empty SubscribeMapBean whose lists are all null. It
     * is not stored, so anything set on it is lost and each such call gives a different object.
     */
    public SubscribeMapBean getSubscribeMap() {
        if (subscribeMap == null) {
            return new SubscribeMapBean();
        }
        return subscribeMap;
    }

    public void setDeliveryStatus(DeliveryStatusBean deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setRtqAlertmethod(String rtqAlertmethod) {
        this.rtqAlertmethod = rtqAlertmethod;
    }

    public void setSubscribeMap(SubscribeMapBean subscribeMap) {
        this.subscribeMap = subscribeMap;
    }

    public static class SubscribeMapBean {

        @SerializedName(TYPE_ADV)
        private ArrayList<SubscribesBean> advList;//	高级搜索
        /**
         * The analyst and keyword lists use the literal keys "ANALYSTS" and "NEWKEYWORD", which
         * differ from TYPE_ANALYST and TYPE_KEYWORD, so those constants cannot be swapped in here.
         */
        @SerializedName("ANALYSTS")
        private ArrayList<SubscribesBean> analystList;//	B -- 分析师
        @SerializedName("NEWKEYWORD")
        private ArrayList<SubscribesBean> keywordList;//N 关键字
        @SerializedName(TYPE_STOCK)
        private ArrayList<SubscribesBean> stockList;//	B -- 股票
        @SerializedName(TYPE_SECTOR)
        private ArrayList<SubscribesBean> sectorList;//	S -- 板块
        private ArrayList<SubscribesBean> savedStockList;//	我的股票

        /**
         * Each list getter returns null when its key was missing from the response.
         */
        public ArrayList<SubscribesBean> getAdvList() {
            return advList;
        }

        public ArrayList<SubscribesBean> getAnalystList() {
            return analystList;
        }

        public ArrayList<SubscribesBean> getKeywordList() {
            return keywordList;
        }

        public ArrayList<SubscribesBean> getSavedStockList() {
            return savedStockList;
        }

        public ArrayList<SubscribesBean> getSectorList() {
            return sectorList;
        }

        public ArrayList<SubscribesBean> getStockList() {
            return stockList;
        }

        public void setAdvList(ArrayList<SubscribesBean> advList) {
            this.advList = advList;
        }

        public void setAnalystList(ArrayList<SubscribesBean> analystList) {
            this.analystList = analystList;
        }

        public void setKeywordList(ArrayList<SubscribesBean> keywordList) {
            this.keywordList = keywordList;
        }

        public void setSavedStockList(ArrayList<SubscribesBean> savedStockList) {
            this.savedStockList = savedStockList;
        }

        public void setSectorList(ArrayList<SubscribesBean> sectorList) {
            this.sectorList = sectorList;
        }

        public void setStockList(ArrayList<SubscribesBean> stockList) {
            this.stockList = stockList;
        }

        /**
         * One subscription entry; sourceList holds entries of the same type, so the structure can
         * nest to any depth. When a key is absent the primitive fields keep their defaults,
         * groupIndex 0 and pushed false.
         */
        public static class SubscribesBean {
            private int groupIndex;//index
            private String groupName;//分组名
            private String id;//id
            private String keySource;
            private boolean pushed;//推送
            private String rate;//个股提醒等级
            private String searchName;//STKCODE,高级搜索的浓缩条件名字
            private ArrayList<SubscribesBean> sourceList;
            /**
             * The type values listed in the comment line up with the TYPE_ constants above.
             */
            private String type;//	STOCK:股票,SECTOR:板块,ANALYST:分析师,TYPE_KEYWORD:关键字,ADV:高级检索

            public int getGroupIndex() {
                return groupIndex;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getId() {
                return id;
            }

            public String getKeySource() {
                return keySource;
            }

            public String getRate() {
                return rate;
            }

            public String getSearchName() {
                return searchName;
            }

            public ArrayList<SubscribesBean> getSourceList() {
                return sourceList;
            }

            public String getType() {
                return type;
            }

            public boolean isPushed() {
                return pushed;
            }

            public void setGroupIndex(int groupIndex) {
                this.groupIndex = groupIndex;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setKeySource(String keySource) {
                this.keySource = keySource;
            }

            public void setPushed(boolean pushed) {
                this.pushed = pushed;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setSearchName(String searchName) {
                this.searchName = searchName;
            }

            public void setSourceList(ArrayList<SubscribesBean> sourceList) {
                this.sourceList = sourceList;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Wraps only the current subscription status string, returned unchanged.
     */
    public static class DeliveryStatusBean {
        private String status;//订阅当前状态

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
