package com.obdenix.brokermarkclient.data.model.home;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class NewsResult extends HttpResult implements Serializable {

    public List<NewsResult.BannersBean> banners;

    public static class BannersBean implements Serializable {

        public String section;
        public String name;
        public String imgUrl;
        public String jumpType;
        public String button_config;
        public String button_config1;
        public String portfolioid;
        public String tagid;

    }

}
