package com.obdenix.brokermarkclient.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdenix.brokermarkclient.tool.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one document: execute(url, destinationPath) saves the answer to the file, reports the
 * progress to the handler (message 1, arg1 = percent), records the file in download_pdf_info and
 * sends message 2 (obj = the file path) when done, or -1 when the download failed.
 *
 * The info array holds, by position: 1 the document id, 2 the file name with its extension,
 * 3 the extension, 4 the download time, 8 the title.
 */
@SuppressWarnings("deprecation")
public class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_DONE = 2;
    public static final int MSG_FAILED = -1;

    private final Context context;
    private final String[] info;
    private final boolean showToast;
    private Handler handler;
    private String destination;

    public DownloadTask(Context context, String[] info, Handler handler, boolean showToast) {
        this.context = context;
        this.info = info;
        this.handler = handler;
        this.showToast = showToast;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private String info(int index) {
        return info != null && index < info.length ? info[index] : null;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        if (urls == null || urls.length < 2 || TextUtils.isEmpty(urls[0]) || TextUtils.isEmpty(urls[1])) {
            return false;
        }
        destination = urls[1];
        File file = new File(destination);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File part = new File(destination + ".part");
        Object result = ApiUrls.download(context, urls[0], (headers, length, input) -> save(input, length, part));
        if (!Boolean.TRUE.equals(result) || !part.renameTo(file)) {
            part.delete();
            return false;
        }
        record(file);
        return true;
    }

    private Boolean save(InputStream input, long length, File part) throws Exception {
        if (input == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = input.read(buffer)) != -1) {
                if (isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                if (length > 0) {
                    int percent = (int) (done * 100 / length);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent);
                    }
                }
            }
        }
        return true;
    }

    /** Adds the downloaded file to download_pdf_info (the list of downloaded documents). */
    private void record(File file) {
        SQLiteDatabase db = Tool.getSqLiteDatabase(context);
        if (db == null) {
            return;
        }
        try {
            String docId = info(1);
            db.delete("download_pdf_info", "objid = ?", new String[]{docId});
            ContentValues values = new ContentValues();
            values.put("objid", docId);
            values.put("name", TextUtils.isEmpty(info(8)) ? info(2) : info(8));
            values.put("filetype", info(3));
            values.put("createtime", info(4));
            values.put("filesize", String.valueOf(file.length()));
            values.put("isread", "false");
            values.put("docid", docId);
            values.put("filepath", file.getPath());
            db.insert("download_pdf_info", null, values);
        } finally {
            db.close();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (handler != null && values.length > 0) {
            handler.obtainMessage(MSG_PROGRESS, values[0], 0).sendToTarget();
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (handler != null) {
            handler.obtainMessage(ok ? MSG_DONE : MSG_FAILED, destination).sendToTarget();
        }
        if (showToast && context != null) {
            Toast.makeText(context, ok ? "下载完成" : "下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
