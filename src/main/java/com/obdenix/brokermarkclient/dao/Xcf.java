package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class Xcf implements Serializable {

    public String xcfUcode;
    public String brokerName;
    public String analystId;
    public String analystName;

    public String getXcfUcode() {
        return xcfUcode;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getAnalystId() {
        return analystId;
    }

    public String getAnalystName() {
        return analystName;
    }

}
