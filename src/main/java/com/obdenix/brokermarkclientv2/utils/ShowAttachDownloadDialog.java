/*
 * Shows a modal progress dialog while an attachment is fetched, or opens the attachment directly
 * when it is an HTML page or already on disk. A public download call first passes a
 * storage-permission check on BaseActivity hosts. doDownload then normalizes the inputs, builds
 * the target file name and folder, and hands the work to DownLoadAttachUtil together with the
 * dialog and a Handler. Progress, completion and errors come back as Handler messages keyed by
 * code; these update the dialog's views and are forwarded to the optional
 * OnDownloadResultListener. The request path and the Handler share currentUrl, filePath, taskId
 * and isDownloading.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.AttachmentOpener;
import com.obdenix.brokermarkclientv2.controllers.listener.PermissionCallback;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.activities.ShowNocticeHtmActivity;
import com.obdenix.brokermarkclientv2.widget.RingProgressBar;

import java.io.File;

/**
 * Android显示附件
 */
public class ShowAttachDownloadDialog {

    /**
     * Full path of the file being fetched; it is handed to onDownloadComplete when code 1002
     * arrives.
     */
    private String filePath;

    private Fragment fragment; //该Dialog所寄生的fragment

    private Context context;
    private AlertDialog progressDialog;
    private TextView downloadTitleView;
    private TextView titleView;
    private TextView percentView;
    private RingProgressBar progressBar;

    private String currentFileName;
    private String taskId;
    /**
     * True when saving to the PDF folder; it picks the "download" wording over the "load" wording
     * in toasts and titles.
     */
    private boolean isDownloading;

    private OnDownloadResultListener resultListener;
    /**
     * URL of the last accepted request, used to swallow repeat calls; dismissDialog resets it to
     * empty.
     */
    private String currentUrl;

    /**
     * With neither fragment nor listener, only the host context checks apply and no callbacks are
     * made.
     */
    public ShowAttachDownloadDialog(Context context) {
        this.context = context;
    }

    public ShowAttachDownloadDialog(Context context, Fragment fragment, OnDownloadResultListener resultListener) {
        this.context = context;
        this.fragment = fragment;
        this.resultListener = resultListener;
    }

    public ShowAttachDownloadDialog(Context context, OnDownloadResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
    }


    //下载文件

    /**
     * @param id              附件id
     * @param account         用户名
     * @param downloadUrl     下载路径
     * @param htmlUrl         原文预览html路径
     * @param title           名称
     * @param fileTitle       类型（财报、路演、公告、其他、公告全文）
     * @param fileFormat      后缀名
     * @param publishDate     发布日期（公告、路演用到）
     * @param orgId           所属公司id
     * @param isDownloadToPdf true保存到PDF目录，false保存到阅读目录
     */
    public boolean download(String id,
                            String account,
                            String downloadUrl,
                            String htmlUrl,
                            String title,
                            String fileTitle,
                            String fileFormat,
                            String publishDate,
                            String orgId,
                            boolean isDownloadToPdf) {

        // Passes an empty original URL through to the permission-checked path.
        return downloadWithPermission(id, account, downloadUrl, "", htmlUrl, title, fileTitle, fileFormat, publishDate, orgId, isDownloadToPdf);

    }

    public boolean downloadWithPermission(final String id,
                                          final String account,
                                          final String downloadUrl,
                                          final String oraginalUrl,
                                          final String htmlUrl,
                                          final String title,
                                          final String fileTitle,
                                          final String fileFormat,
                                          final String publishDate,
                                          final String orgId,
                                          final boolean isDownloadToPdf) {

        // Returns false without doing anything when the host fragment is detached or the activity
        // is finishing.
        if (fragment != null && !fragment.isAdded()) {
            return false;
        }
        if (context == null ||
                (context instanceof Activity && ((Activity) context).isFinishing())) {
            return false;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }

        // A one-element array lets the permission callbacks write a result the enclosing method
        // can read. If the grant callback has not run by the time requestPermission returns, the
        // method returns false.
        final boolean[] isStartDownload = new boolean[1]; //是否启动下载
        //验证WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE权限
        if (context instanceof BaseActivity) {

            // The permission prompt is made only for BaseActivity hosts; any other context
            // downloads straight away.
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (PermissionUtils.hasPermissions(
                    context,
                    permissions)) {

                return doDownload(id, account, downloadUrl, oraginalUrl, htmlUrl, title, fileTitle, fileFormat, publishDate, orgId, isDownloadToPdf);
            } else {
                ((BaseActivity) context).requestPermission(
                        1000,
                        PermissionUtils.storagePermissionNote,
                        permissions,
                        new PermissionCallback() {
                            @Override
                            public void onPermissionGranted(int requestCode, String... permissions) {
                                isStartDownload[0] = doDownload(id,
                                        account,
                                        downloadUrl,
                                        oraginalUrl,
                                        htmlUrl,
                                        title,
                                        fileTitle,
                                        fileFormat,
                                        publishDate,
                                        orgId,
                                        isDownloadToPdf);

                            }

                            @Override
                            public void onPermissionDenied(int requestCode, String... permissions) {
                                // On denial an explanatory dialog is shown and nothing is
                                // downloaded.
                                new MaterialDialog.Builder(context)
                                        .title(R.string.toasts)
                                        .positiveText(R.string.confirm)
                                        .content(PermissionUtils.storagePermissionNote)
                                        .theme(Theme.LIGHT)
                                        .show();

                                isStartDownload[0] = false;
                            }
                        });

            }
        } else {
            isStartDownload[0] = doDownload(id, account, downloadUrl, oraginalUrl, htmlUrl, title, fileTitle, fileFormat, publishDate, orgId, isDownloadToPdf);
        }

        return isStartDownload[0];
    }

    private boolean doDownload(String id, String account, String downloadUrl, String oraginalUrl, String htmlUrl, String title, String fileTitle, String fileFormat, String publishDate, String orgId, boolean isDownloadToPdf) {
        // The guards repeat here because the grant callback can arrive after the host has gone
        // away.
        if (fragment != null && !fragment.isAdded()) {
            return false;
        }
        if (context == null ||
                (context instanceof Activity && ((Activity) context).isFinishing())) {
            return false;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }

        // Every text input is passed through Tool's getString before use, while oraginalUrl is
        // left as given.
        id = Tool.instance().getString(id);
        account = Tool.instance().getString(account);
        downloadUrl = Tool.instance().getString(downloadUrl);
        htmlUrl = Tool.instance().getString(htmlUrl);
        fileFormat = Tool.instance().getString(fileFormat);
        title = Tool.instance().getString(title);
        fileTitle = Tool.instance().getString(fileTitle);
        publishDate = Tool.instance().getString(publishDate);
        orgId = Tool.instance().getString(orgId);

        // With no format, the text after the title's last dot is used, so "annual.report.docx"
        // gives "docx". A title with no dot falls back to "pdf".
        if (TextUtils.isEmpty(fileFormat)) {
            if (title.contains(".")) {
                fileFormat = title.substring(title.lastIndexOf(".") + 1);
            } else {
                fileFormat = "pdf";
            }
        }
        if (TextUtils.isEmpty(fileTitle)) {
            fileTitle = "公司公告";
        }

        // The saved name is built from the title, format, category and id, so the same attachment
        // maps to the same file each time.
        String newFileName = Tool.instance().getDownloadFileName(
                title,
                fileFormat,
                fileTitle,
                id);

        //如果是HTM或者HTML文件，不需要下载打开，直接预览
        if (fileFormat.contains("htm") || htmlUrl.endsWith(".htm") || htmlUrl.endsWith(".html")) {
            Intent h5Intent = new Intent(context, ShowNocticeHtmActivity.class);
            h5Intent.putExtra("url", htmlUrl);
            h5Intent.putExtra("title", newFileName);
            context.startActivity(h5Intent);
            return false;
        }
        String saveFolderPath;
        if (isDownloadToPdf) {
            saveFolderPath = FileUtils.instance().getPdfPath();
        } else {
            saveFolderPath = FileUtils.instance().getReadFilePath();
        }

        File folder = new File(saveFolderPath);
        if (!folder.exists()) {
            // The save folder is created, with any missing parents, before the path is used.
            folder.mkdirs();
        }

        // The match is case-insensitive, so "PDF" also gets the PDF name formatting.
        if ("pdf".equalsIgnoreCase(fileFormat)) {
            newFileName = AttachmentOpener.formatPdfName(newFileName);
        }

        // The folder path and file name are joined as they are, with no separator added between
        // them.
        String filePath = saveFolderPath + newFileName;
        //判断是否已下载
        if (FileUtils.instance().isPdfExist(filePath)) {
            try {
                AttachmentOpener.getInstance().openFile(context, filePath, newFileName, account, id, fileFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // For PDF-folder saves, any existing downloading_info_new row for this id is deleted
        // before a new download begins. The database is closed in finally even if the delete
        // throws.
        if (isDownloadToPdf) {
            if (Tool.instance().isTaskExist(id, context)) {
                SQLiteDatabase sdb = Tool.getSqLiteDatabase(context);
                try {
                    if (null != sdb && sdb.isOpen()) {
                        sdb.delete("downloading_info_new", "objid=?",
                                new String[]{id});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != sdb) {
                        sdb.close();
                    }
                }
            }
        }

        // A second request for the URL already in progress returns true and starts nothing new.
        if (downloadUrl.equals(currentUrl)) {
            return true;
        }


        // This is recorded before the visibility check. While the dialog is showing, a different
        // file updates it but starts no download and still returns true.
        currentUrl = downloadUrl;
        //不同文件，则重新下载
        if (isDialogShowing()) {
            return true;
        }


        // The handler reads these later to re-show the dialog, to choose between the download
        // and load wording, and to tell the listener which download ended.
        currentFileName = newFileName;
        this.filePath = filePath;
        taskId = id;
        isDownloading = isDownloadToPdf;
        showProgressDialog(newFileName, isDownloadToPdf);

        //启动下载
        return DownLoadAttachUtil.getInstance().startDownload(context,
                downloadUrl,
                oraginalUrl,
                newFileName,
                id,
                account,
                isDownloadToPdf,
                handler,
                progressDialog,
                fileTitle,
                fileFormat,
                publishDate,
                orgId);
    }

    private boolean isDialogShowing() {

        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Builds the dialog on first use and afterwards re-shows it with fresh text. It does nothing
     * while the host is gone.
     */
    private void showProgressDialog(String fileName, boolean isDownloadToPdf) {

        if (fragment != null && !fragment.isAdded()) {
            return;
        }
        if (context == null ||
                (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }


        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(context).create();
            // The dialog cannot be dismissed with back or an outside tap; it is closed only
            // through dismissDialog.
            progressDialog.setCancelable(false);
            // show() runs before the layout is set on the window, and bindDialogViews runs after
            // both, so its lookups find the layout's views.
            progressDialog.show();

            Window window = progressDialog.getWindow();
            if (window != null) {
                window.setContentView(R.layout.layout_dialog_downloading);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setAttributes(lp);
            }
            bindDialogViews(progressDialog, fileName);
        } else {
            // A dialog already on screen is left untouched, so repeated progress messages don't
            // reset the bar. Only a hidden dialog gets a new title, zero progress and the matching
            // download or load label.
            if (!progressDialog.isShowing()) {
                if ((titleView != null)) {
                    titleView.setText(String.format(context.getString(R.string.active_name), fileName));
                }
                if (progressBar != null) {
                    progressBar.setProgress(0);
                }
                if (downloadTitleView != null) {
                    downloadTitleView.setText(context.getString(isDownloadToPdf ? R.string.isDownloadingAttach : R.string.isLoadingAttach));
                }
                progressDialog.show();
            }
        }


    }

    private void bindDialogViews(AlertDialog progressDialog, String fileName) {
        progressBar = (RingProgressBar) progressDialog.findViewById(R.id.progress_load);
        percentView = (TextView) progressDialog.findViewById(R.id.loading_parsent);
        downloadTitleView = (TextView) progressDialog.findViewById(R.id.downLoad_title);
        titleView = (TextView) progressDialog.findViewById(R.id.pdf_name);
        titleView.setText(fileName);

        TextView cancelBtn = (TextView) progressDialog.findViewById(R.id.cast_close);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel calls cancelAll on the shared DownLoadAttachUtil instance, then closes
                // the dialog, which also clears currentUrl.
                DownLoadAttachUtil.getInstance().cancelAll();

                dismissDialog();
            }
        });
    }

    /**
     * 下载完成，或者取消下载，后关闭窗口
     */
    public void dismissDialog() {

        // currentUrl is cleared before the guards, so even when the dialog can't be dismissed, the
        // same URL can be requested again.
        currentUrl = "";

        try {
            if (fragment != null && !fragment.isAdded()) {
                return;
            }

            // Unlike the other guards, this one also skips dismissing when the context is not an
            // Activity.
            if (!(context instanceof Activity) ||
                    ((Activity) context).isFinishing()) {
                return;
            }

            if (progressDialog != null &&
                    progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after the fragment is detached or the activity is finishing are
            // dropped.
            if ((fragment != null && !fragment.isAdded()) || (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))) {
                return;
            }

            switch (msg.what) {
                case 1000: { // 开始下载
                    if (resultListener != null) {
                        resultListener.onDownloadStarted();
                    }
                    Tool.instance().showTextToast(context, isDownloading ? context.getString(R.string.startDownload) : context.getString(R.string.startLoading));
                }
                break;
                case 1001: { // 下载进度

                    // Each progress message re-shows the dialog if it was hidden, using the name
                    // and mode stored by doDownload.
                    showProgressDialog(currentFileName, isDownloading);

                    // The progress value is read from obj as an int; 37 moves the ring to 37 and
                    // shows "37%".
                    int progress = Tool.instance().getInt(msg.obj);
                    setProgress(progress);
                    setTitleText(isDownloading ? context.getString(R.string.isDownloadingAttach) : context.getString(R.string.isLoadingAttach));

                    if (resultListener != null) {
                        resultListener.onProgress(progress);
                    }
                }
                break;
                case 1002: { // 下载完成
                    if (resultListener != null) {
                        resultListener.onDownloadComplete(taskId, filePath);
                    }
                    // The finished title is set just before the dialog closes.
                    setTitleText(isDownloading ? context.getString(R.string.endDownload) : context.getString(R.string.endLoading));
                    dismissDialog();
                }
                break;
                // Reached by any code not listed above. The toast shows obj's text, or the generic
                // download or load error text when obj gives an empty string.
                default: { // 其他消息均按下载出错处理
                    if (resultListener != null) {
                        resultListener.onAbort(taskId);
                    }
                    dismissDialog();

                    String message = Tool.instance().getString(msg.obj);
                    Tool.instance().showTextToast(context, TextUtils.isEmpty(message) ? (isDownloading ? context.getString(R
                            .string.errorDownload) : context.getString(R.string.errorLoading)) : message);
                }
                break;
                case 1004: {
                    if (resultListener != null) {
                        resultListener.onFailed(Tool.instance().getString(msg.obj));
                    }
                    dismissDialog();
                }
                break;
                case 1005: {
                    if (resultListener != null) {
                        resultListener.onCancelled(Tool.instance().getString(msg.obj));
                    }
                    dismissDialog();
                }
                break;
            }
        }
    };

    public void setProgress(int progress) {
        if (progressBar != null) progressBar.setProgress(progress);
        StringBuilder sb = new StringBuilder();
        // The percent text is the number followed by "%", for example "37%".
        sb.append(Tool.instance().getString(progress)).append("%");
        if (percentView != null) percentView.setText(sb.toString());
    }

    public void setTitleText(String text) {
        if (downloadTitleView != null) downloadTitleView.setText(text);
    }

    /**
     * 该接口负责编写相关的回调操作。
     */
    public interface OnDownloadResultListener {
        /**
         * Called for any unrecognized message code, with the current task id.
         */
        void onAbort(String taskId);

        /**
         * Called on code 1002 with the id and full path recorded when the download started.
         */
        void onDownloadComplete(String taskId, String filePath);

        /**
         * Called on code 1004 with the text carried in the message.
         */
        void onFailed(String message);

        /**
         * Called on every code 1001 message, after the dialog has been updated.
         */
        void onProgress(int progress);

        /**
         * Called on code 1005 with the text carried in the message.
         */
        void onCancelled(String message);

        /**
         * Called on code 1000, before the start toast is shown.
         */
        void onDownloadStarted();
    }
}
