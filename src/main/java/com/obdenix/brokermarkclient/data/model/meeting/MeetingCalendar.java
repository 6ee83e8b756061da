package com.obdenix.brokermarkclient.data.model.meeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class MeetingCalendar implements Serializable {

    public String title;
    public String id;
    public String confRight;
    public String begin;
    public boolean showMonth;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getConfRight() {
        return confRight;
    }

    public String getBegin() {
        return begin;
    }

    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }

}
