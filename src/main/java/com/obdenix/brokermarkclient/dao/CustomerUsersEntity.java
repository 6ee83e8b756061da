package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class CustomerUsersEntity implements Serializable {

    public List<ChatBookEntity> users;

    public List<ChatBookEntity> getUsers() {
        return users;
    }

}
