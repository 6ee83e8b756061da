package com.obdenix.brokermarkclientv2.settings;

import android.widget.CompoundButton;

import com.obdenix.brokermarkclient.data.common.ApplicationParams;

/**
 * Settings toggle "open iRex": stores "true" or "false", as SessionManager.getOpenIrex reads it.
 */
class OpenIrexListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsActivity activity;

    OpenIrexListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ApplicationParams.setOpenIrexTag(isChecked ? "true" : "false");
    }
}
