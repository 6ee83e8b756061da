/*
 * Holds one message notice as public fields, with a nested ParamObj for its detail values and,
 * inside that, a list of GgList entries. All three types are Serializable with explicit
 * serialVersionUID values, so their stored form stays readable across recompiles only while the
 * fields keep their names and types.
 */
package com.obdenix.brokermarkclient.data.model.myself;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageNoticeItemPOJO implements Serializable {
    private static final long serialVersionUID = -9139375870158587709L;
    
    public int id;
    public int userId;
    public String realName;
    public int subscribeId;
    public String subscribeName;
    public int readStatus;
    public int pushStatus;
    public int smsStatus;
    public long createTime;
    public String param;
    public String source;
    public String keyword;
    public String keytype;
    public String title;
    public ParamObj paramObj;
    
    /**
     * ParamObj and GgList are non-static inner classes, so in plain Java each instance is made
     * through an enclosing object, and serializing one also writes that enclosing object.
     */
    public class ParamObj implements Serializable{
        private static final long serialVersionUID = 5230451222207967750L;
        public ArrayList<GgList> ggList;
    
        public class GgList implements Serializable{
            private static final long serialVersionUID = -6824306529662996195L;
    
            public int id;// 公告id
            public long time;// 时间
            public String title;// 标题
            public String url;// 公告链接地址
        }
    
        public long begin;// 行情检查关注日期
        public int brokerId;
        public int cjType;
        public String city;
        public long end;// 行情检查关注日期-结束
        public int id;
        public String inputername;
        public String join_real_name;
        public String keyword;
        public String location;
        public String message;
        public int newCount;// 预路演活动的新报告数
        public String page_url;
        public String stkcode;
        public String stkname;
        public String subject;
        public long time;
        public String title;
        public String typeid;
    }
}
