package com.obdenix.brokermarkclientv2.login.utils;

import android.app.Activity;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.respository.impl.LoginUserRepositoryImpl;
import com.obdenix.brokermarkclientv2.login.session.LoginSession;

/**
 * Logs in again in the background with the stored login (user/loginPost.json), so an expired
 * server session is renewed without the login screen; the login state follows the answer.
 */
final class BackgroundRunnable implements Runnable {

    private final Activity activity;

    BackgroundRunnable(LoginUtils utils, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpResult result = null;
        try {
            result = new LoginUserRepositoryImpl().autoLogin(netType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        LoginSession.getInstance().active = result != null && result.errorCode == 200;
    }

    private String netType() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity.getApplicationContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
