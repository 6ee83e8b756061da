/*
 * Handles hybrid deep links: it reads the param query parameter of a hybrid: URI as JSON
 * NavigationParams and starts HybridActivityImpl with the target page, animation and navigation
 * flag. The activity finishes itself right after, whether or not a page was launched.
 */
package com.obdenix.brokermarkclientv2.hybridsdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.obdenix.brokermarkclientv2.hybrid.HybridActivityImpl;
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
        // URIs with any other scheme are ignored.
        if (!"hybrid".equals(schema)) {
            return;
        }

        String host = uri.getHost();
        String param = uri.getQueryParameter("param");
        String callback = uri.getQueryParameter("callback");

        launchPage(param);
    }

    private void launchPage(String param) {
        NavigationParams params;
        try {
            // A missing param makes Gson return null, which is handled below; malformed JSON is
            // caught and the link is dropped.
            params = new GsonBuilder().create().fromJson(param, NavigationParams.class);
        } catch (JsonParseException e) {
            return;
        }
        if (params == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("intent_extra_key_topage", params.toPage);

        bundle.putSerializable("intent_extra_key_animation", params.animation);
        bundle.putBoolean("intent_extra_key_hasnavgation", params.hasNavigation);
        // The load type is always set to network loading, whatever the link contains.
        bundle.putString("load_type", "load_type_net");
        startActivity(new Intent(this, HybridActivityImpl.class).putExtras(bundle));
    }
}
