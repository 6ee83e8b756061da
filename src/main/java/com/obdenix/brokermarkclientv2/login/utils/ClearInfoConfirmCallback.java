package com.obdenix.brokermarkclientv2.login.utils;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdenix.brokermarkclient.util.LocalDataStore;

/**
 * "Clear the customer info" confirmed: forgets the stored user name and customer code.
 */
final class ClearInfoConfirmCallback implements MaterialDialog.SingleButtonCallback {

    private final LoginUtils.LoginCallback callback;

    ClearInfoConfirmCallback(LoginUtils utils, LoginUtils.LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        LocalDataStore.saveString(dialog.getContext(), "", "userName");
        LocalDataStore.saveString(dialog.getContext(), "", "customerCode");
        if (callback != null) {
            callback.showMessage("已清除机构信息");
        }
    }
}
