package com.obdenix.brokermarkclientv2.settings;

import android.widget.CompoundButton;

import com.obdenix.brokermarkclient.data.local.SessionManager;

/**
 * Settings toggle "show request time": stores the choice.
 */
class RequestTimeListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsActivity activity;

    RequestTimeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SessionManager.setShowRequestTime(isChecked);
    }
}
