package com.obdenix.brokermarkclientv2.settings;

import android.widget.CompoundButton;

import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.hwPush.util.HwPushUtils;

/**
 * Settings toggle "Huawei push": stores the choice and asks for (on) or drops (off) the push token.
 */
class HuaweiPushListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsActivity activity;

    HuaweiPushListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LocalDataStore.setHuaweiPushEnabled(activity, isChecked);
        if (isChecked) {
            HwPushUtils.getInstance().getToken(activity.getApplicationContext());
        } else {
            HwPushUtils.getInstance().delToken(activity.getApplicationContext());
        }
    }
}
