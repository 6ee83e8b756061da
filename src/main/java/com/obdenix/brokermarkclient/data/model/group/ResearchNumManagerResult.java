package com.obdenix.brokermarkclient.data.model.group;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class ResearchNumManagerResult extends HttpResult implements Serializable {
    public List<Map<String, String>> opens;

    public static class PrBean implements Serializable {

    }

}
