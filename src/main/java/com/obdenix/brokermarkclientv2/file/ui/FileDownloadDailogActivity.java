/*
 * Shows a download dialog for one attachment passed in the intent and, for zip files, unpacks the
 * result and returns the extracted folder to the caller. onCreate registers a broadcast receiver
 * for the "updateUI" action, builds a FileDownloader with this activity as its callback, binds the
 * views, then reads the AttachBean and starts the download. Progress arrives through the receiver,
 * which updates the bar, the percentage label and the progress field that the back-key handler
 * checks. Download errors and unzip outcomes are reported to the caller as result codes.
 */
package com.obdenix.brokermarkclientv2.file.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.download.Download;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.file.download.DownloadManager;
import com.obdenix.brokermarkclientv2.hybridsdk.bean.AttachBean;
import com.obdenix.brokermarkclientv2.utils.ZipUtils;

import java.io.File;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FileDownloadDailogActivity extends BaseActivity implements FileDownloader.DownloadCallback{

    @BindView(R.id.progressBar)
    MaterialProgressBar progressBar;
    @BindView(R.id.cv_bg)
    CardView cvBg;
    @BindView(R.id.tv_progress)
    TextView tvPro;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String fileName;
    private FileDownloader downloader;
    private AttachBean attachBean;
    private String fileType;
    /**
     * True when the attachment id is "5009"; on error this case wins over the file-type checks and
     * yields result 5008.
     */
    private boolean isSpecialFile;
    private ProgressReceiver receiver;
    /**
     * Last percentage taken from a progress broadcast; at 100 a confirmed back press no longer
     * cancels the download.
     */
    private int progress ;
    /**
     * Time of the back press that opened the current two-second confirm window; starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before startDownload, which uses downloader. initData binds the views
        // before showLoading writes to tvTitle.
        initViews();
        initData();
        startDownload();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initViews() {
        // Registered through the activity's context; the matching unregister is in onDestroy.
        receiver = new ProgressReceiver(context);
        receiver.register("updateUI");
        // executor and mainThread are inherited from BaseActivity. This activity is passed as the
        // callback, so results come back through onDownloadError and onDownloadSuccess.
        downloader = new FileDownloader(executor,mainThread,this,new DownloadManager());
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
    }

    protected void startDownload() {
        // Requires a serializable "attachBean" extra; without it attachBean is null and the next
        // line throws.
        attachBean = (AttachBean) getIntent().getSerializableExtra("attachBean");
        fileType = attachBean.fileType;
        isSpecialFile = attachBean.id.equals("5009");
        fileName = attachBean.name;
        showLoading();
        downloader.download(attachBean.id, fileName, attachBean.url, attachBean.contentsize);
    }

    class ProgressReceiver extends BroadcastReceiver {

        private Context context;

        public ProgressReceiver(Context context) {
            this.context = context;
        }

        /**
         * Registers through the outer activity's context, not the context stored in this receiver.
         */
        public void register(String action) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            FileDownloadDailogActivity.this.context.registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // With no "progress" extra, the bar and label show 100 while the progress field
                // stores 0, so back-key cancel stays enabled.
                progressBar.setProgress(intent.getIntExtra("progress", 100));
                tvPro.setText(intent.getIntExtra("progress", 100)+"%");
                progress = intent.getIntExtra("progress", 0);
            }
        }
    }

    @Override
    public void showLoading() {
        tvTitle.setText("正在下载<"+fileName+">...");
        cvBg.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=0 (more than 2000 ms after the last recorded press) shows the
            // hint and stores t. A press at t=1500 cancels if progress is not 100. A press at
            // t=2500 shows the hint again. Returning true consumes every back press, so the key
            // never reaches the default close.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast2("再按一次将取消下载");
                lastBackPressTime = System.currentTimeMillis();
            } else if (progress!=100){
                downloader.cancel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the activity's
        // context.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onDownloadError(HttpResult httpResult) {
        // Checks run in this order and at most one code is set. An apk with id "5009" still gets
        // 5008. If none match, no result is set and the activity stays open with the loading card
        // hidden.
        if (isSpecialFile){
            setResult(5008);
        }else if (attachBean.fileType.equals("apk")){
            setResult(6008);
        }else if (attachBean.id.equals("4999") && attachBean.fileType.equals("txt")){
            setResult(7008);
        }
        showToast2(httpResult.errorMessage);
        hideLoading();
    }

    @Override
    public void onDownloadSuccess(final Download download) {
        // Only zip files get any handling here; for other types this method does nothing, and the
        // screen stays open.
        if (attachBean.fileType.equals("zip")){
            // Unzipping runs on a new thread. Each callback that touches views posts its work with
            // runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ZipUtils.unzip(new File(download.getSavenFile()), new File(FileUtils.instance().getAppPath()),
                            download.getFileName(), new ZipUtils.unZipCallBack() {
                                @Override
                                public void onUnzipStart() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast2("解压中...");
                                            showLoading();
                                        }
                                    });
                                }

                                @Override
                                public void onUnzipProgress(int i) {

                                }

                                @Override
                                public void onUnzipComplete() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast2("解压完成");
                                            hideLoading();
                                            Intent in = new Intent();
                                            // The folder is the app path plus the file name up to
                                            // its first dot. For example, "report.zip" gives
                                            // appPath + "report", and "a.b.zip" gives appPath +
                                            // "a".
                                            in.putExtra("file_path", FileUtils.instance().getAppPath()+download.getFileName().split("\\.")[0]);
                                            setResult(5009,in);
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onUnzipFailed() {
                                    // setResult is called on the worker thread; only hiding the
                                    // loading card and finishing are posted to the UI thread.
                                    setResult(5008);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoading();
                                            finish();
                                        }
                                    });
                                }
                            });
                }
            }).start();
        }
    }

    @Override
    public void closeDialog() {
        // Called by the downloader to close the dialog; it finishes the activity without setting a
        // result.
        finish();
    }
}
