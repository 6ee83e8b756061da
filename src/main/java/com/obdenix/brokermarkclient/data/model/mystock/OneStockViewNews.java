/*
 * Holds one news item as public fields with no methods. Unlike MyNewsItemPOJO and MyPointItemPOJO,
 * it is not Serializable and has no serialVersionUID.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

public class OneStockViewNews {
    
    /**
     * The field set matches MyPointItemPOJO, except that score, hightlightTime, commendTime,
     * analysts_id and newsAttachment are absent.
     */
    public int id;
    public String title; // 标题
    public int keyid;
    public boolean highlight; //是否需要高亮，需要查询的关键词太多，可以不高亮
    public long cjdate;
    public int cjtype;
    public long createTime; // 入库时间
    public int customerId;
    public String attach_file;
    public String attach_type;
    public String attachName;
    public int push;
    public int readCount;
    public int commend;
    public int openId;
    public String openName;
    public long dtime; // 发布时间
    public String source;
    public int redirect;
    public boolean image;
    public boolean image2;
    public int webLevel;
    public int brokerId; // 经纪商id
    public String brokerName; // 经纪商名
    public String attach_file2; // 附件2(线上地址)
    public String attach_type2; // 附件2类型
    public String author; // 专家名
    public int doccolumn;
    public String subject; // 主题领域
    public int userId;
    public String scode_list;
    public String sname_list;
    
}
