package com.obdenix.brokermarkclient.data.model.selfstock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class SearchCache implements Serializable {

    public String searchName;
    public String createTime;
    public int id;

    public String getSearchName() {
        return searchName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public SearchCache(int id, String searchName, String createTime) {
        this.id = id;
        this.searchName = searchName;
        this.createTime = createTime;
    }

}
