package com.obdenix.brokermarkclientv2.hybridsdk.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obdenix.brokermarkclientv2.hybridsdk.model.ProgressVisibilityEvent;

import org.greenrobot.eventbus.EventBus;

/** Reports a hybrid page's loading progress to a listener; the progress bar hides when it is done. */
public class HybridWebChromeClient extends WebChromeClient {

    public interface ProgressListener {
        void onProgressChanged(WebView view, int newProgress);
    }

    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            progressListener.onProgressChanged(view, newProgress);
        }
        if (newProgress >= 100) {
            EventBus.getDefault().post(new ProgressVisibilityEvent(false));
        }
    }
}
