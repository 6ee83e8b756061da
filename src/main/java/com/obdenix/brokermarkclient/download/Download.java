/*
 * Starts background document downloads through DownloadTask and keeps track of them. The
 * application Context and the task list are static, so every instance shares them; the context is
 * set only by the Context constructor. The instance from getInstance also holds the latest task.
 * downloadPdf and downloadPdfWithChart both go through startDownload, which builds the URL and
 * local path from the docid, while downloadFromUrl takes the URL and file name as given. Each path
 * checks the file on disk and isDownloaded before starting. getInstance uses the no-argument
 * constructor, which leaves the context unset, so Download(Context) must run first.
 */
package com.obdenix.brokermarkclient.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.DownloadTask;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.utils.AnalyticsManager;
import com.fenlerel.common.device.DeviceInfoProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Download {
    private  static  Download instance;

    public static Download getInstance(){
        if(instance==null){
            instance=new Download();
        }
        return instance;
    }
    private static Context appContext;
    /**
     * Created on the first getDownloadList call; this class only ever appends to it.
     */
    private static List<DownloadTask> downloadList;
    /**
     * Holds the last task started by this instance, or one set through setCurrentTask; null until
     * then.
     */
    private DownloadTask currentTask;
    public static List<DownloadTask> getDownloadList() {
        if (downloadList == null) {
            downloadList = new ArrayList<DownloadTask>();
        }
        return downloadList;
    }

    public Download() {

    }

    public Download(Context appContext) {
        Download.appContext = appContext;
    }


    public final void setCurrentTask(DownloadTask downloadTask) {
        currentTask = downloadTask;
    }

    public final DownloadTask getCurrentTask() {
        return currentTask;
    }

    public final DownloadTask downloadPdf(String strToast, String docid,
                                          String strTitle, String extName, String vc, Handler handler) {
        // Always passes showToast as true, so the file goes to the download directory.
        return startDownload(strToast, "", docid, strTitle, extName, vc, handler, true);
    }

    public final DownloadTask downloadPdfWithChart(String strToast, String chartId,
                                                   String docid, String strTitle, String extName, String vc, Handler handler, boolean showToast) {
        return startDownload(strToast, chartId, docid, strTitle, extName, vc, handler, showToast);
    }

    private DownloadTask startDownload(String strToast, String chartId, String docid, String strTitle, String extName, String vc, Handler handler, boolean showToast) {
        // The extension is whatever follows the last dot: "report.pdf" gives "pdf", and a value
        // with no dot is used whole because lastIndexOf returns -1.
        String extname = extName.substring(extName.lastIndexOf(".") + 1);
        // With chartId "7" and docid "123" the URL ends in "123&chartId=7"; an empty or null
        // chartId adds nothing.
        String url = TextUtils.isEmpty(chartId) ? ApiUrls.DOWNLOAD_URL + docid : ApiUrls.DOWNLOAD_URL + docid + "&chartId=" + chartId;
        String filename = docid + "." + extname;

        DeviceInfoProvider gvar=new DeviceInfoProvider();
        String str2 =gvar.getDownloadDir() + filename;
        // Without the toast flag the file goes to the cache directory instead, still named docid
        // plus extension.
        if (showToast == false) {
            str2 = gvar.getCacheDir() + docid + "." + extname;

        }
        DeviceInfoProvider gvar1 = new DeviceInfoProvider();
        // Net rule: a new task starts unless the file exists and either showToast is false or
        // isDownloaded finds the docid. When the download is skipped, the method returns whatever
        // currentTask already holds, which may be an earlier task or null.
        if (!gvar1.fileExists(str2) || showToast) {
            DeviceInfoProvider gvar2 = new DeviceInfoProvider();
            if (!gvar2.fileExists(str2) || !isDownloaded(docid)) {
                AnalyticsManager.getInstance().recordEvent(appContext, 45);
                String[] urls = {url, str2};
                String cDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));

                // Builds the metadata array passed to DownloadTask: docid at index 1, file name at
                // 2, extension at 3, start time at 4, vc at 6 and title at 8, with the rest null.
                currentTask = new DownloadTask(appContext, new String[]{null, docid, filename, extname, cDate, null, vc, null, strTitle}, handler, showToast);
                currentTask.setHandler(handler);

                // Passes two parameters: the source URL and then the destination path.
                currentTask.execute(urls);
                getDownloadList().add(currentTask);
                if (strToast != null && !"".equals(strToast)) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(appContext, strToast, 0).show();
                    return currentTask;
                }
            }
        }
        return currentTask;
    }

    public final DownloadTask downloadFromUrl(String strToast, String docid, String strTitle, String filename, Handler handler, String url) {
        String extname = filename.substring(filename.lastIndexOf(".") + 1);

        DeviceInfoProvider gvar=new DeviceInfoProvider();
        // Unlike startDownload, the local name is the given filename, but the database check still
        // keys on docid.
        String str2 = gvar.getDownloadDir() + filename;

        DeviceInfoProvider gvar2 = new DeviceInfoProvider();
        if (gvar2.fileExists(str2) && isDownloaded(docid)) {
        } else {
            String[] urls = {url, str2};
            String cDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
            //新建下载对象
            currentTask = new DownloadTask(appContext, new String[]{null, docid, filename, extname, cDate, null, "0", null, strTitle}, handler, true);
            currentTask.setHandler(handler);
            currentTask.execute(urls);
            getDownloadList().add(currentTask);
            // Only an empty string suppresses the message; null is passed on to showTextToast.
            if ("".equals(strToast)) {
            } else {
                Tool.instance().showTextToast(appContext, strToast);
            }
        }
        return currentTask;
    }

    /**
     * Returns true when download_pdf_info has at least one row whose objid is docid. The database
     * from Tool.getSqLiteDatabase is closed in finally, so each call gets it anew. A missing or
     * closed database, or an exception before the count is read, gives false.
     */
    private static boolean isDownloaded(String docid) {
        int i = 0;
        SQLiteDatabase sQLiteDatabase = Tool.getSqLiteDatabase(appContext);
        try {
            if (sQLiteDatabase != null) {
                if (sQLiteDatabase.isOpen()) {
                    Cursor query = sQLiteDatabase.rawQuery("select * from download_pdf_info where objid = ?", new String[]{docid});
                    if (query != null) {
                        i = query.getCount();
                        query.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sQLiteDatabase != null) {
                sQLiteDatabase.close();
            }
        }
        if (i > 0) {
            return true;
        }
        return false;
    }
}
