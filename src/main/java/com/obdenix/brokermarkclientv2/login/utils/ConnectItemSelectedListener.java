package com.obdenix.brokermarkclientv2.login.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.obdenix.brokermarkclient.util.LocalDataStore;

/**
 * Keeps the server line chosen on the login screen, so the next start selects it again.
 */
final class ConnectItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private final Context context;

    ConnectItemSelectedListener(LoginUtils utils, Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LocalDataStore.putInt(context, LocalDataStore.CONNECT_FILE, LocalDataStore.CONNECT_KEY, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
