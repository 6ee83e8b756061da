/*
 * Opens an attachment if its file already exists and its object id is recorded in the database;
 * otherwise it downloads the file through DownloadManager. For pdf downloads, a pending task is
 * written to SQLite before starting and moved to a finished-files table on success. Progress and
 * outcome reach the caller's Handler as message codes 1000 to 1005. On success the file is opened
 * and an acknowledgement is sent from a new thread. The singleton keeps each call's context, names
 * and handler in fields that later callbacks read, so a new startDownload changes what the
 * callbacks of an earlier download see.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.download.Download;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.AttachmentOpener;
import com.obdenix.brokermarkclient.util.FileSizeFormat;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.file.download.DownloadCallback;
import com.obdenix.brokermarkclientv2.file.download.DownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownLoadAttachUtil {
    private Context context;
    private Handler handler;
    private String fileName;
    private String source;
    private String fileFormat;
    private String fileType;
    private String objectId;
    private String account;
    private String fileTitle;

    /**
     * Created lazily by getInstance with a double-checked lock on the class.
     */
    private static DownLoadAttachUtil instance = null;

    public static DownLoadAttachUtil getInstance() {
        if (null == instance) {
            synchronized (DownLoadAttachUtil.class) {
                if (null == instance) {
                    instance = new DownLoadAttachUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when an existing file was opened and false when a download was started; the
     * results of that download arrive only through the handler.
     */
    boolean startDownload(Context context, String account, String url, String name, String objId, String title, boolean isPdf, Handler handler, AlertDialog downDialog, String
            fileForm, String download_format, String dataSize, String fileSource) {
        this.context = context;
        this.account = account;
        this.objectId = objId;
        this.fileTitle = title;
        this.handler = handler;
        this.fileName = name;
        this.fileType = fileForm;
        this.fileFormat = download_format;
        this.source = fileSource;
        String filePath;
        // isPdf picks the folder and also decides whether the database rows are written.
        if (isPdf) {
            filePath = FileUtils.instance().getPdfPath();
        } else {
            filePath = FileUtils.instance().getReadFilePath();
        }
        File docFile = new File(filePath);
        if (!docFile.exists()) {
            docFile.mkdirs();
        }
        if ("pdf".equalsIgnoreCase(download_format)) {
            // With a "pdf" download format, the stored file name comes from
            // AttachmentOpener.toPdfFileName, while the caller's name is still used for the
            // database rows and when opening an existing file.
            fileName = AttachmentOpener.toPdfFileName(name);
        }
        // Plain concatenation, so the folder path must already end with a separator.
        String filePathName = filePath + fileName;
        // 已经下载过了
        if (FileUtils.instance().isPdfExist(filePathName)) {
            // A file on disk with no database entry for the object id is downloaded again rather
            // than opened.
            if (Tool.instance().checkFileExistInDB(context, objectId)) {
                try {
                    AttachmentOpener.getInstance().openFile(context, filePathName, name, fileTitle, objectId, download_format);
                    // The dialog is closed only when the context is a live Activity and the dialog
                    // is showing; errors while opening are printed, and true is still returned.
                    if (context instanceof Activity && !((Activity) context).isFinishing() && null != downDialog && downDialog.isShowing()) {
                        downDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }

        // 先将数据库中已有下载记录删除。
        if (isPdf && Tool.instance().isTaskExist(name, context)) {
            // Removes the earlier pending row for this object id before the insert below; the
            // check above looks up the name, while the delete is keyed by id.
            SQLiteDatabase database = Tool.getSqLiteDatabase(context);
            try {
                if (null != database && database.isOpen()) {
                    database.delete("downloading_info_new", "objid=?", new String[]{
                            objectId
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != database) {
                    // Each database handle is closed in finally, so it is released even if the
                    // statement throws.
                    database.close();
                }
            }

        }
        if (isPdf) {
            SQLiteDatabase db = Tool.getSqLiteDatabase(context);
            try {
                if (db != null && db.isOpen()) {
                    // Fourteen positional values in table column order; any change to the table's
                    // columns must be mirrored here.
                    db.execSQL("insert into downloading_info_new values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[]{
                            null, objectId, fileTitle, name, null, dataSize, null, source,
                            fileType, "1", Boolean.toString(true), Boolean.toString(false), account,
                            download_format
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != db) {
                    db.close();
                }
            }
        }

        downloadFile(filePathName, url, isPdf);
        return false;
    }

    private void downloadFile(final String filePathName, final String url, final boolean isPdf) {
        DownloadCallback<Download> downloadCallback = new DownloadCallback<Download>() {
            @Override
            public void onProgress(int progress) {
                // A Handler delivers to its own thread, so the caller can update its UI whatever
                // thread DownloadManager calls back on; message 1001 carries the progress value as
                // an Integer in obj.
                if (null != DownLoadAttachUtil.this.handler) {
                    DownLoadAttachUtil.this.handler.obtainMessage(1001, Integer.valueOf(progress)).sendToTarget();
                }
            }

            @Override
            public void onPending() {
                if (null != DownLoadAttachUtil.this.handler) {
                    DownLoadAttachUtil.this.handler.obtainMessage(1000).sendToTarget();
                }
            }

            @Override
            public void onSuccess(Download download, boolean completed) {
                // The acknowledgement is a network call, so it runs on its own thread, and if it
                // fails the file is still recorded and opened.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String, String> param = new HashMap<>();
                            // The logid comes from the finished Download, and ack is set to "1".
                            param.put("logid", String.valueOf(download.getLogId()));
                            param.put("ack", "1");
                            param.put("note", "Android\u4e0b\u8f7d\u5904\u7406\u5b8c\u6210");
                            ApiUrls.sendRequest(context, ApiUrls.DOWNLOAD_ACK, param, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                try {
                    // Recording runs before opening; an exception in either is printed, and no
                    // failure message is sent.
                    onDownloadComplete(download.getTotalFileSize(), filePathName, isPdf);
                    // Uses fileName and fileFormat, so a pdf-format download opens the renamed
                    // file.
                    AttachmentOpener.getInstance().openFile(context, filePathName, fileName, fileTitle, objectId, fileFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(HttpResult response) {
                if (response == null) {
                    // An empty result keeps the field reads below from failing on null.
                    response = new HttpResult();
                }
                // Only code 103 with "LIMITED" or "FORBIDDEN" gets message 1004 or 1005, carrying
                // response.message; code 103 with any other value, or any other code, ends at 1003
                // carrying errorMessage.
                if (103 == response.errorCode) {
                    final String errorMessage = response.errorMessage;
                    if ("LIMITED".equals(errorMessage)) {
                        // 数量超限
                        if (null != DownLoadAttachUtil.this.handler) {
                            DownLoadAttachUtil.this.handler.obtainMessage(1004, response.message).sendToTarget();
                        }
                        return;
                    } else if ("FORBIDDEN".equals(errorMessage)) {
                        // 无权限
                        if (null != DownLoadAttachUtil.this.handler) {
                            DownLoadAttachUtil.this.handler.obtainMessage(1005, response.message).sendToTarget();
                        }
                        return;
                    }
                }
                if (null != DownLoadAttachUtil.this.handler) {
                    DownLoadAttachUtil.this.handler.obtainMessage(1003, response.errorMessage).sendToTarget();
                }
            }
        };

        // ShowAttachDownloadDialog hands the download link in as account and the captcha as url
        DownloadManager.getInstance().download(objectId, fileName, filePathName, fileTitle, url, account, ApplicationParams.getSessionid(), downloadCallback);
    }


    void cancelAll() {
        // Delegates to DownloadManager; the fields here are left as they were.
        DownloadManager.getInstance().cancelAll();
    }

    private void onDownloadComplete(long totalFileSize, String filePathName, boolean isPdf) {
        if (isPdf) {
            SQLiteDatabase db = Tool.getSqLiteDatabase(context);
            try {
                if (db != null && db.isOpen()) {
                    // The creation time comes from Tool.toDateM, which is given the current
                    // milliseconds as a string.
                    String ctime = Tool.instance().toDateM("" + System.currentTimeMillis());
                    // The insert comes before the delete in the same try, so if the insert throws,
                    // the pending row stays in downloading_info_new.
                    db.execSQL("insert into download_pdf_info_new values(?,?,?,?,?,?,?,?,?,?,?)", new String[]{
                            null,
                            objectId,
                            fileName,
                            fileFormat,
                            ctime,
                            FileSizeFormat.formatSize(totalFileSize),
                            source,
                            fileType,
                            Boolean.toString(false), "",
                            filePathName
                    });

                    /**
                     * 移除下载记录
                     */
                    db.delete("downloading_info_new", "objid=?", new String[]{
                            objectId
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != db) {
                    db.close();
                }
            }
        }
        if (null != handler) {
            // Sent for every successful download, pdf or not, after the database work.
            handler.obtainMessage(1002).sendToTarget();
        }
    }
}
