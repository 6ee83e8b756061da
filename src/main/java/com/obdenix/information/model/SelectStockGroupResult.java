/*
 * Describes one stock group by id, name, a stock count and a default flag, on top of HttpResult.
 * The class implements Serializable, and each method only stores or returns one field.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.io.Serializable;

/**
 * 选股列表
 */
public class SelectStockGroupResult extends HttpResult implements Serializable {

    /**
     * default_list : true
     * id : 6A98085D22392F
     * name : 测试2
     * stkcount : 0
     */

    private boolean default_list;
    private String id;
    private String name;
    /**
     * stkcount is a String even though the example value is a number, so parse it before doing
     * arithmetic. default_list is a primitive boolean, so when it is not set it reads as false.
     */
    private String stkcount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStkcount() {
        return stkcount;
    }

    public boolean isDefault_list() {
        return default_list;
    }

    public void setDefault_list(boolean default_list) {
        this.default_list = default_list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStkcount(String stkcount) {
        this.stkcount = stkcount;
    }
}
