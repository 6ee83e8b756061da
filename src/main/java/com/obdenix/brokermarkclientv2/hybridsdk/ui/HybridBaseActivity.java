/*
 * Hosts a hybrid web page in an activity: initData finds the HybridWebView, and setupWebView
 * configures its settings, clients and download handling; subclasses then call loadUrl with a page
 * and an optional route. A download started by the page is mapped to a file name under the app
 * path and checked to stay inside it. That file is then opened at once if it already exists, or
 * fetched by a DownloadTask whose result comes back through downloadHandler. The loading dialog
 * and confirm dialog are created lazily, and onDestroy dismisses the loading dialog, clears the
 * handler's pending messages and destroys the web view.
 */
package com.obdenix.brokermarkclientv2.hybridsdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.hybridsdk.core.HybridWebViewClient;
import com.obdenix.brokermarkclientv2.hybridsdk.task.DownloadTask;
import com.obdenix.brokermarkclientv2.hybridsdk.widget.ConfirmDialog;
import com.obdenix.brokermarkclientv2.hybridsdk.widget.HybridWebView;

import java.io.File;
import java.io.IOException;

public abstract class HybridBaseActivity extends BaseActivity {
    protected HybridWebView webView;
    protected HybridWebViewClient webViewClient;

    protected ConfirmDialog confirmDialog;

    protected MaterialDialog loadingDialog;

    /**
     * Holds the handler of the most recent download; onDestroy clears its pending messages so no
     * result is handled after teardown.
     */
    Handler downloadHandler;

    DownloadTask downloadTask;

    @Override
    protected int getLayoutResId() {
        // Initialization is guarded so this method can run more than once per process without
        // setting Fresco up again.
        if(!Fresco.hasBeenInitialized()){
            Fresco.initialize(this);
        }
        return R.layout.hybrid_webview_act;
    }

    @Override
    protected void initData() {
        webView = (HybridWebView) findViewById(R.id.hybrid_webview);
        setupWebView(webView);
    }

    @Override
    protected void initViews() {

    }

    protected void setupWebView(WebView webView) {
        // Remote debugging of web contents is turned on only when the app is built debuggable.
        if ((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);  // 可以读取文件缓存
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();// 设置缓存路径
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true);   // 设置APP缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);   // 不使用缓存，只从网络加载
        // 设置自定义的 UserAgent
        String userAgent = settings.getUserAgentString() + " hybrid_1.0.0 ";
        settings.setUserAgentString(userAgent);

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The client is created against this web view and kept in a field because loadUrl later
        // hands it the host of each page.
        webViewClient = new HybridWebViewClient(webView);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only links carrying an id= parameter can be saved, because the text after it
                // names the file.
                int i = url.indexOf("id=");
                if (i < 0) {
                    Toast.makeText(HybridBaseActivity.this,"链接有误！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The extension is taken from the last dot in the Content-Disposition header with
                // quotes removed; e.g. a header ending filename="a.pdf" gives .pdf, and a missing
                // header or one without a dot gives no extension.
                int dot = contentDisposition == null ? -1 : contentDisposition.lastIndexOf(".");
                String extFileName = dot < 0 ? "" : contentDisposition.substring(dot).replace("\"", "");

                String fileName = url.replace("&type=download", "").substring(i + 3) + extFileName;

                // Names that resolve outside the app directory, such as ones containing ../, are
                // rejected with the same message as a link without an id.
                if (!isInsideAppPath(fileName)) {
                    Toast.makeText(HybridBaseActivity.this,"链接有误！", Toast.LENGTH_LONG).show();
                    return;
                }

                downloadFile(url, fileName, mimetype);
            }
        });

        webView.setWebChromeClient(new HybridWebChromeClient());

        webView.setWebViewClient(webViewClient);

        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setHorizontalScrollBarEnabled(false); //水平不显示
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.requestFocusFromTouch();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    protected void loadUrl(String pageUrl, String pageRoute) {
        // When the app is set to load H5 pages from the network and netH5 is not empty, any URL
        // containing file is replaced by that address.
        if(MyApplication.getInstance().isNetH5&&!MyApplication.getInstance().netH5.equals("")&&pageUrl.contains("file")){
            pageUrl=MyApplication.getInstance().netH5;
        }
        String finalPath;

        if (pageRoute != null) {
            if (pageRoute.contains("?")) {
                finalPath = pageUrl + "#/" + pageRoute + "&native=true";
            } else {
                finalPath = pageUrl + "#/" + pageRoute + "?native=true";
            }
        } else {
            if (pageUrl.contains("?")) {
                finalPath = pageUrl + "&native=true";
            } else {
                finalPath = pageUrl + "?native=true";
            }
        }

        if (TextUtils.isEmpty(finalPath)) {
            return;
        }

        // The client is told the host of the final URL before loading starts.
        String host = Uri.parse(finalPath).getHost();
        webViewClient.setHost(host);
        webView.loadUrl(finalPath);
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists from API 17; older versions fall back to isFinishing, which
        // is also true while the activity is still ending.
        if (Build.VERSION.SDK_INT >= 17) {
            return super.isDestroyed();
        } else {
            return isFinishing();
        }
    }

    /**
     * Resolves the app path, and the app path plus fileName, to canonical form, which collapses ..
     * segments and symbolic links, and accepts only a target strictly below the base; e.g. with an
     * app path of /data/app/, abc.pdf gives /data/app/abc.pdf and passes, while an empty name
     * resolves to the base itself and fails; any IOException counts as outside.
     */
    private static boolean isInsideAppPath(String fileName) {
        try {
            String basePath = String.valueOf(FileUtils.instance().getAppPath());
            File base = new File(basePath).getCanonicalFile();
            File target = new File(basePath + fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadFile(final String url, final String fileName, final String mimetype) {

        // A file already saved under the same name is opened directly without downloading again.
        if (new File(FileUtils.instance().getAppPath() + fileName).exists()) {
            openFile(FileUtils.instance().getAppPath() + fileName, mimetype);
        } else {
            showLoading(true);
            downloadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A result arriving after the activity is gone is dropped so no dialog is
                    // shown on a dead window.
                    if (isDestroyed()) {
                        return;
                    }
                    HybridBaseActivity.this.showLoading(false);
                    // Message 1 reports failure and offers a retry that runs this whole method
                    // again, existing-file check included; 2 reports success and opens the saved
                    // file; any other code only hides the loading dialog.
                    switch (msg.what) {
                        case 1:
                            //下载失败重试
                            showConfirmDialog("下载失败，是否重新下载?", "重新下载", "放弃", new Runnable() {
                                @Override
                                public void run() {
                                    downloadFile(url, fileName, mimetype);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    //取消
                                }
                            });
                            break;
                        case 2:
                            openFile(FileUtils.instance().getAppPath() + fileName, mimetype);
                            break;
                    }
                }
            };
            downloadTask = new DownloadTask(downloadHandler, "");
            // The task gets the source URL and the destination path under the app directory, the
            // same path that openFile reads on success.
            downloadTask.execute(new String[]{url, FileUtils.instance().getAppPath() + fileName});
        }
    }

    private void openFile(String path, String mimetype) {
        // An empty MIME type, or one containing unknown, is looked up from the text after the last
        // dot, e.g. pdf for abc.pdf; a path with no dot passes the whole path to the lookup.
        if (TextUtils.isEmpty(mimetype) || mimetype.contains("unknown")) {
            //根据扩展名推断类型
            String typePath = path.substring(path.lastIndexOf(".") + 1);
            mimetype = Tool.instance().getMimeType(typePath);
        }

        File file = new File(path);
        // Nothing happens if the file is not there.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimetype);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "没有可用第三方应用!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void showConfirmDialog(String title, String confirmTxt, String cancelTxt, Runnable confirmRun, Runnable cancelRun) {
        // One ConfirmDialog is created on first use and reused for later prompts.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.show(title, confirmTxt, cancelTxt, confirmRun, cancelRun);
    }

    public void showLoading(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog(this, "loading...");
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        } else {
            // Hiding before the dialog was ever created is a no-op.
            if (loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
        }
    }

    public static MaterialDialog createLoadingDialog(Context context, String title) {
        // progress(true, 0) gives an indeterminate spinner, so no progress value needs updating.
        MaterialDialog build = new MaterialDialog.Builder(context).content(title).progress(true, 0).theme(Theme.LIGHT).build();
        return build;
    }


    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed and pending download messages are removed before
        // teardown, so neither a dialog window nor a handler callback outlives the activity.
        showLoading(false);
        if (downloadHandler != null) {
            downloadHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

        // The web view is destroyed after super.onDestroy, and the field is set to null so later
        // code finds no view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
