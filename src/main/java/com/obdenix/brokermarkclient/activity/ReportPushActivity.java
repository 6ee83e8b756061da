/*
 * Shows a paged, expandable list of pushed reports with their attachments, and lets the user
 * download pending attachments or clear the whole push list. Pages are fetched on worker threads
 * and handed to messageHandler, which merges them into the shared reports list on the main thread
 * and refreshes ReportListAdapter2. The local SQLite tables download_pdf_info_new and
 * downloading_info_new decide which attachments count as downloaded, pending or in progress, both
 * when a page arrives and when a download finishes. Views must be found and the adapter set before
 * listeners are attached and before onResume triggers the first auto refresh.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ReportListAdapter2;
import com.obdenix.brokermarkclient.dao.Attachment;
import com.obdenix.brokermarkclient.dao.Reports;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paging state (pageIndex, pageItemCount, loadingPage) is shared between the refresh listener and
 * messageHandler; both run on the main thread, so it needs no locking.
 */
public class ReportPushActivity extends BaseActivity {
  
    private RefreshExpListView listView;
    private MainHeadView headView;
    private Button pushDownButton;
    private Button deleteButton;

    /**
     * One-based number of the page last requested; reset to 1 by every refresh, and stepped back
     * on a failed later page.
     */
    private int pageIndex;
    /**
     * Size of the last page received; a value below pageSize means the server has no further
     * pages.
     */
    private int pageItemCount;
    private final int pageSize = 10;

    /**
     * Accumulated reports across all loaded pages; null until the first page arrives and again
     * after a successful clear.
     */
    private List<Reports> reports;
    private ReportListAdapter2 adapter;

    /**
     * Created lazily on first use and kept for reuse, so its button listeners are attached only
     * once.
     */
    private PopupWindow downloadPopup;

    private LinearLayout footerView;

    private boolean resumed;
    /**
     * Read from the REPORTPUSH intent extra; when true, every page that arrives also triggers a
     * download of pending attachments.
     */
    private boolean openedFromPush;
    
    /**
     * True from the moment loadPage starts until the handler sees a success or failure message for
     * it.
     */
    private boolean loadingPage;
    private TextView footerMessage;
    private LinearLayout loadingView;

    // 101: page loaded, 102: single delete result, 103: clear all result
    @SuppressLint("HandlerLeak")
    private Handler messageHandler=new Handler(){
        // Runs on the main thread because the Handler is created during field initialisation on
        // that thread, so it may touch views and the adapter directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null){
                // A page is applied only when the response is non-null. Page 1 replaces the list,
                // so a pull-to-refresh shows fresh data; later pages append. loadingPage is cleared
                // here so the scroll-to-end handler can ask for the next page again.
                if(msg.what==101&&msg.obj!=null){
                    footerMessage.setVisibility(View.GONE);
                    loadingPage=false;
                    List<Reports> reports=Reports.getReportsList(msg.obj.toString());
                    markDownloaded(reports);
                    pageItemCount=reports.size();
                    if(ReportPushActivity.this.reports==null){
                        ReportPushActivity.this.reports=new ArrayList<Reports>();
                    }
                    if(pageIndex==1){
                        ReportPushActivity.this.reports.removeAll(ReportPushActivity.this.reports);
                    }
                    ReportPushActivity.this.reports.addAll(reports);
                    adapter.setReports(ReportPushActivity.this.reports);
                    if(pageItemCount<pageSize) {
                        footerView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    if(openedFromPush){
                        downloadPendingAttachments(ReportPushActivity.this);
                    }
                }else if(msg.what==102){
                    // Result of a single-item delete: the text must parse as an integer, and any
                    // value above zero is shown as success.
                    String ret=msg.obj.toString();
                    if(ret!=null&&Integer.parseInt(ret.toString())>0){
                        Toast.makeText(ReportPushActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(ReportPushActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }else if(msg.what==0){
                    // Failure for a page. Example: loadPage(3) fails, arg1 is 3 and pageIndex is
                    // 3, so pageIndex drops to 2 and the next scroll to the end requests page 3
                    // again. Page 1 is never stepped back, and a stale failure after a refresh has
                    // reset pageIndex is ignored.
                    loadingPage=false;
                    if(msg.arg1>1&&msg.arg1==pageIndex){
                        pageIndex--;
                    }
                    listView.onRefreshComplete();
                }else if(msg.what==103){
                    // Clear-all result arrives as JSON; success needs a "ret" entry that parses to
                    // an integer above zero.
                    Map map=JsonConvertor.getMap(msg.obj.toString());
                    if(map.get("ret")!=null&&Integer.parseInt(map.get("ret").toString())>0){
                        Toast.makeText(ReportPushActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        if(reports!=null){
                            // Local files and database rows for every loaded report are removed
                            // before the list is emptied, so nothing downloaded outlives the
                            // cleared push list.
                            int size=reports.size();
                            for(int i =0 ; i < size; i ++){
                                Reports report=reports.get(i);
                                deleteReportFiles(report);
                            }
                            ReportPushActivity.this.reports.removeAll(ReportPushActivity.this.reports);
                        }
                        // Leaves the list null, matching its state before the first page, so the
                        // next page-1 response rebuilds it from scratch.
                        ReportPushActivity.this.reports=null;
                        adapter.setReports(ReportPushActivity.this.reports);
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(ReportPushActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initHeaderAndList uses headView and listView, and click and refresh
        // listeners are attached only after the adapter is set.
        findViews();
        initHeaderAndList();
        setListeners();
    }

    /**
     * Refreshes the list from page 1 on every return to the screen, not only the first; with no
     * network the current list stays as it is and resumed stays false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        deleteButton.setClickable(true);
        if(Tool.instance().isNetworkUnavailable(this)){
            return;
        }
        listView.autoRefresh();
        resumed=true;
    }

    private void findViews(){
        headView= (MainHeadView) this.findViewById(R.id.headView);
        listView= (RefreshExpListView) this.findViewById(R.id.downloadlist);
        pushDownButton = (Button) this.findViewById(R.id.cloudPushDown);
        deleteButton = (Button) this.findViewById(R.id.cloudDel);
    }

    @Override
    protected void initViews() {

    }

    /**
     * The adapter is created with no reports; it receives the list only once the first page
     * arrives in messageHandler.
     */
    public void initHeaderAndList() {
        openedFromPush=getIntent().getBooleanExtra("REPORTPUSH", false);
        pageIndex=1;
        headView.setTitleText(getResources().getString(R.string.menu_item14));
        headView.setHiddenIcon(View.GONE);
        addListFooter();
        // The footer stays hidden until a scroll to the end asks for a further page.
        footerView.setVisibility(View.GONE);
        adapter = new ReportListAdapter2(this, null, messageHandler, listView);
		listView.setAdapter(adapter);
    }

    /**
     * The footer holds the loading indicator and message that loadPage shows and the 101 branch
     * hides.
     */
    private void addListFooter(){
        footerView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_footer, null);
        footerView.setTag("footer");
        footerMessage = (TextView) footerView.findViewById(R.id.tv_msg);
        loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
        listView.addFooterView(footerView);
    }

    /**
     * Both buttons route to this activity's onClick, which tells them apart by view id.
     */
    private void setListeners(){
        pushDownButton.setOnClickListener(this);
        pushDownButton.setTag(3);
        deleteButton.setOnClickListener(this);
        deleteButton.setTag(4);
        listView.setOnRefreshListener(new RefreshExpListView.OnRefreshListener() {

            // A pull-to-refresh always restarts at page 1, so the 101 branch replaces the list
            // rather than appending.
            @Override
            public void onRefresh() {
                /** 刷新操作 **/
                pageIndex=1;
                loadPage(pageIndex);
            }

            @Override
            public void OnScrollToEnd() {
                // Only a full previous page suggests more data, and loadingPage stops a second
                // request while one is still running. pageIndex is advanced before the request, so
                // the 101 branch appends rather than replaces.
                if (pageItemCount>=pageSize&&!loadingPage) {
                    footerView.setVisibility(View.VISIBLE);
                    loadPage(++pageIndex);
                }else{
                    footerView.setVisibility(View.GONE);
                }
            }

			// Same page-1 reload as onRefresh.
			@Override
			public void onAutoRefresh() {
				  pageIndex=1;
				  loadPage(pageIndex);
				
			}
        });

        listView.requestFocusFromTouch();
        // Positions are checked against the current list before use, because the list can be
        // cleared or replaced while rows are still on screen; the report's broker id must pass
        // hasRight before the attachment is opened.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if(reports == null) return false;
                if(groupPosition < 0 || groupPosition >= reports.size()) return false;
                Reports report = reports.get(groupPosition);
                List<Attachment> attachments = report.getAttachments();
                String brokerid = report.getBROKERID();
                if(attachments == null) return false;
                if(childPosition < 0 || childPosition >= attachments.size()) return false;
                Attachment attachment = attachments.get(childPosition);
                if(Tool.instance().hasRight(brokerid)){
                    openReportDocument(attachment.getOBJID(), "", attachment.getDOCID(), attachment.getNAME(), "", attachment.getCREATETIMESTAMP(), attachment.getPAGENUM(), true);
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
        Tool.instance().expandableSelectedGrouplist(listView);
    }
    
    /**
     * The request runs on a new thread and reports back only through messageHandler, so the view
     * changes here are the only main-thread work. The loading indicator is shown and loadingPage
     * is set before the thread starts, so a second scroll to the end cannot start a parallel
     * request.
     */
    private void loadPage(final int page){
      loadingView.setVisibility(View.VISIBLE);
      footerMessage.setVisibility(View.VISIBLE);
      loadingPage=true;
        new Thread(){
            @Override
            public void run() {
                super.run();
                Map<String, String> map=new HashMap<String, String>();
                map.put("page", Integer.toString(page));
                // The page size sent to the server matches pageSize, which the scroll handler
                // compares against to decide whether another page exists.
                map.put("pagesize", "" + pageSize);
                Message message=new Message();
                String url= ApiUrls.REPORT_PUSH_LIST;
                try {
                    String json= ApiUrls.request(ReportPushActivity.this, url, map, false);
                    if(json!=null){
                        message.obj=json;
                        message.what=101;
                    }else{
                        // A null response is sent with what 0, which the handler uses only to end
                        // the loading state, so the list keeps its current contents.
                        message.what=0;
                        message.obj=null;
                        message.arg1=page;
                    }
                    messageHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions take the same what 0 path as a null response, carrying the page
                    // number in arg1 so the handler can step pageIndex back.
                    messageHandler.obtainMessage(0, page, 0).sendToTarget();
                }

            }
        }.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        resumed=false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Marks attachments of a freshly fetched page as downloaded (sync 2) when their OBJID appears
     * in download_pdf_info_new, and flags a report as fully downloaded when the match count equals
     * its attachment count. Example: a report with 3 attachments of which 2 are recorded gets
     * count 2 and stays unflagged; a report with no attachments gets 0 == 0 and is flagged. If the
     * query throws, the page keeps whatever flags it already had, and the database is closed
     * either way.
     */
    private void markDownloaded(List<Reports> reports){
        int size = reports.size();
        SQLiteDatabase db = Tool.getSqLiteDatabase(this);
        try {
            if (db != null && db.isOpen()) {
                Cursor cursor = db.rawQuery("select * from download_pdf_info_new order by id desc", new String[]{});
                List<Attachment> attachmentList = new ArrayList<Attachment>();
                if(cursor != null){
                    attachmentList = Tool.instance().downloadCursorToList(cursor);
                    cursor.close();
                }
                for(int i = 0; i < size; i++){
                    Reports rep = reports.get(i);
                    int rAttSize = rep.getAttachments().size();
                    int count = 0;
                    for (int j = 0; j < rAttSize;j++){
                        for (int k = 0; k < attachmentList.size(); k++){
                            if (Tool.instance().getString((attachmentList.get(k).getOBJID())).equals((rep.getAttachments().get(j).getOBJID()))) {
                                rep.getAttachments().get(j).setSync(2);
                                count++;
                            }
                        }
                    }
                    if (rAttSize == count ) {
                        rep.setDownloadbl(true);
                    }
                }
            }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (db != null) {
            db.close();
          }
        }
    }

    /**
     * Called after a single download finishes: sets the matching attachment's sync to 2, then
     * counts sync 2 across that report's attachments and flags the report once all of them are
     * done. The search stops at the first report containing the id, so an attachment id shared by
     * two reports updates only the earlier one.
     */
    private void markAttachmentSynced(List<Reports> reports, String attachmentId) {
        if(reports == null) return;
        int rSize = reports.size();
        for(int i = 0; i < rSize; i++){
            Reports report = reports.get(i);
            // 获取每期报告下的附件集合
            int attachmentSize = report.getAttachments().size();
            // 判断当前推送是否是该报告下的附件
            boolean needTag = false;
            for(int j = 0;j < attachmentSize; j++){
                if (attachmentId.equals((report.getAttachments().get(j).getOBJID()))) {
                    report.getAttachments().get(j).setSync(2);
                    needTag = true;
                    break;
                }
            }
            if(needTag){
                int downloadedCount = 0;
                for(int k = 0; k < attachmentSize; k ++){
                    if(report.getAttachments().get(k).getSync() == 2){
                        downloadedCount++;
                    }
                }
                if (attachmentSize == downloadedCount ) {
                    report.setDownloadbl(true);
                }
                break;
            }
        }
    }

    /**
     * confirmDownload and cancel belong to the download popup's layout; cloudPushDown and cloudDel
     * are the two buttons bound in setListeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmDownload: {
                if (downloadPopup != null && downloadPopup.isShowing()) {
                    downloadPopup.dismiss();
                    downloadPendingAttachments(this);
                }
                break;
            }
            case R.id.cancel: {
                if (downloadPopup != null && downloadPopup.isShowing()) {
                    downloadPopup.dismiss();
                }
                break;
            }
            case R.id.cloudPushDown: {
                showDownloadPopup();
                break;
            }
            case R.id.cloudDel: {
                deleteReportFiles();
                break;
            }
            default:break;
        }
    }
    
    /**
     * Clearing is server-side and affects every report, so it runs only after the user confirms
     * the dialog.
     */
    private void deleteReportFiles(){
        AlertDialog.Builder builder=Tool.instance().getBuilder(this, getResources().getString(R.string.toasts), "是否清空所有报告推送?");
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearPushList();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), null).create().show();
    }
    
    /**
     * The local cleanup happens only in the 103 handler branch; a null response sends no message,
     * so the user then sees no toast and the list is left untouched.
     */
    private void clearPushList(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    String url= ApiUrls.REPORT_PUSH_CLEAR;
                    String res= ApiUrls.request(ReportPushActivity.this, url, null, false);
                    if(res!=null){
                        Message msg=new Message();
                        msg.what= 103;
                        msg.obj=res;
                        messageHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Works in two passes over the same database handle. The first pass counts attachments that
     * are neither downloaded nor listed as downloading and shows that number; the second starts a
     * download for each of them through openReportDocument, then refreshes the adapter. Exceptions
     * in the first pass are swallowed, so the toast may show a partial count.
     */
    private void downloadPendingAttachments(Activity activity){
        if(reports == null) return;
        SQLiteDatabase db = Tool.getSqLiteDatabase(this);
        int count = 0;
        try {
            if(reports != null){
                if(db != null && db.isOpen()){
                    for(Reports reports :this.reports){
                        if(reports.getAttachments()!=null){
                            for (Attachment attachment :reports.getAttachments()) {
                                Cursor cursor = db.rawQuery("select * from download_pdf_info_new where objid = ?", new String[]{attachment.getOBJID()});
                                Cursor cursor1 = db.rawQuery("select * from downloading_info_new where objid = ?", new String[]{attachment.getOBJID()});
                                if(cursor != null){
                                    if(cursor.getCount() <= 0 && cursor1 != null && cursor1.getCount() <= 0){
                                        count ++;
                                    }
                                }
                                if(cursor != null){
                                    cursor.close();
                                }
                                if(cursor1 != null){
                                    cursor1.close();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // With no pending attachments the second pass still runs, but its condition holds for none
        // of them, so no download starts.
        if(count == 0){
            Toast.makeText(this, "暂无需下载的附件", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this, "下载" + count + "条附件数据", Toast.LENGTH_SHORT).show();
        }

        // Pending is tested again per attachment rather than reused from the first pass, using the
        // same two-table rule.
        try {
            if(db != null && db.isOpen()){
                for(Reports reports :this.reports){
                    for (Attachment attachment :reports.getAttachments()) {
                        Cursor cursor = db.rawQuery("select * from download_pdf_info_new where objid = ?", new String[]{attachment.getOBJID()});
                        Cursor cursor1 = db.rawQuery("select * from downloading_info_new where objid = ?", new String[]{attachment.getOBJID()});
                        if(cursor1 != null && cursor1.getCount() <= 0 && cursor != null && cursor.getCount() <= 0){
                            openReportDocument(attachment.getOBJID(), "", attachment.getDOCID(), attachment.getNAME(), "", attachment.getCREATETIMESTAMP(), attachment.getPAGENUM(), true);
                        }
                        if(cursor1 != null){
                            cursor1.close();
                        }
                        if(cursor != null){
                            cursor.close();
                        }
                    }
                }
                // The database is closed in finally whether or not the downloads were started.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (db != null) {
            db.close();
          }
        }
    }

    /**
     * Removes a report's downloaded files and both database records for each attachment. The
     * suffix is the text after the last dot: "a.pdf" gives "pdf", and a name with no dot gives the
     * whole name because lastIndexOf returns -1 and the substring then starts at 0. The file is
     * deleted only when a download_pdf_info_new row exists for the attachment.
     */
    private void deleteReportFiles(Reports report){
        int attachmentNum = report.getAttachments().size();
        SQLiteDatabase db = Tool.getSqLiteDatabase(this);
        try {
          if (db != null && db.isOpen()) {
              for (int i = 0; i <attachmentNum; i++) {
                  String attachmentId = report.getAttachments().get(i).getOBJID();
                  String fileName = report.getAttachments().get(i).getNAME();
                  String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                  String path = Tool.instance().getDownloadFilePath(fileName, suffix, "报告", attachmentId);
                  Cursor cursor = db.rawQuery("select * from download_pdf_info_new where objid = ?", new String[]{attachmentId});
                  if(cursor != null && cursor.getCount() > 0){
                      FileUtils.instance().deleteFile(path);
                      db.execSQL("delete from download_pdf_info_new where objid = ?", new String[]{attachmentId});
                  }
                  if (cursor != null) {
                      cursor.close();
                  }
                  // The downloading record is removed even when no finished download exists, so an
                  // interrupted download is also cleared.
                  deleteDownloadingRecord(db, attachmentId);
              }
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (db != null) {
            db.close();
          }
        }
    }

    /**
     * Uses the caller's open database and leaves closing it to the caller; errors are logged so
     * the caller's loop continues with the next attachment.
     */
    private void deleteDownloadingRecord(SQLiteDatabase db, String attachmentId) {
        try {
          if (db != null && db.isOpen()) {
              Cursor downloadingCursor = db.rawQuery("select * from downloading_info_new where objid = ?", new String[]{attachmentId});
              if(downloadingCursor != null && downloadingCursor.getCount() > 0){
                  db.execSQL("delete from downloading_info_new where objid = ?", new String[]{attachmentId});
              }
              if (downloadingCursor != null) {
                  downloadingCursor.close();
              }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * The popup is inflated and wired once; later calls only re-show it if it is hidden, so
     * repeated taps do not stack popups.
     */
    private void showDownloadPopup(){
        View rootView=getWindow().getDecorView();
        if(downloadPopup==null){
            View outerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.report_push_popupwindow, null, false);
            downloadPopup = Tool.instance().getPopupWindow(outerView, this);
            downloadPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            outerView.findViewById(R.id.cancel).setOnClickListener(this);
            outerView.findViewById(R.id.confirmDownload).setOnClickListener(this);
        }else{
            if(!downloadPopup.isShowing()){
                downloadPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            }
        }

    }

    /**
     * The string returned by Tool.getString(url) is used as the attachment id, so the matching
     * attachment and its report are updated in memory and redrawn without reloading the page.
     */
    @Override
    public void onDownloadComplete(String url, String path) {
        super.onDownloadComplete(url, path);
        String attachmentId = Tool.instance().getString(url);
        markAttachmentSynced(reports, attachmentId);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitApplication.getInstance().exit(this);
    }

    /**
     * Layout inflated for this screen; it must contain the headView, downloadlist, cloudPushDown
     * and cloudDel ids that findViews looks up.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.reportpush_main;
    }

    @Override
    protected void initData() {

    }

}
