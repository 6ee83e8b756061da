/*
 * Holds one item as public Serializable fields. It shares most of MyNewsItemPOJO's fields but
 * lacks keyword, url and stkcode, and adds author, subject, broker, analyst and stock-list fields
 * plus a second attachment pair.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import java.io.Serializable;

public class MyPointItemPOJO implements Serializable {
    
    private static final long serialVersionUID = 4042278112169573926L;
    public int id;
    public String title;
    public double score;
    public int keyid;
    public boolean highlight;
    public String author;
    public long cjdate;
    public int cjtype;
    public long hightlightTime;
    public long createTime;
    public int readCount;
    public int commend;
    public long commendTime;
    public int customerId;
    public String attach_file2;
    public String attach_file;
    public String attach_type;
    public String attach_type2;
    public String attachName;
    public int push;
    public String subject;
    public int userId;
    public String analysts_id;
    /**
     * The codes and names are each held in one String, not in a collection.
     */
    public String scode_list;
    public String sname_list;
    public int doccolumn;
    public int openId;
    public String openName;
    public long dtime;
    public String source;
    public int redirect;
    public boolean image;
    public boolean image2;
    public int brokerId;
    public String brokerName;
    public int webLevel;
    /**
     * Typed as Object, so its shape is not fixed here, and readers must inspect or cast it at
     * runtime.
     */
    public Object newsAttachment;
}
