/*
 * Holds one news entry as public fields with no logic, extending HttpResult. Its time fields,
 * cjdate, dtime, createTime, hightlightTime and commendTime, are all longs. Unset numbers read as
 * 0 and unset strings as null.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class KybNews extends HttpResult {

    public int id;

    public int userId;

    public String source;

    public String title;

    public String url;

    public long cjdate;

    public long dtime;

    public int customerId;

    public String realName;

    public String author;

    public int commend;

    public int openId;

    public String openName;

    public double score;

    public String attachName;

    public String attach_file;

    public String attach_type;

    public String attach_file2;

    public String attach_type2;

    public boolean image;

    public boolean image2;

    /**
     * Typed as Object, so any value set here is kept untyped and callers must inspect it
     * themselves. KybNewsItem types the same name as List<Object>.
     */
    public Object newsAttachment;

    public int cjtype;

    public int readCount;

    public int keyid;

    public int webLevel;

    public int redirect;

    public boolean highlight;

    public long createTime;

    public long hightlightTime;

    public int push;

    public long commendTime;

    public int readLog;
}
