package com.obdenix.brokermarkclient.util.bean;

import java.io.Serializable;

/**
 * An original article (opinion or news) as handed between screens in the "bean" extra, and as
 * read from the original-article list JSON.
 */
public class OriginalBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The article's id in the list JSON. */
    public String id;
    /** The document id the detail screen opens. */
    public String docId;
    /** The article kind; 4 is a meeting article. */
    public int cjtype;
    /** The meeting of a meeting article. */
    public String confId;
    /** Where the article was opened from; 1 is a report page. */
    public int source;

    private String title;
    private String author;
    private String dtime;
    private String attach_type;
    private String openId;
    private String openName;
    private String abstract_text;
    private boolean highlight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getAttach_type() {
        return attach_type;
    }

    public void setAttach_type(String attach_type) {
        this.attach_type = attach_type;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenName() {
        return openName;
    }

    public String getAbstract_text() {
        return abstract_text;
    }

    public boolean isHighlight() {
        return highlight;
    }
}
