/*
 * One entry of a chat contact list: a user and their customer, a peer user and peer customer,
 * online and contact flags, a connection id and sort letters. getList turns a JSON array into a
 * list of these with Gson. The accessors only store and return values, with no checks.
 */
package com.obdenix.brokermarkclient.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Being Serializable lets an entry go into an Intent or Bundle extra; every field is a String,
 * boolean or int, and all of these serialize.
 */
public class ChatBookEntity implements Serializable {

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public boolean isInContact() {
        return inContact;
    }

    public void setInContact(boolean inContact) {
        this.inContact = inContact;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPeerUserId() {
        return peerUserId;
    }

    public void setPeerUserId(String peerUserId) {
        this.peerUserId = peerUserId;
    }

    public String getPeerRealName() {
        return peerRealName;
    }

    public void setPeerRealName(String peerRealName) {
        this.peerRealName = peerRealName;
    }

    public String getPeerCustomerId() {
        return peerCustomerId;
    }

    public void setPeerCustomerId(String peerCustomerId) {
        this.peerCustomerId = peerCustomerId;
    }

    public String getPeerCustomerName() {
        return peerCustomerName;
    }

    public void setPeerCustomerName(String peerCustomerName) {
        this.peerCustomerName = peerCustomerName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }
    /**
     * Gson matches JSON keys to these field names, so renaming a field changes which key fills it.
     */
    private String createTime;
    private String peerUserId;
    private String peerRealName;
    private String peerCustomerId;
    private String peerCustomerName;
    private String connectionId;
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    private String sortLetters;
    public boolean isFirstLetters() {
        return firstLetters;
    }

    public void setFirstLetters(boolean firstLetters) {
        this.firstLetters = firstLetters;
    }

    /**
     * The boolean fields start as false and appId as 0 when the JSON lacks the key, so a missing
     * value cannot be told apart from an explicit false or 0.
     */
    private boolean firstLetters;
    private boolean online;//是否在线
    private String userId;//用户id
    private String realName;//真实名字
    private int appId;//应用id
    private String customerName;
    private String customerId;
    private boolean inContact;


    public static List<ChatBookEntity> getList(String bookEntity){
        List<ChatBookEntity> list = new ArrayList<>();
        try{
            // The anonymous TypeToken subclass keeps the List<ChatBookEntity> type at runtime, so
            // Gson builds ChatBookEntity elements rather than generic maps. When fromJson returns
            // null, as Gson does for null or empty input, that null replaces the default list.
            list = new Gson().fromJson(bookEntity, new TypeToken<List<ChatBookEntity>>() {
            }.getType());
        }catch(Exception e){
            // 解析失败时返回空列表
        }
        return list;
    }

}
