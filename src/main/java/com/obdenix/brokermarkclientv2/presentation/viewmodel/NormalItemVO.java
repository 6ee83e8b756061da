/*
 * A general list item that several screens build through four constructors, each setting a
 * different subset of public fields. Three constructors share a title-first form that adds
 * readcount, then openid, on top of the nine basic fields. The fourth is an id-first report form
 * with broker, industry, stock and rating data. No constructor sets readLog, openName or realName;
 * they keep their defaults until assigned directly.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

public class NormalItemVO {
    public String title;
    public String description;
    public String imgUrl;
    public String author;
    public int id;
    public boolean isDaily;
    public String attach_type;
    public long dtime;
    public String brokername;
    public String industry;
    public String doctypename;
    public String stkname;
    public String stkcode;
    public String investrankorigin;
    public String lastinvestrankorigin;
    public double minprice;
    public int commentCount;
    public int readcount;
    public int readLog;
    public String openName;
    public String realName;
    public String openid;

    /**
     * Sets the nine basic fields. readcount stays 0, openid and every report field stay null, and
     * minprice stays 0.0.
     */
    public NormalItemVO(String title, String description, String imgUrl, String author, int id, boolean isDaily, String attach_type, long dtime,int commentCount) {
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
        this.author = author;
        this.id = id;
        this.isDaily=isDaily;
        this.attach_type=attach_type;
        this.dtime=dtime;
        this.commentCount=commentCount;
    }


    /**
     * Same as the nine-argument form, plus readcount.
     */
    public NormalItemVO(String title, String description, String imgUrl, String author, int id, boolean isDaily, String attach_type, long dtime,int commentCount,int readcount) {
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
        this.author = author;
        this.id = id;
        this.isDaily=isDaily;
        this.attach_type=attach_type;
        this.dtime=dtime;
        this.commentCount=commentCount;
        this.readcount=readcount;
    }

    /**
     * Same as the ten-argument form, plus openid.
     */
    public NormalItemVO(String title, String description, String imgUrl, String author, int id, boolean isDaily, String attach_type, long dtime,int commentCount,int readcount,String openid) {
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
        this.author = author;
        this.id = id;
        this.isDaily=isDaily;
        this.attach_type=attach_type;
        this.dtime=dtime;
        this.commentCount=commentCount;
        this.readcount=readcount;
        this.openid=openid;
    }

    /**
     * Takes id first, unlike the other three, and sets the report fields. description, imgUrl and
     * attach_type stay null, isDaily stays false, and commentCount and readcount stay 0.
     */
    public NormalItemVO(int id, String title, String brokername, String industry, String doctypename, String author, long dtime,String stkname,String stkcode,String investrankorigin,String lastinvestrankorigin,double minprice) {
        this.title = title;
        this.brokername = brokername;
        this.industry = industry;
        this.doctypename = doctypename;
        this.author = author;
        this.dtime = dtime;
        this.id = id;
        this.stkname=stkname;
        this.stkcode=stkcode;
        this.investrankorigin=investrankorigin;
        this.lastinvestrankorigin=lastinvestrankorigin;
        this.minprice=minprice;
    }
}
