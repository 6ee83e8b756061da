package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class NewsInfo implements Serializable {

    public String title;
    public String createTime;
    public String url;

    public NewsInfo() {
    }

    /** From one item of an old-layer JSON answer (same keys as the fields). */
    public NewsInfo(Map<String, Object> item) {
        if (item != null) {
            title = item.get("title") == null ? null : String.valueOf(item.get("title"));
            createTime = item.get("createTime") == null ? null : String.valueOf(item.get("createTime"));
            url = item.get("url") == null ? null : String.valueOf(item.get("url"));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }

}
