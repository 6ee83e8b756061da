package com.obdenix.brokermarkclient.data.model.event;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件详情：事件、内容段落、事件类型与个股的历史发生次数（stockCount*）及 1/3/7/30 日平均收益与相对收益（JSON 键 "0"、"1" 下）。
 */
public class EventDetailResult extends HttpResult implements Serializable {

    public ArrayList<ContentsBean> contents;
    public EventTypeCHGsBean eventTypeCHGs;
    public EventBean event;
    public EventTypeStockCHGsBean eventTypeStockCHGs;
    public String subTypes;
    public String sentenceByType;

    public ArrayList<ContentsBean> getContents() {
        return contents;
    }

    public EventTypeCHGsBean getEventTypeCHGs() {
        return eventTypeCHGs;
    }

    public EventBean getEvent() {
        return event;
    }

    public EventTypeStockCHGsBean getEventTypeStockCHGs() {
        return eventTypeStockCHGs;
    }

    public String getSubTypes() {
        return subTypes;
    }

    public void setSubTypes(String subTypes) {
        this.subTypes = subTypes;
    }

    public void setSentenceByType(String sentenceByType) {
        this.sentenceByType = sentenceByType;
    }

    public void setContents(ArrayList<ContentsBean> contents) {
        this.contents = contents;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public void setEventTypeCHGs(EventTypeCHGsBean eventTypeCHGs) {
        this.eventTypeCHGs = eventTypeCHGs;
    }

    public void setEventTypeStockCHGs(EventTypeStockCHGsBean eventTypeStockCHGs) {
        this.eventTypeStockCHGs = eventTypeStockCHGs;
    }

    public static class EventBean implements Serializable {

        public Long id;
        public String eventTitle;
        public Long reportId;

        public Long getId() {
            return id;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public Long getReportId() {
            return reportId;
        }

    }

    public static class EventTypeCHGsBean implements Serializable {

        @SerializedName("0")

        public Detail _$0;
        @SerializedName("1")
        public Detail _$1;

        public Detail get_$0() {
            return _$0;
        }

        public Detail get_$1() {
            return _$1;
        }

    }

    public static class EventTypeStockCHGsBean implements Serializable {

        public EventDetailResult.EventTypeStockCHGsBean.EventStockDetail detail;

        public EventDetailResult.EventTypeStockCHGsBean.EventStockDetail getDetail() {
            return detail;
        }

        public static class EventStockDetail implements Serializable {

            public String stkname;
            public String stkcode;
            @SerializedName("0")
            public Detail _$0;
            @SerializedName("1")
            public Detail _$1;

            public String getStkname() {
                return stkname;
            }

            public String getStkcode() {
                return stkcode;
            }

            public Detail get_$0() {
                return _$0;
            }

            public Detail get_$1() {
                return _$1;
            }

        }

    }

    public static class ContentsBean implements Serializable {

        public String title;
        public String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

    }

    public static class Detail implements Serializable {

        public Integer stockCount1;
        public Integer stockCount3;
        public Integer stockCount7;
        public Integer stockCount30;
        @SerializedName("1")
        public Double _$1;
        @SerializedName("3")
        public Double _$3;
        @SerializedName("7")
        public Double _$7;
        @SerializedName("30")
        public Double _$30;

        public Integer getStockCount1() {
            return stockCount1;
        }

        public Integer getStockCount3() {
            return stockCount3;
        }

        public Integer getStockCount7() {
            return stockCount7;
        }

        public Integer getStockCount30() {
            return stockCount30;
        }

        public Double get_$1() {
            return _$1;
        }

        public Double get_$3() {
            return _$3;
        }

        public Double get_$7() {
            return _$7;
        }

        public Double get_$30() {
            return _$30;
        }

    }

}
