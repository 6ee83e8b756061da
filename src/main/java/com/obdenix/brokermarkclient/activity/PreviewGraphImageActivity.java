/*
 * Shows an image address passed in the "imageurl" intent extra inside a zoomable WebView. A back
 * text view closes the screen. onCreate calls initData to find the views and start the load, then
 * attaches the back listener.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

/**
 * @des 图片预览界面
 */

public class PreviewGraphImageActivity extends BaseActivity {
    private TextView backView;
    private WebView imageWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData assigns backView, so it must run before setBackListener sets the listener.
        // Otherwise that call fails on null.
        initData();
        setBackListener();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and that value is passed on to
        // loadUrl unchanged.
        String imageurl = getIntent().getStringExtra("imageurl");
        backView = (TextView) findViewById(R.id.chat_image_preview_back);
        imageWebView = (WebView) findViewById(R.id.showImage);
        WebSettings webSettings = imageWebView.getSettings();
        // Built-in zoom is on but the on-screen zoom buttons are hidden, so pinch gestures are the
        // only way to zoom.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        imageWebView.loadUrl(imageurl);
    }

    private void setBackListener() {
        backView.setOnClickListener(this);
    }

    /**
     * The BaseActivity handler runs first. Only the back view's id finishes the activity, and
     * other ids are ignored here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chat_image_preview_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.preview_imagegraph_layout;
    }

}
