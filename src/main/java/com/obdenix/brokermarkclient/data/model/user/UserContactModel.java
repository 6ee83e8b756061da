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
    public String interest_area;
    public String research_subject;
    public String team_name;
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
        return interest_area;
    }

    public String getResearch_subject() {
        return research_subject;
    }

    public String getTeam_name() {
        return team_name;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setInterest_area(String interest_area) {
        this.interest_area = interest_area;
    }

    public void setResearch_subject(String research_subject) {
        this.research_subject = research_subject;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
