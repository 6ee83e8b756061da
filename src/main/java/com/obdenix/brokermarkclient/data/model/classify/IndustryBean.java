package com.obdenix.brokermarkclient.data.model.classify;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class IndustryBean extends HttpResult implements Serializable {

    public List<IndustryBean.ColumnsBean> columns;
    public List<IndustryBean.IndustriesBean> industries;

    public List<IndustryBean.ColumnsBean> getColumns() {
        return columns;
    }

    public List<IndustryBean.IndustriesBean> getIndustries() {
        return industries;
    }

    public static class ColumnsBean implements Serializable {

        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    public static class IndustriesBean implements Serializable {

        public String key;
        public String dispName;
        public String name;

        public String getKey() {
            return key;
        }

        public String getDispName() {
            return dispName;
        }

        public String getName() {
            return name;
        }

    }

}
