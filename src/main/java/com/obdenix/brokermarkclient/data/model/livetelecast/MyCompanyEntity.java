package com.obdenix.brokermarkclient.data.model.livetelecast;

import java.io.Serializable;

/**
 * Implements Serializable, so any field added here must also be serializable or writing the object
 * will fail.
 */
public class MyCompanyEntity implements Serializable{

    //#用户id
    public int userId;
    //用户类型
    public int userType;
    //用户名称
    public String realName;
    //id
    public int id;
    //所属机构id
    public int customerId;
    //所属机构名称
    public String customerName;
    //此收听条目名称（机构全称+对方类型+对方名称）
    public String name;
    //收听记录对应最新doc id
    public int lastDocId;
    //新节目数
    public int total;
    public int enabled;
    //name的拼音
    public String pinyin;
    //add判断字段，默认false
    public boolean isAdded;

}
