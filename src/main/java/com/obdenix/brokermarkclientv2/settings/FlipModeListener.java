package com.obdenix.brokermarkclientv2.settings;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;

/**
 * Choice in the "PDF display mode" dialog: item 0 pages horizontally, item 1 vertically; the
 * settings row then shows the new mode.
 */
class FlipModeListener implements MaterialDialog.ListCallback {

    private final SettingsActivity activity;

    FlipModeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        if (position == 0) {
            ApplicationParams.setFilpPageStyleHorizontal();
        } else {
            ApplicationParams.setFilpPageStyleVertical();
        }
        activity.refreshFlipPage();
    }
}
