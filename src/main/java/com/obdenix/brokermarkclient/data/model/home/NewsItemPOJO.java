/*
 * Flat Serializable record for one news list item. Its public fields hold the title, code and name
 * lists, broker and author details, long time values, read counts and two attachment type/file
 * pairs.
 */
package com.obdenix.brokermarkclient.data.model.home;

import java.io.Serializable;

public class NewsItemPOJO implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 4332642352563033636L;
    public int id;
    public int keyid;
    public String title;
    public String scode_list;
    public String sname_list;
    public int brokerId;
    public String brokerName;
    public long createTime;
    public String source;
    public int cjtype;
    public String realName;
    public int doccolumn;
    public long dtime;
    public long cjdate;
    public int openId;
    public String openName;
    public int userId;
    public int readCount;
    public String analysts_id;
    public String author;
    public int readLog;
    public boolean image;
    public boolean highlight;
    public boolean image2;
    public String attach_type;
    public String attach_file;
    public String attach_type2;
    public String attach_file2;

}
