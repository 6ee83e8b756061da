package com.obdenix.brokermarkclient.data.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class UserContactModel implements Serializable {

    public String nickName;
    public String city;
    public String department;
    public String position;
    public String duty;
    public String Interest_area;
    public String Research_subject;
    public String Team_name;
    public String addr;
    public String description;
    public String tel;

    public String getNickName() {
        return nickName;
    }

    public String getCity() {
        return city;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getDuty() {
        return duty;
    }

    public String getInterest_area() {
        return Interest_area;
    }

    public String getResearch_subject() {
        return Research_subject;
    }

    public String getTeam_name() {
        return Team_name;
    }

    public String getAddr() {
        return addr;
    }

    public String getDescription() {
        return description;
    }

    public String getTel() {
        return tel;
    }

}
