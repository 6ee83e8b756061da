package com.obdenix.brokermarkclientv2.login.utils;

import android.content.DialogInterface;

/**
 * "Later": the update waits for the next check; login may go on.
 */
final class UpdateLaterListener implements DialogInterface.OnClickListener {

    private final LoginUtils utils;

    UpdateLaterListener(LoginUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        utils.forceLogin = false;
    }
}
