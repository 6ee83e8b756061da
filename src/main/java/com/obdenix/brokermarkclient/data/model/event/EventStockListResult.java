package com.obdenix.brokermarkclient.data.model.event;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mystock.Eents;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class EventStockListResult extends HttpResult implements Serializable {

    public List<EventStockListResult.EventsBean> events;

    public List<EventStockListResult.EventsBean> getEvents() {
        return events;
    }

    public static class EventsBean implements Serializable {

        public String eventTitle;
        public String reportId;
        public String EventDate_str;

        public String getEventTitle() {
            return eventTitle;
        }

        public String getReportId() {
            return reportId;
        }

        public String getEventDate_str() {
            return EventDate_str;
        }

    }

}
