package com.obdenix.brokermarkclient.download;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 后台下载推送的研报：取推送列表第一页，把尚未下载过的附件逐个交给 Download 下载。
 */
public class BackgroundDownloader {

    private static final BackgroundDownloader INSTANCE = new BackgroundDownloader();

    public static BackgroundDownloader getInstance() {
        return INSTANCE;
    }

    public void startDownload(final Activity activity) {
        final Download download = new Download(activity.getApplicationContext());
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("page", "1");
                params.put("pagesize", "20");
                String json = ApiUrls.getResponse(activity, ApiUrls.REPORT_PUSH_LIST, params);
                List<Map<String, Object>> reports = json == null ? null : JsonConvertor.<Map<String, Object>>getList(json, "reports");
                if (reports == null) {
                    return;
                }
                Set<String> downloaded = downloadedIds(activity);
                for (Map<String, Object> report : reports) {
                    Object attachments = report.get("attachments");
                    if (!(attachments instanceof List)) {
                        continue;
                    }
                    for (Object item : (List<?>) attachments) {
                        if (!(item instanceof Map)) {
                            continue;
                        }
                        Map<?, ?> attachment = (Map<?, ?>) item;
                        final String objId = Tool.instance().getString(attachment.get("OBJID"));
                        if (objId.isEmpty() || downloaded.contains(objId)) {
                            continue;
                        }
                        final String title = Tool.instance().getString(report.get("title"));
                        final String fileName = Tool.instance().getString(attachment.get("FILENAME"));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                download.downloadPdf("", objId, title, fileName, "", null);
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /** 已下载附件的 OBJID */
    private static Set<String> downloadedIds(Activity activity) {
        Set<String> ids = new HashSet<>();
        SQLiteDatabase db = Tool.getSqLiteDatabase(activity);
        if (db == null || !db.isOpen()) {
            return ids;
        }
        try (Cursor cursor = db.rawQuery("select * from download_pdf_info_new", new String[]{})) {
            int index = cursor.getColumnIndex("objid");
            while (index >= 0 && cursor.moveToNext()) {
                ids.add(cursor.getString(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}
