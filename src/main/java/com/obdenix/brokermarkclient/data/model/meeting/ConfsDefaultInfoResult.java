package com.obdenix.brokermarkclient.data.model.meeting;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class ConfsDefaultInfoResult extends HttpResult implements Serializable {

    public List<InviteGroupsResult> inviteGroups;
    public ConfsResult conf;
    public List<UserOpenEntity> userOpen;
    public boolean removed;
    public List<ConfsDefaultInfoResult.ReplyBean> replylist;
    public ConfNews news;
    public List<ConfsResult> confs;

    public static class ReplyBean implements Serializable {

        public String username;
        public String openname;
        public String lastmessage;
        public String lastmessagetime;
        public int newmessagenum;

    }

}
