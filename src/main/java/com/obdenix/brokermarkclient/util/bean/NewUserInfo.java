package com.obdenix.brokermarkclient.util.bean;

/** The details of the account being applied for, kept while the application screens run. */
public final class NewUserInfo {
    private static NewUserInfo instance;
    private String userFileName;
    private String orgName;
    private String realName;
    private String position;
    private String mobile;
    private String emil;

    private NewUserInfo() {
    }

    public static synchronized NewUserInfo inStance() {
        if (instance == null) {
            instance = new NewUserInfo();
        }
        return instance;
    }

    /** The business-card photo file of the applicant. */
    public void setUserFileName(String userFileName) {
        this.userFileName = userFileName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRealName() {
        return realName;
    }

    public String getPosition() {
        return position;
    }

    public String getMobile() {
        return mobile;
    }

    /** The e-mail address. */
    public String getEmil() {
        return emil;
    }
}
