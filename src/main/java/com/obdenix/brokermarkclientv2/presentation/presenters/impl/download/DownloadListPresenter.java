package com.obdenix.brokermarkclientv2.presentation.presenters.impl.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.dao.Attachment;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded documents kept on the device (table download_pdf_info_new, files whose file is
 * gone are left out) split into reports and other documents, the unfinished downloads (table
 * downloading_info_new), and deleting either.
 */
public class DownloadListPresenter extends AbstractPresenter {

    /** Type name of downloaded research reports; every other type is an "other" document. */
    static final String REPORT_TYPE = "报告";

    public interface Callback {

        void onAllDataLoaded(List<Attachment> reports, List<Attachment> others);

        void onDownloadingDataLoaded(List<Attachment> downloading);
    }

    private final Context context;
    private final Callback callback;

    public DownloadListPresenter(Context context, Object executor, Object mainThread, Callback callback) {
        super(executor, mainThread);
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void loadDownloadedAttachments() {
        runInBackground(() -> {
            List<Attachment> all = query("select * from download_pdf_info_new order by id desc", false);
            List<Attachment> reports = new ArrayList<>();
            List<Attachment> others = new ArrayList<>();
            for (Attachment a : all) {
                if (REPORT_TYPE.equals(a.getTypename())) {
                    reports.add(a);
                } else {
                    others.add(a);
                }
            }
            runOnMain(() -> callback.onAllDataLoaded(reports, others));
        });
    }

    public void loadDownloadingAttachments() {
        runInBackground(() -> {
            List<Attachment> downloading = query("select * from downloading_info_new order by id desc", true);
            runOnMain(() -> callback.onDownloadingDataLoaded(downloading));
        });
    }

    /**
     * Deletes the given documents: with recordsOnly just their unfinished-download records,
     * otherwise their records and files. The lists are loaded again afterwards.
     */
    public void deleteAttachments(List<Attachment> attachments, boolean recordsOnly) {
        final List<Attachment> targets = new ArrayList<>(attachments);
        runInBackground(() -> {
            SQLiteDatabase db = Tool.getSqLiteDatabase(context);
            try {
                if (db != null && db.isOpen()) {
                    for (Attachment a : targets) {
                        if (recordsOnly) {
                            db.delete("downloading_info_new", "objid=?", new String[]{a.getOBJID()});
                        } else {
                            db.delete("download_pdf_info_new", "objid=?", new String[]{a.getOBJID()});
                            if (!TextUtils.isEmpty(a.getFilePath())) {
                                File file = new File(a.getFilePath());
                                if (file.exists() && !file.delete()) {
                                    file.deleteOnExit();
                                }
                            }
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            if (recordsOnly) {
                loadDownloadingAttachments();
            } else {
                loadDownloadedAttachments();
            }
        });
    }

    private List<Attachment> query(String sql, boolean downloading) {
        List<Attachment> list = new ArrayList<>();
        SQLiteDatabase db = Tool.getSqLiteDatabase(context);
        Cursor cursor = null;
        try {
            if (db != null && db.isOpen()) {
                cursor = db.rawQuery(sql, new String[0]);
                list = downloading ? Tool.instance().downloadingCursorToList(cursor)
                        : Tool.instance().downloadCursorToList(cursor);
            }
        } catch (RuntimeException e) {
            // table not created yet: nothing downloaded
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }
}
