/*
 * Displays a news page in a WebView. The URL and title come from intent extras, and the page loads
 * with custom request headers and synced cookies. An optional "more" button in the header opens a
 * reused share dialog. The chrome client handles HTML5 fullscreen video by swapping the WebView
 * for a container view and rotating the screen, and it drives the progress bar. Network images
 * stay blocked until CustomWebViewClient reports the page finished; then they are unblocked and an
 * image script is injected. Downloads of browsable URLs are handed to openCompanyNoticeWithUrl.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.CustomWebViewClient;
import com.obdenix.brokermarkclientv2.utils.JavascriptAndroid;
import com.obdenix.brokermarkclientv2.widget.ShareDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementing OnHandleListener lets CustomWebViewClient forward page events to the methods ending
 * in 2 below.
 */
public class NewsGatherActivity extends BaseActivity implements CustomWebViewClient.OnHandleListener {

    /**
     * These fields are assigned by NewsGatherActivity_ViewBinding from the layout.
     */
    @BindView(R.id.id_headView)
    MainHeadView mHeadView;

    @BindView(R.id.id_webview)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.flVideoContainer)
    ViewGroup fullVideoContainer;

    /**
     * Created on the first share click and updated in place on later clicks.
     */
    private ShareDialog shareDialog;
    private String newsUrl;
    private String newsTitle;
    private String newsId;
    private String newsSource;


    @Override
    protected int getLayoutResId() {
        return R.layout.news_gather_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData dereferences mHeadView and mWebView, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        newsUrl = intent.getStringExtra("URL");
        newsTitle = intent.getStringExtra("TITLE");
        // The "more" button is hidden only when the caller passes SHARE as false explicitly.
        boolean isShare = intent.getBooleanExtra("SHARE",true);//是否需要分享
        newsId = intent.getStringExtra("id");
        newsSource = Tool.instance().getString(intent.getStringExtra("source"));

        mHeadView.setTitleText(Tool.instance().filterHtml(newsTitle));
        if (isShare){
            setIconFontText(mHeadView.getTvStatistics(),getString(R.string.btn_more));
            mHeadView.getTvStatistics().setTextSize(16);
            /**更多按钮**/
            mHeadView.getTvStatistics().setVisibility(View.VISIBLE);
            // Clicks on the "more" button are dispatched to onClick below.
            mHeadView.getTvStatistics().setOnClickListener(this);
        }

        // The settings and clients are installed before the first load, so that first page already
        // has JavaScript, the "android" interface and the custom clients.
        configureWebView(mWebView);
        loadUrl(newsUrl);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);//打开页面时， 自适应屏幕
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);//打开页面时， 自适应屏幕
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Images start blocked and onPageFinished2 unblocks them, so page text renders before
        // images are fetched.
        webSettings.setBlockNetworkImage(true);
        //注册供页面调用的JS接口
        webView.addJavascriptInterface(new JavascriptAndroid(context), "android");

        // Universal access from file URLs is set to false through reflection on API 16 and above.
        // A failed reflective call is only printed, and configuration carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method method = webSettings.getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", Boolean.TYPE);
                if (method != null) {
                    method.invoke(webSettings, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On API 21 and above, mixed content uses compatibility mode and this WebView accepts
        // third-party cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)   //5.0+需手动开启第三方Cookies
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // The activity is passed as the listener that receives the forwarded page events.
        webView.setWebViewClient(new CustomWebViewClient(context, this));
        webView.setWebChromeClient(new WebChromeClient() {

            // A non-null value means a fullscreen custom view is currently showing.
            CustomViewCallback customViewCallback;

            @Override
            public void onHideCustomView() {
                // This reverses onShowCustomView: it rotates back, restores the WebView and
                // empties the container. Clearing the callback lets the next show request proceed.
                toggleOrientation();
                webView.setVisibility(View.VISIBLE);
                fullVideoContainer.setVisibility(View.GONE);
                fullVideoContainer.removeAllViews();
                customViewCallback = null;
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A show request while a view is already shown hides the current one and returns
                // without displaying the new view.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                    return;
                }
                // For example, a video entering fullscreen while in portrait rotates to landscape,
                // then the WebView is hidden and the video view fills the container.
                toggleOrientation();
                webView.setVisibility(View.GONE);
                fullVideoContainer.removeAllViews();
                fullVideoContainer.addView(view);
                fullVideoContainer.setVisibility(View.VISIBLE);
                customViewCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // The bar is hidden once loading reaches 100.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimeType,
                                        long contentLength) {
                // Non-browsable download URLs are ignored. Otherwise the URL is passed for both
                // link arguments, with the header's current title as the title.
                if (!ControlsUtils.isBrowsableUrl(url)){
                    return;
                }
                openCompanyNoticeWithUrl(newsId, mHeadView.getTitle().getText().toString(), url, url, "", "");
            }
        });
    }

    private void loadUrl(String url) {
        // These headers are passed with this load call together with the page URL.
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put("X-OBDENIX-APPID","19");
        headerMap.put("X-OBDENIX-SESSIONID",HttpReqBaseApi.getSessionidHeader("",""));
        // Cookies are synced into the WebView before loading, so the first request can carry them.
        com.obdenix.brokermarkclientv2.utils.Tool.getInstance().syncCookies(this, url);
        mWebView.loadUrl(url,headerMap);
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // Unblocks the images blocked in configureWebView, then injects the image script into the
        // finished page.
        view.getSettings().setBlockNetworkImage(false);
        JavascriptAndroid.injectImageScript(mWebView);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Always false, so no URL is intercepted here.
        return false;
    }

    @Override
    public void onScaleChanged2(WebView view, float oldScale, float newScale) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to fullscreen and portrait forces it out of fullscreen.
        // Any other orientation leaves the flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    // 在横屏和竖屏之间切换
    private void toggleOrientation() {
        // Any orientation other than portrait, including undefined, switches to portrait. So show
        // goes portrait to landscape and hide goes landscape back to portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The same newsUrl fills both URL arguments. An empty source falls back to the default
            // share title string.
            case R.id.complateT:{
                if(shareDialog==null){
                    shareDialog = ShareDialog.newInstance(getString(R.string.shareCjAutoNews), newsUrl, newsUrl, newsTitle, TextUtils.isEmpty(newsSource)?getString(R.string.share_title_default):newsSource, null, null, true);
                }
                else{
                    shareDialog.update(getString(R.string.shareCjAutoNews), newsUrl, newsUrl, newsTitle, TextUtils.isEmpty(newsSource)?getString(R.string.share_title_default):newsSource, null);
                }
                shareDialog.showDialog(this, getSupportFragmentManager());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a WebView field that is no longer bound.
        if (mWebView!=null)
            mWebView.destroy();
    }

    @Override
    public void onReceivedError2() {

    }
}
