package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class BaseDataInfo implements Serializable {

    public float data;
    public float percent;
    public String date;

    public float getPercent() {
        return percent;
    }

    public String getDate() {
        return date;
    }

    public float getData() {
        return data;
    }

    public void setData(float data) {
        this.data = data;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
