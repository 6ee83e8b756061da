package com.obdenix.brokermarkclientv2.login.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * "Update now": opens the download address of the new version.
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final String updateUrl;

    UpdateClickListener(LoginUtils utils, Activity activity, String updateUrl) {
        this.activity = activity;
        this.updateUrl = updateUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(updateUrl) && !activity.isFinishing()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
        }
    }
}
