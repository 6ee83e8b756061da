package com.obdenix.brokermarkclient.data.model.statistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class Searches implements Serializable {

    public String TYPE;
    public String CONF_ID;
    public String SUBJECT;
    public String DOCID;
    public String TITLE;

}
