package com.obdenix.brokermarkclientv2.login.utils;

import android.content.DialogInterface;

import com.obdenix.brokermarkclient.data.local.SessionManager;

/**
 * Turns off the display of request times.
 */
final class ShowRequestTimeNoListener implements DialogInterface.OnClickListener {

    ShowRequestTimeNoListener(LoginUtils utils) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionManager.setShowRequestTime(false);
    }
}
