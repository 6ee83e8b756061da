/*
 * Plain record of public fields for one news item: identifiers, timestamps held as long, counters,
 * flags, two HTML bodies and attachment names. It extends nothing and has no methods, so missing
 * values keep Java defaults: null for references, 0 for numbers, false for booleans.
 */
package com.obdenix.brokermarkclient.data.model.reportcomment;

import java.util.List;

public class ReadNewsInfoEntity {

    public long id;
    public String title;
    public String author;
    public long cjdate;
    public long createTime;
    public long dtime;
    public int cjtype;
    public long keyid;
    public long confId;
    public long syntimestamp;
    public long doccolumn;
    public long itai;
    public long readCount;
    public long commend;
    public String source;
    public boolean highlight;
    public boolean image;
    public boolean image2;
    public String url;
    public int openId;
    public long openLevel;
    public long webLevel;
    public long redirect;
    public String body_simple_html;
    public String body_html;
    public String feel_human_username;
    public long feel_human;
    public String attach_file2;
    public String attach_type;
    public long commendTime;
    public String attach_type2;
    public String attach_file;
    public String summary;
    /**
     * The element type is left open, so readers must check or cast each entry.
     */
    public List<?> newsAttachment;
    public String openName;
    public int userId;
}
