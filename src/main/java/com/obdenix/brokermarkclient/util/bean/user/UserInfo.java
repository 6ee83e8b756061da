package com.obdenix.brokermarkclient.util.bean.user;

import com.obdenix.brokermarkclient.data.model.user.UserInfoModel;

/**
 * 用户基本信息
 */
public class UserInfo extends UserInfoModel {

    private String userId;
    /** A shared public account: it sees only the summaries of reports. */
    private boolean publicUser;

    private String realName;
    /** The user's company (the broker the account belongs to). */
    private String customerName;
    private String customerId;
    /** "20" analyst, "99" administrator (with customerId "1"), others plain users. */
    private String userType;
    private String email;
    private String mobile;
    /** 1 when the mobile number is confirmed. */
    private int mobileconfirmed;
    /** The customer manager's note (shown when not empty). */
    private String service_note;

    public String getRealName() {
        return realName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getUserType() {
        return userType;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMobileconfirmed() {
        return mobileconfirmed;
    }

    public String getService_note() {
        return service_note;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isPublicUser() {
        return publicUser;
    }

    public void setPublicUser(boolean publicUser) {
        this.publicUser = publicUser;
    }
}
