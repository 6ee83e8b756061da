package com.obdenix.brokermarkclient.data.model.meeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class MeetingContactEntity implements Serializable {

    public String contact;
    public String signupno;

    public MeetingContactEntity() {
    }

    public MeetingContactEntity(String contact, String signupno) {
        this.contact = contact;
        this.signupno = signupno;
    }

}
