package com.obdenix.brokermarkclient.util;

import android.os.Environment;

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

    /** The logged-in user, or null before the login stored it. */
    public static UserInfo getHostUserInfo() {
        return hostUserInfo;
    }

    /** Stores the logged-in user (called by the login). */
    public static void setHostUserInfo(UserInfo userInfo) {
        hostUserInfo = userInfo;
    }

    public static UserContact getHostUserContact() {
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
