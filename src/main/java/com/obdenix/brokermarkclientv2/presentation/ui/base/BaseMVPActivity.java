package com.obdenix.brokermarkclientv2.presentation.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obdenix.brokermarkclient.config.AppConfigProvider;
import com.obdenix.brokermarkclient.domain.app.AppConfig;
import com.obdenix.brokermarkclient.domain.app.AppSession;
import com.obdenix.brokermarkclient.domain.app.impl.AppSessionProvider;

/**
 * Base of the MVP screens: an AppCompat activity holding the pair the presenters are built with
 * (executor: background work, mainThread: posts results to the UI thread).
 * v2.controllers.activity.BaseActivity builds the screen behaviour on it.
 */
public abstract class BaseMVPActivity extends AppCompatActivity {

    protected AppSession executor;
    protected AppConfig mainThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        executor = AppSessionProvider.getInstance();
        mainThread = AppConfigProvider.getInstance();
        super.onCreate(savedInstanceState);
    }
}
