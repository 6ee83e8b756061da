package com.obdenix.brokermarkclient.data.model.reportcomment;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）；继承 HttpResult 的 ret / message 等结果字段。
 */
public class ReadNewsInfoEntityResult extends HttpResult implements Serializable {

    public int fontLevel;
    public ReadNewsInfoEntityResult.NotesBean notes;
    public ReadNewsInfoEntity news;
    public String news_url;
    public String news_title;
    public ReadNewsApplyEntity newsApply;

    public ReadNewsInfoEntityResult.NotesBean getNotes() {
        return notes;
    }

    public static class NotesBean implements Serializable {

        public String content;
        public String createTime;
        public String docid;
        /** Milliseconds. */
        public long updateTime;
        public String id;
        public String userid;
        public String Content_short;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDocid() {
            return docid;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getContent_short() {
            return Content_short;
        }

    }

}
