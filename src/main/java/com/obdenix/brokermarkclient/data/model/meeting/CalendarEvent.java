package com.obdenix.brokermarkclient.data.model.meeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class CalendarEvent implements Serializable {

    public String title;
    public String calendar_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCalendar_id(String calendar_id) {
        this.calendar_id = calendar_id;
    }

}
