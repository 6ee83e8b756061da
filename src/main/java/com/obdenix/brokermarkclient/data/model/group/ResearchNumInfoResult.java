package com.obdenix.brokermarkclient.data.model.group;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class ResearchNumInfoResult extends HttpResult implements Serializable {

    public OpenInfo openInfo;
    public List<ResarchUserInfoItemVO> users;
    public List<ResarchUserInfoItemVO> selectUsers;

    /** The research account (open) itself. */
    public static class OpenInfo implements Serializable {

        public int id;
        public int userId;
        public String name;
        public String description;
        public String attachName;
        public String industryName;
        public String industryCode;
        public String industryName2;
        public String industryCode2;
        public String industryName3;
        public String industryCode3;

    }

}
