package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class Pr implements Serializable {

    public String lastPage;
    public String page;
    public String totalPage;

    public String getLastPage() {
        return lastPage;
    }

    public String getPage() {
        return page;
    }

    public String getTotalPage() {
        return totalPage;
    }

}
