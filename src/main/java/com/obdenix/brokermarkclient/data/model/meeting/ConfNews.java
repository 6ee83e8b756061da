package com.obdenix.brokermarkclient.data.model.meeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class ConfNews implements Serializable {

    public String id;
    public String title;
    public String author;
    public String confId;
    public int openLevel;
    public String keyword;
    public String abstract_text;
    public String body_html;
    public String dtime;
    public List<ConfNews.NewsAttachmentBean> newsAttachment;
    public String sname_list;
    public String scode_list;
    public List<ConfNews.NewsInvite> newsInvites;

    public static class NewsAttachmentBean implements Serializable {

        public String attach_file;
        public String filePath;
        public int id;
        public String newsId;

    }

    public static class NewsInvite implements Serializable {

        public int groupId;
        public int userId;
        public int customerId;
        public String customerName;

    }

}
