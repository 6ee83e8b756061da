package com.obdenix.brokermarkclientv2.hybridsdk.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.obdenix.brokermarkclientv2.hybridsdk.model.NavigationParams;

public class HybridEnterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();

        finish();
    }

    private void handleIntent() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }

        uri = Uri.parse(uri.toString());
        String schema = uri.getScheme();
        if (!"hybrid".equals(schema)) {
            return;
        }

        String host = uri.getHost();
        String param = uri.getQueryParameter("param");
        String callback = uri.getQueryParameter("callback");

        launchPage(param);
    }

    private void launchPage(String param) {
        NavigationParams params = new GsonBuilder().a().a(param, NavigationParams.class);

        Bundle bundle = new Bundle();
        bundle.putString("intent_extra_key_topage", params.toPage);

        bundle.putSerializable("intent_extra_key_animation", params.animation);
        bundle.putBoolean("intent_extra_key_hasnavgation", params.hasNavigation);
    }
}
