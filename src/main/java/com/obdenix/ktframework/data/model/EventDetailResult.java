/*
 * Models an event-detail response: the HttpResult fields plus the event's identity, sub-type
 * strings, per-stock change data, titled text sections and a custom detail hit. eventTypeStockCHGs
 * is declared Object and keeps whatever JSON shape arrives, while handleEventTypeStockCHGs holds a
 * typed EventTypeStockCHGsBean. No code here fills one from the other. Every nested type
 * implements Serializable, as the outer class does, and Detail objects map numeric JSON keys to
 * named fields.
 */
package com.obdenix.ktframework.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 事件详情请求返回结果
 */
public class EventDetailResult extends HttpResult implements Serializable {
    private String subTypes;
    private String sentenceByType;
    private EventBean event;
    /**
     * As an Object field, this is filled by Gson with its generic form of the JSON (a map, list,
     * string, number or boolean), so readers must check the runtime type. For Java serialization
     * of this result to succeed, whatever is stored here must also be Serializable.
     */
    private Object eventTypeStockCHGs;
    /**
     * The typed counterpart, set separately; it wraps an EventTypeCHGsBean under the key detail.
     */
    private EventTypeStockCHGsBean handleEventTypeStockCHGs;
    private EventTypeCHGsBean eventTypeCHGs;
    private ArrayList<ContentsBean> contents;
    private CommonEsBean customDetail;

    public ArrayList<ContentsBean> getContents() {
        return contents;
    }

    public CommonEsBean getCustomDetail() {
        return customDetail;
    }

    public EventBean getEvent() {
        return event;
    }

    public EventTypeCHGsBean getEventTypeCHGs() {
        return eventTypeCHGs;
    }

    public Object getEventTypeStockCHGs() {
        return eventTypeStockCHGs;
    }

    public EventTypeStockCHGsBean getHandleEventTypeStockCHGs() {
        return handleEventTypeStockCHGs;
    }

    public String getSentenceByType() {
        return sentenceByType;
    }

    public String getSubTypes() {
        return subTypes;
    }

    public void setContents(ArrayList<ContentsBean> contents) {
        this.contents = contents;
    }

    public void setCustomDetail(CommonEsBean customDetail) {
        this.customDetail = customDetail;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public void setEventTypeCHGs(EventTypeCHGsBean eventTypeCHGs) {
        this.eventTypeCHGs = eventTypeCHGs;
    }

    public void setEventTypeStockCHGs(Object eventTypeStockCHGs) {
        this.eventTypeStockCHGs = eventTypeStockCHGs;
    }

    public void setHandleEventTypeStockCHGs(EventTypeStockCHGsBean handleEventTypeStockCHGs) {
        this.handleEventTypeStockCHGs = handleEventTypeStockCHGs;
    }

    public void setSentenceByType(String sentenceByType) {
        this.sentenceByType = sentenceByType;
    }

    public void setSubTypes(String subTypes) {
        this.subTypes = subTypes;
    }

    public static class EventBean implements Serializable {
        private String id;
        private String reportId;
        private String eventTitle;

        public String getEventTitle() {
            return eventTitle;
        }

        public String getId() {
            return id;
        }

        public String getReportId() {
            return reportId;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

    }

    public static class EventTypeStockCHGsBean implements Serializable {

        /**
         * detail reuses EventTypeCHGsBean, so the stock code, the name and both Detail entries
         * have the same shape here as in eventTypeCHGs.
         */
        private EventTypeCHGsBean detail;

        public EventTypeCHGsBean getDetail() {
            return detail;
        }

        public void setDetail(EventTypeCHGsBean detail) {
            this.detail = detail;
        }
    }

    public static class EventTypeCHGsBean implements Serializable {
        private String stkcode;
        private String stkname;

        @SerializedName("0") private Detail _$0;
        @SerializedName("1") private Detail _$1;

        public String getStkcode() {
            return stkcode;
        }

        public String getStkname() {
            return stkname;
        }

        public Detail get_$0() {
            // A missing entry yields a new empty Detail on every call rather than null. That
            // object is not stored, so values set on it are lost and each call returns a distinct
            // instance.
            return _$0 == null ? new Detail() : _$0;
        }

        public Detail get_$1() {
            return _$1 == null ? new Detail() : _$1;
        }

        public void setStkcode(String stkcode) {
            this.stkcode = stkcode;
        }

        public void setStkname(String stkname) {
            this.stkname = stkname;
        }

        public void set_$0(Detail _$0) {
            this._$0 = _$0;
        }

        public void set_$1(Detail _$1) {
            this._$1 = _$1;
        }
    }

    public static class Detail implements Serializable {
        /**
         * The stockCount fields carry the same suffixes as the numeric keys below, but they are
         * separate String values that no code here links to them.
         */
        private String stockCount1;
        private String stockCount3;
        private String stockCount30;
        private String stockCount7;

        /**
         * These bind the JSON keys "1", "3", "30" and "7". Being boxed Double, each is null when
         * its key is absent, and unboxing it to double then throws NullPointerException.
         */
        @SerializedName("1") private Double _$1;
        @SerializedName("3") private Double _$3;
        @SerializedName("30") private Double _$30;
        @SerializedName("7") private Double _$7;

        public String getStockCount1() {
            return stockCount1;
        }

        public String getStockCount3() {
            return stockCount3;
        }

        public String getStockCount30() {
            return stockCount30;
        }

        public String getStockCount7() {
            return stockCount7;
        }

        public Double get_$1() {
            return _$1;
        }

        public Double get_$3() {
            return _$3;
        }

        public Double get_$30() {
            return _$30;
        }

        public Double get_$7() {
            return _$7;
        }

        public void setStockCount1(String stockCount1) {
            this.stockCount1 = stockCount1;
        }

        public void setStockCount3(String stockCount3) {
            this.stockCount3 = stockCount3;
        }

        public void setStockCount30(String stockCount30) {
            this.stockCount30 = stockCount30;
        }

        public void setStockCount7(String stockCount7) {
            this.stockCount7 = stockCount7;
        }

        public void set_$1(Double _$1) {
            this._$1 = _$1;
        }

        public void set_$3(Double _$3) {
            this._$3 = _$3;
        }

        public void set_$30(Double _$30) {
            this._$30 = _$30;
        }

        public void set_$7(Double _$7) {
            this._$7 = _$7;
        }
    }

    /**
     * One titled text section; the contents list keeps these sections in JSON array order.
     */
    public static class ContentsBean implements Serializable {
        private String title;
        private String content;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
