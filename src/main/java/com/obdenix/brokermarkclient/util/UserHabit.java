package com.obdenix.brokermarkclient.util;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdenix.ktframework.data.common.ApplicationParams;

import com.obdenix.brokermarkclient.util.bean.user.UserContact;
import com.obdenix.brokermarkclient.util.bean.user.UserInfo;

import java.io.File;

/** The logged-in user's details kept for the whole app while it runs, and a few user choices. */
public final class UserHabit {
    /** Where the cropped business-card photo is saved. */
    @SuppressWarnings("deprecation")
    public static final String BUSINISS_CARD_PATH =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "businissCardCrop.jpg";

    /** The logged-in user's contact details (nick name ...). */
    public static UserContact hostUserContact;
    /** The address of the logged-in user's avatar. */
    public static String userIcon;

    private static UserInfo hostUserInfo;
    private static int showToast = 1;

    private UserHabit() {
    }

    static {
        readStoredLogin();
    }

    /** The logged-in user, or null before the login stored it. */
    public static UserInfo getHostUserInfo() {
        readStoredLogin();
        return hostUserInfo;
    }

    /**
     * The launcher's login stores the user in the app's settings (ktframework ApplicationParams):
     * A's screens see that user, read again when another one has logged in since.
     */
    private static void readStoredLogin() {
        ApplicationParams stored = ApplicationParams.Companion.getInstance();
        String userId = stored.getUserId();
        if (userId.isEmpty() || (hostUserInfo != null && userId.equals(hostUserInfo.getUserId()))) {
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("realName", stored.getRealName());
        user.addProperty("customerName", stored.getCustomerName());
        user.addProperty("customerId", stored.getCustomerId());
        user.addProperty("userType", stored.getUserType());
        user.addProperty("email", stored.getEmail());
        user.addProperty("mobile", stored.getMobile());
        user.addProperty("mobileconfirmed", "1".equals(stored.getMobileConfirmed()) ? 1 : 0);
        user.addProperty("service_note", stored.getServiceNote());
        JsonObject contact = new JsonObject();
        contact.addProperty("nickName", stored.getNickName());
        contact.addProperty("addr", stored.getAddress());
        contact.addProperty("city", stored.getCity());
        contact.addProperty("department", stored.getDepartment());
        contact.addProperty("tel", stored.getTel());
        contact.addProperty("position", stored.getPosition());
        contact.addProperty("duty", stored.getDuty());
        contact.addProperty("interest_area", stored.getInterestArea());
        contact.addProperty("research_subject", stored.getResearchSubject());
        contact.addProperty("team_name", stored.getTeamName());
        contact.addProperty("description", stored.getDescription());
        Gson gson = new Gson();
        hostUserInfo = gson.fromJson(user, UserInfo.class);
        hostUserContact = gson.fromJson(contact, UserContact.class);
    }

    /** Stores the logged-in user (called by the login). */
    public static void setHostUserInfo(UserInfo userInfo) {
        hostUserInfo = userInfo;
    }

    public static UserContact getHostUserContact() {
        readStoredLogin();
        return hostUserContact;
    }

    public static void setHostUserContact(UserContact userContact) {
        hostUserContact = userContact;
    }

    /** 1 when service toasts are shown (the default), 0 when turned off in the settings. */
    public static int getShowToast() {
        return showToast;
    }

    public static void setShowToast(int value) {
        showToast = value;
    }
}
