/*
 * Holds one news item as public Serializable fields: identifiers, title and keyword, score and
 * highlight data, several long time fields, attachment and source details, and counters such as
 * readCount and commend. It has no methods.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import java.io.Serializable;

public class MyNewsItemPOJO implements Serializable {
    
    private static final long serialVersionUID = -4552951570756291433L;
    public int id;
    public String title;
    public double score;
    public int keyid;
    public boolean highlight;
    public String keyword;
    public long cjdate;
    public int cjtype;
    public long hightlightTime;
    public long createTime;
    public int customerId;
    public String attach_file;
    public String attach_type;
    public String attachName;
    public int push;
    public String url;
    public int readCount;
    public int commend;
    public int openId;
    public String openName;
    public long commendTime;
    public String source;
    public int redirect;
    public boolean image;
    public boolean image2;
    public int webLevel;
    public String stkcode;
    public long dtime;

}
