package com.obdenix.brokermarkclient.data.model.mysubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class HotAnalystResult extends HttpResult implements Serializable {
    /** The most-read analysts: ANALYSTID, ANALYSTNAME, BROKERNAME, ... */
    public List<Map<String, Object>> most_read;
}
