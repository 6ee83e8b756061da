/*
 * Extends HttpResult with the data of a user session response: message strings, a secret key, a
 * session id, a user record, contact details, a password-reset flag, a list of per-broker rights
 * and a list of subject strings. Three nested beans hold the user, contact and rights records.
 * Each accessor stores or returns its field as is, with no null defaults and no copying, so
 * callers must check user, contact and both lists before using them.
 */
package com.obdenix.ktframework.data.model;

import java.util.ArrayList;

public class UserInfoBean extends HttpResult {

    private String info;
    /**
     * resetInfo sits beside the resetPassword flag, but nothing in this class ties one to the
     * other, so each must be read on its own.
     */
    private String resetInfo;
    /**
     * Stored and returned exactly as given; this class does no checking or formatting of it.
     */
    private String secretKey;
    private String sessionid;
    private UserBean user;
    private ContactBean contact;
    private boolean resetPassword;
    /**
     * Each entry pairs a broker id and name with readable and downloadable flags.
     */
    private ArrayList<RightlistBean> rightlist;
    private ArrayList<String> subjects;

    public ContactBean getContact() {
        return contact;
    }

    public String getInfo() {
        return info;
    }

    public String getResetInfo() {
        return resetInfo;
    }

    /**
     * Returns the stored list itself, so changes made to it by a caller change this object; it is
     * null when no list was set.
     */
    public ArrayList<RightlistBean> getRightlist() {
        return rightlist;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSessionid() {
        return sessionid;
    }

    /**
     * Null, not empty, when no subjects were set.
     */
    public ArrayList<String> getSubjects() {
        return subjects;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isResetPassword() {
        return resetPassword;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setResetInfo(String resetInfo) {
        this.resetInfo = resetInfo;
    }

    public void setResetPassword(boolean resetPassword) {
        this.resetPassword = resetPassword;
    }

    public void setRightlist(ArrayList<RightlistBean> rightlist) {
        this.rightlist = rightlist;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSubjects(ArrayList<String> subjects) {
        this.subjects = subjects;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * User record in which all eleven fields are strings, including mobileconfirmed and
     * endValidity. Any flag or date parsing is therefore left to callers.
     */
    public static class UserBean {
        /**
         * A brokerId field also exists in RightlistBean, but this class does not link the two.
         */
        private String brokerId;
        private String customerId;
        private String customerName;
        private String email;
        private String endValidity;
        private String mobile;
        private String mobileconfirmed;
        private String realName;
        /**
         * The underscore is carried into getService_note and setService_note, so renaming the
         * field also means renaming its accessors.
         */
        private String service_note;
        private String userId;
        private String userType;

        public String getBrokerId() {
            return brokerId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getEmail() {
            return email;
        }

        public String getEndValidity() {
            return endValidity;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Returns the raw string, with no conversion to a boolean.
         */
        public String getMobileconfirmed() {
            return mobileconfirmed;
        }

        public String getRealName() {
            return realName;
        }

        public String getService_note() {
            return service_note;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * userType is a free string; no fixed set of values is checked here.
         */
        public String getUserType() {
            return userType;
        }

        public void setBrokerId(String brokerId) {
            this.brokerId = brokerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEndValidity(String endValidity) {
            this.endValidity = endValidity;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMobileconfirmed(String mobileconfirmed) {
            this.mobileconfirmed = mobileconfirmed;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setService_note(String service_note) {
            this.service_note = service_note;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

    /**
     * Contact record of eleven string fields. Like the user record, it applies no defaults, so any
     * of them may be null.
     */
    public static class ContactBean {
        private String addr;
        private String city;
        private String department;
        private String description;
        private String duty;
        /**
         * interest_area, research_subject and team_name keep their underscores in the accessor
         * names below.
         */
        private String interest_area;
        private String nickName;
        private String position;
        private String research_subject;
        private String team_name;
        private String tel;

        public String getAddr() {
            return addr;
        }

        public String getCity() {
            return city;
        }

        public String getDepartment() {
            return department;
        }

        public String getDescription() {
            return description;
        }

        public String getDuty() {
            return duty;
        }

        public String getInterest_area() {
            return interest_area;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPosition() {
            return position;
        }

        public String getResearch_subject() {
            return research_subject;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getTel() {
            return tel;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public void setInterest_area(String interest_area) {
            this.interest_area = interest_area;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setResearch_subject(String research_subject) {
            this.research_subject = research_subject;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Per-broker rights record with two booleans that default to false when they are not set.
     */
    public static class RightlistBean {
        private String brokerId;
        private String brokerName;
        private boolean downloadable;
        private boolean readable;

        public String getBrokerId() {
            return brokerId;
        }

        public String getBrokerName() {
            return brokerName;
        }

        /**
         * downloadable and readable are independent; nothing here makes one imply the other.
         */
        public boolean isDownloadable() {
            return downloadable;
        }

        public boolean isReadable() {
            return readable;
        }

        public void setBrokerId(String brokerId) {
            this.brokerId = brokerId;
        }

        public void setBrokerName(String brokerName) {
            this.brokerName = brokerName;
        }

        public void setDownloadable(boolean downloadable) {
            this.downloadable = downloadable;
        }

        public void setReadable(boolean readable) {
            this.readable = readable;
        }
    }
}
