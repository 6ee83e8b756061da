/*
 * Fetches a version descriptor from a URL, compares it with the installed versionCode, and if the
 * server's number is higher asks the user to update, then downloads the APK and starts the system
 * installer. Network work runs off the main thread, in an AsyncTask for the check and on a
 * HandlerThread for the download. Results come back as numeric codes to uiHandler, which shows
 * dialogs and toasts and calls the listener. The fields versionInfo, fileName, downloadDir,
 * progress and cancelled are shared between these threads. The context is cast to Activity in
 * several places, so it must be an Activity.
 */
package com.obdenix.brokermarkclient.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ContentCallback;
import com.obdenix.brokermarkclient.util.PrefsHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.Header;

public class UpdateManager {
    /**
     * Both callbacks run from uiHandler. Skipped fires when no newer version exists or the user
     * picks "later"; failed fires when the version request throws.
     */
    public static interface OnUpdateListener {
        void onUpdateSkipped();

        void onUpdateFailed();
    }

    private Context context;
    private String downloadDir;
    private ProgressBar progressBar;
    private Dialog progressDialog;
    private Dialog updateDialog;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if (progressDialog != null && progressDialog.isShowing() && !((Activity) context).isFinishing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "连接中断，请重新更新", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The message carries no data; it reads the progress field when handled, so a
                    // burst of updates may show only the latest value.
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    // Marks the update as checked before installApk runs, even if the APK file
                    // later turns out to be missing.
                    PrefsHelper.markUpdateChecked(context, true);
                    if (progressDialog != null && progressDialog.isShowing() && !((Activity) context).isFinishing()) {
                        progressDialog.dismiss();
                    }
                    installApk();
                    break;
                case 3:
                    showUpdateDialog();
                    break;
                case 4:
                    if (!MessageCodes.silentCheck) {
                        Toast.makeText(context, R.string.soft_update_no, Toast.LENGTH_LONG).show();
                    }
                    notifyUpdateSkipped();
                    break;
                case -4:
                    Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                    notifyUpdateFailed();
                    break;
            }
        }
    };
    /**
     * Download percentage written by the worker thread and read by uiHandler.
     */
    private int progress;
    private HashMap<String, String> versionInfo;
    private OnUpdateListener updateListener;
    private String fileName;
    private ForwardingHandler workHandler;
    private Runnable downloadRunnable;
    /**
     * Set by the Cancel button on the UI thread and read by the download loop between chunks, so a
     * running download stops after its current chunk.
     */
    private boolean cancelled = false;

    public UpdateManager(Context context) {
        this.context = context;
    }

    //检查更新版本
    public void checkUpdate(String url) {
        // The request runs on a background thread; the response is handled back on the thread that
        // called execute.
        new VersionCheckTask().execute(url);
    }

    //判断是否是最新版本									
    private boolean isNewerVersion(InputStream xml) {
        boolean versionResult = false;
        int versionCode = getVersionCode(context);
        VersionInfoParser parser = new VersionInfoParser();
        try {
            versionInfo = parser.parse(xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (versionInfo != null) {
            String newVern = MessageCodes.silentCheck ? versionInfo.get("version") : versionInfo.get("file_version");
            if (TextUtils.isEmpty(newVern)) {
                newVern = "0";
            }
            int serviceCode = Integer.parseInt(newVern);
            if (serviceCode > versionCode) {
                versionResult = true;
            }
        }
        return versionResult;
    }

    //获取当前版本号					
    private int getVersionCode(Context context) {
        // Returns 0 when context is null or the package lookup fails, so any positive server
        // version then counts as newer.
        int versionCode = 0;
        if (context == null) {
            return versionCode;
        }
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_update_title);
        builder.setMessage(R.string.soft_update_info);
        builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Uses the URL stored by isNewerVersion for the same check.
                showDownloadDialog(versionInfo.get("url"));
            }
        });
        builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyUpdateSkipped();
                dialog.dismiss();
            }
        });
        // The dialog is built once and reused on later calls, so the listeners attached to it are
        // the ones from the first build.
        if (null == updateDialog) {
            updateDialog = builder.create();
        }
        // Shows the dialog only when it is not already visible and the activity is not finishing.
        if (null != updateDialog && !updateDialog.isShowing() && !((Activity) context).isFinishing()) {
            updateDialog.show();
        }
    }

    public void showDownloadDialog(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_updating);
        final View view = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        builder.setView(view);
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelled = true;
                // Removing the callback stops only a download that has not started yet. A running
                // one is ended by the cancelled flag, and quitting the looper frees the worker
                // thread.
                workHandler.removeCallbacks(downloadRunnable);
                workHandler.getLooper().quit();
            }
        });
        // A fresh dialog is built unless the current one is already visible.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = builder.create();
        }
        // Not cancelable, so the Cancel button is the only way to close it and set the cancel
        // flag.
        progressDialog.setCancelable(false);
        progressDialog.show();
        beginDownload(url);
    }

    private void beginDownload(String url) {
        downloadFile(url);
    }

    private void installApk() {
        // downloadDir and fileName are set by the worker thread before it sends code 2. If the
        // file is missing, nothing is installed and no message is shown.
        File apkFile = new File(downloadDir, fileName);
        if (!apkFile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUrl;
        if (Build.VERSION.SDK_INT < 24) {
            apkUrl = Uri.parse("file://" + apkFile.toString());
        } else {
            apkUrl = FileProvider.getUriForFile(context, "com.obdenix.app.zhiqiu.fileProvider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.setDataAndType(apkUrl, "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    private void downloadFile(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Cleared so that an earlier cancel does not stop this new download at once.
        cancelled = false;
        final HandlerThread handlerThread = new HandlerThread("handler_thread");
        handlerThread.start();
        // Posting the runnable to a handler on the new thread's looper keeps the network and file
        // I/O off the main thread.
        workHandler = new ForwardingHandler(handlerThread.getLooper());
        downloadRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!FileUtils.instance().hasSdcard()) {
                        // Without storage the method returns without sending any code, so the
                        // progress dialog stays open.
                        return;
                    }
                    downloadDir = FileUtils.instance().getAppPath();
                    ApiUrls.download(context, url, new ContentCallback() {
                        @Override
                        public Object contentReceived(Header[] headers, long contentLength, InputStream input) throws Exception {
                            if (input != null) {
                                File dir = new File(downloadDir);
                                if (!dir.exists()) {
                                    dir.mkdir();
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    // Uses the last path segment as the file name, so
                                    // ".../files/app-2.apk" gives "app-2.apk". A URL ending in "/"
                                    // gives an empty name and falls back to versionInfo's "name"
                                    // plus ".apk".
                                    int last = url.lastIndexOf("/");
                                    fileName = url.substring(last + 1);
                                }
                                if (TextUtils.isEmpty(fileName)) {
                                    fileName = Tool.instance().getString(versionInfo.get("name")) + ".apk";// 保存文件名
                                }
                                File apkFile = new File(downloadDir, fileName);
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(apkFile);
                                    byte[] buf = new byte[4096];
                                    int ch;
                                    int count = 0;
                                    // End of stream (-1) is still added to count before the check.
                                    // For example, with a contentLength of 8192: reads of 4096 and
                                    // 4096 give 50 and 100, then -1 makes count 8191 and progress
                                    // 99, and code 2 is sent. A contentLength of 0 makes the
                                    // division throw.
                                    do {
                                        ch = input.read(buf);
                                        count += ch;
                                        progress = (int) (count * 100L / contentLength);
                                        uiHandler.sendEmptyMessage(1);
                                        if (ch <= 0) {
                                            uiHandler.sendEmptyMessage(2);
                                            break;
                                        }
                                        fos.write(buf, 0, ch);
                                    } while (!cancelled);// 点击取消就停止下载.
                                } finally {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                    // The input stream is closed even when writing fails, after
                                    // the output file.
                                    input.close();
                                }
                            }
                            return null;
                        }
                    }, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error thrown on the download path becomes code -1, which closes the
                    // progress dialog and shows a toast.
                    uiHandler.sendEmptyMessage(-1);
                } finally {
                    // Ends the worker thread's looper once the runnable finishes, whether it
                    // succeeded or failed.
                    handlerThread.quit();
                }
            }
        };
        workHandler.removeCallbacks(downloadRunnable);
        workHandler.post(downloadRunnable);
    }

    private void notifyUpdateFailed() {
        if (updateListener != null) {
            updateListener.onUpdateFailed();
        }
    }

    private void notifyUpdateSkipped() {
        if (updateListener != null) {
            updateListener.onUpdateSkipped();
        }
    }

    public void setOnUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Forwards any message it receives on the worker looper to uiHandler, so it is handled on the
     * UI thread.
     */
    private class ForwardingHandler extends Handler {
        public ForwardingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Runs the version fetch in the background and then decides, on the UI thread, which code to
     * send to uiHandler.
     */
    private class VersionCheckTask extends AsyncTask<String, Void, String> {
        private boolean fetchFailed = false;

        @Override
        protected String doInBackground(String... params) {
            return fetchContent(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String fetchContent(String... params) {
            // 检查更新版本
            String nUrl = null;
            try {
                nUrl = ApiUrls.fetchText(context, params[0],null,false);
            } catch (Exception e) {
                e.printStackTrace();
                fetchFailed = true;
                // Code -4 is queued from the background thread; fetchFailed then stops
                // handleResult from also sending code 4.
                uiHandler.sendEmptyMessage(-4);
            }
            return nUrl;
        }

        /**
         * Handles three cases. A response is parsed and compared, giving code 3 or 4. A null
         * response after a failure sends nothing more, because -4 was already sent. A null
         * response without a failure sends 4.
         */
        protected void handleResult(String nUrl) {
            super.onPostExecute(nUrl);
            if (nUrl != null) {
                ByteArrayInputStream dUrlStream = new ByteArrayInputStream(nUrl.getBytes());
                if (isNewerVersion(dUrlStream)) {
                    uiHandler.sendEmptyMessage(3);
                } else {
                    uiHandler.sendEmptyMessage(4);
                }
            } else if (!fetchFailed) {
                uiHandler.sendEmptyMessage(4);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
