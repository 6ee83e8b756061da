/*
 * Hosts a hybrid web page inside a fragment: initData sets up Fresco, finds the HybridWebView in
 * rootView and configures it, then calls onWebViewReady and showLoadingView in that order. The
 * subclass hook therefore runs while the view and client already exist, before the loading view
 * appears. Unlike the activity variant, it exposes a JsBridge to page scripts and has no download
 * handling.
 */
package com.obdenix.brokermarkclientv2.hybridsdk.ui;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.hybridsdk.core.HybridWebViewClient;
import com.obdenix.brokermarkclientv2.hybridsdk.core.JsBridge;
import com.obdenix.brokermarkclientv2.hybridsdk.widget.HybridWebView;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;

public abstract class HybridBaseFragment extends BaseMVPFragment {

    protected HybridWebView webView;
    protected HybridWebViewClient webViewClient;

    protected Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        // Guarded so Fresco is set up only once, using the host activity as context.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getActivity());
        }
        webView = (HybridWebView) rootView.findViewById(R.id.hybrid_webview);
        setupWebView(webView);
        onWebViewReady();
        showLoadingView();
    }

    protected void setupWebView(WebView webView) {
        if ((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);   // 不使用缓存，只从网络加载
        // 设置自定义的 UserAgent
        String userAgent = settings.getUserAgentString() + " hybrid_1.0.0 ";
        settings.setUserAgentString(userAgent);

        webViewClient = new HybridWebViewClient(webView);

        HybridWebChromeClient chromeClient = new HybridWebChromeClient();
        // The progress listener is empty, so page progress is not acted on here.
        chromeClient.setProgressListener(new HybridWebChromeClient.ProgressListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(webViewClient);

        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setHorizontalScrollBarEnabled(false); //水平不显示
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.requestFocusFromTouch();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The bridge object is reachable from page JavaScript as window.android, which needs
        // JavaScript to be enabled as it is above.
        webView.addJavascriptInterface(new JsBridge(), "android");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Runs right after setupWebView, the first point where loadUrl can be used.
     */
    protected abstract void onWebViewReady();

    /**
     * Runs after onWebViewReady, as the last step of initData.
     */
    protected abstract void showLoadingView();

    protected void loadUrl(String PageUrl, String PageRoute) {
        // With network H5 enabled and a non-empty netH5 address, any URL containing file is
        // replaced by that address.
        if(MyApplication.getInstance().isNetH5&&!MyApplication.getInstance().netH5.equals("")&&PageUrl.contains("file")){
            PageUrl=MyApplication.getInstance().netH5;
        }
        String finalPath = PageUrl;
        if (PageRoute != null) {
            if (PageRoute.contains("?")) {
                finalPath = PageUrl + "#/" + PageRoute + "&native=true";
            } else {
                finalPath = PageUrl + "#/" + PageRoute + "?native=true";
            }
        }

        if (TextUtils.isEmpty(finalPath)) {
            return;
        }

        String host = Uri.parse(finalPath).getHost();
        webViewClient.setHost(host);
        webView.loadUrl(finalPath);
    }

    /**
     * Requires the fragment to be attached, since getActivity() is dereferenced; below API 17,
     * isFinishing stands in for isDestroyed.
     */
    public boolean isActivityDestroyed() {
        if (Build.VERSION.SDK_INT >= 17) {
            return getActivity().isDestroyed();
        } else {
            return getActivity().isFinishing();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hybrid_webview_frag;
    }
}
