package com.obdenix.brokermarkclientv2.login.utils;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdenix.brokermarkclient.util.LocalDataStore;

/**
 * The customer (institution) code typed into the dialog: kept for the next logins.
 */
final class CustomerCodeInputCallback implements MaterialDialog.InputCallback {

    private final LoginUtils.LoginCallback callback;

    CustomerCodeInputCallback(LoginUtils utils, LoginUtils.LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String code = input == null ? "" : input.toString().trim();
        if (code.isEmpty()) {
            return;
        }
        LocalDataStore.saveString(dialog.getContext(), code, "customerCode");
        if (callback != null) {
            callback.showMessage("机构码已保存");
        }
    }
}
