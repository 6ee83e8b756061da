package com.obdenix.brokermarkclientv2.login.utils;

import android.content.DialogInterface;

import com.obdenix.brokermarkclient.data.local.SessionManager;

/**
 * Turns on the display of request times (the hidden tester switch of the login screen).
 */
final class ShowRequestTimeYesListener implements DialogInterface.OnClickListener {

    ShowRequestTimeYesListener(LoginUtils utils) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionManager.setShowRequestTime(true);
    }
}
