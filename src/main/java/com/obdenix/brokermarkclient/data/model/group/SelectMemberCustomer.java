package com.obdenix.brokermarkclient.data.model.group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class SelectMemberCustomer implements Serializable {

    public String domain;
    public String allId;
    public String pinyin;
    public String name;
    public String customerId;
    public String USERID;
    public String REALNAME;
    public String ID;
    public String NAME;

}
