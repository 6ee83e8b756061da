/*
 * Response listing events: the HttpResult fields plus an ordered list of EventsBean entries, each
 * with a title, a report id and a date kept as a string.
 */
package com.obdenix.ktframework.data.model;

import java.util.ArrayList;

/**
 * 事件列表请求返回结果
 */
public class EventStockListResult extends HttpResult {
    private ArrayList<EventsBean> events;

    public ArrayList<EventsBean> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<EventsBean> events) {
        this.events = events;
    }

    /**
     * Unlike the nested beans in EventDetailResult, this one does not implement Serializable.
     */
    public static class EventsBean {

        private String eventTitle;
        private String reportId;
        /**
         * The date stays text; nothing here parses it or orders entries by it.
         */
        private String eventDate_str;

        public String getEventDate_str() {
            return eventDate_str;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public String getReportId() {
            return reportId;
        }

        public void setEventDate_str(String eventDate_str) {
            this.eventDate_str = eventDate_str;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }
    }
}
