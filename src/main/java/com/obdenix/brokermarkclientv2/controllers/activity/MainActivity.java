/*
 * Hosts the app's bottom-tab screen, swapping five fragments in one container and running startup
 * chores such as crash-log upload, cache clearing and H5 package version checks. onCreate calls
 * initData, which binds the tab bar, shows the guide and adds the home fragment, then initViews,
 * which does the background and service setup. Tab taps come back through checkTabTitle, which
 * creates fragments lazily and hands them to switchFragment; the currentFragment field is the
 * shared state that switchFragment reads to hide the old tab. The H5 update flow runs
 * requestH5Version, then onVersionResult, then checkH5Update and showUpdateDialog, and the
 * download activity's outcome arrives in onActivityResult.
 */
package com.obdenix.brokermarkclientv2.controllers.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.zalratec.utils.ToastUtil;
import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.hybrid.HybridVersionData;
import com.obdenix.brokermarkclient.data.respository.impl.HybridRepositoryImpl;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.domain.interactor.hybrid.HybridVersionInteractor;
import com.obdenix.brokermarkclient.domain.interactor.hybrid.HybridVersionRequest;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.FileSizeFormat;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclientv2.config.StartupInitializer;
import com.obdenix.brokermarkclientv2.controllers.fragment.ConsultFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.InformationH5Frg;
import com.obdenix.brokermarkclientv2.controllers.fragment.KanYanBaoFragmentNew;
import com.obdenix.brokermarkclientv2.controllers.fragment.MySelfFragment;
import com.obdenix.brokermarkclientv2.controllers.fragment.NewHomeFragment;
import com.obdenix.brokermarkclientv2.file.ui.FileDownloadDailogActivity;
import com.obdenix.brokermarkclientv2.hybridsdk.bean.AttachBean;
import com.obdenix.brokermarkclientv2.playcenter.service.PlayService;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.MyMessageActivity;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.Utils;
import com.obdenix.brokermarkclientv2.versionupdate.UpdateDialog;
import com.obdenix.brokermarkclientv2.widget.HomeBottomTitleView;
import com.obdenix.push.util.MiPushUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * Receives both the H5 version request callbacks and the tab bar's tab-change callbacks, so it
 * acts as the single coordinator between network results, the tab bar and the fragments.
 */
public class MainActivity extends BaseActivity implements
        HybridVersionInteractor.RequestCallback, HomeBottomTitleView.CheckTabTitleListener{

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    private NewHomeFragment homeFragment;
    private InformationH5Frg informationFragment;
    private KanYanBaoFragmentNew kanYanBaoFragment;
    private ConsultFragment consultFragment;
    private MySelfFragment mySelfFragment;
    private HomeBottomTitleView bottomTitleView;
    private SessionBroadcastReceiver sessionReceiver2;
    private String latestH5Version;//最新的H5版本号
    /**
     * The fragment now shown in the tab container; switchFragment hides this one, not its from
     * argument, so it must always match what is visible.
     */
    private Fragment currentFragment;

    /**
     * Tab indexes as passed by the tab bar to checkTabTitle; refreshHomeOnTab relies on the same
     * numbering, with 0 for this tab and 3 for the consult tab.
     */
    public final int tabKanYanBao = 0;
    private final int tabInformation = 1;
    public final int tabHome = 2;
    public final int tabConsult = 3;
    private final int tabMySelf = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The X5 environment and push are set up before initData so they are ready before any
        // fragment is added.
        super.onCreate(savedInstanceState);
        ControlsUtils.initX5Environment(this);
        MiPushUtils.getInstance().enablePush(this);
        initData();
        initViews();
    }

    private void initAppParams(){
        ApplicationParams.setOnOrOffLine(1);
        ApplicationParams.setPeopleVoice(0);
        ApplicationParams.setSpeakTone(5);
    }

    private void clearImageCache() {
        // Runs on a plain background thread so deleting files does not block the first frame.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(FileUtils.instance().getImageCachePath());
                if (file.exists()) {
                    // 删除文件夹中的文件
                    File[] files = file.listFiles();
                    // listFiles returns null if the path is not a directory or cannot be read, so
                    // that case and an empty folder both skip deletion.
                    if (files != null && files.length > 0) {
                        for (File _file : files) {
                            try {
                                // Only direct children are removed; File.delete returns false
                                // rather than throwing on a non-empty subfolder, so such folders
                                // stay.
                                _file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        thread.start();
    }

    @Override
    protected void registerSessionReceiver() {
        // Kept in a field so onDestroy can unregister the same instance.
        sessionReceiver2 = new SessionBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SESSION_STATUS_ERROR");
        filter.addAction("action_update_recommend");
        // The app sends this broadcast itself; from Android 14 (target 34) the receiver must say it is not exported.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            registerReceiver(sessionReceiver2, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sessionReceiver2, filter);
        }
    }

    /**
     * 监听token过期的通知
     */
    private class SessionBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action cannot match either case, so it is dropped early.
            if(intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "SESSION_STATUS_ERROR":
                    String msg = intent.getStringExtra("SESSION_STATUS_ERROR_MSG");
                    // When the extra is absent, true is passed on to the session dialog.
                    boolean needAppend = intent.getBooleanExtra("need_append", true);
                    com.obdenix.brokermarkclientv2.utils.Tool.getInstance().showSessionOutDialog(MainActivity.this, msg, needAppend, null);
                    break;
                case "action_update_recommend":
                    // Moves the tab bar highlight and the shown fragment to home together, then
                    // reloads home only if it has been created.
                    bottomTitleView.changePage(tabHome);
                    checkTabTitle(tabHome);
                    if(homeFragment != null) {
                        homeFragment.reload();
                    }
                    break;
            }
        }

    }

    @Override
    protected void initViews() {
        // Runs first so a crash recorded in an earlier run is offered for upload before the rest
        // of startup.
        checkCrashLog();
        StartupInitializer.init(MyApplication.getAppContext());
        //token过期的广播监听
        registerSessionReceiver();

        initAppParams();
        clearImageCache();

        // 转换番组
        syncBrokerList();

        PlayService.getInstance().init(MyApplication.getAppContext());

        // 清除通知栏
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                .NOTIFICATION_SERVICE);
        // getSystemService can return null, so cancelling is guarded.
        if(notificationManager != null){
            notificationManager.cancelAll();
        }
    }

    @Override
    protected void initData() {
        bottomTitleView = (HomeBottomTitleView) findViewById(R.id.bottom_title);
        bottomTitleView.setCheckTabListener(this);
        //检查是否显示新手引导
        setupGuide();
        initHomeFragment();
        // An activity opened from a notification carries this flag and is forwarded to the message
        // screen.
        if(getIntent().getBooleanExtra("NOTIFICATION", false)){
            openMessageFromNotification();
        }
        // 清除通知栏
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                .NOTIFICATION_SERVICE);
        if(notificationManager != null){
            notificationManager.cancelAll();
        }
    }

    /**
     * 检查是否显示新手引导
     */
    private void setupGuide(){
        // Both guide overlays are looked up here; the research overlay always starts hidden and
        // only the home one depends on the guide setting.
        final ViewGroup guideHomeContainer = (ViewGroup) findViewById(R.id.guide_home_container);
        final ViewGroup guideResearchContainer = (ViewGroup) findViewById(R.id.guide_research_container);

        guideResearchContainer.setVisibility(View.GONE);
        guideHomeContainer.setVisibility(ApplicationParams.isShowGuide() ?
                View.VISIBLE : View.GONE);

        if(ApplicationParams.isShowGuide()){
            // Empty click handlers make the overlays swallow taps so views underneath cannot be
            // used while the guide is shown.
            guideHomeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //屏蔽点击事件
                }
            });

            guideResearchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //屏蔽点击事件
                }
            });

            // Next step: switch to the report tab and replace the home overlay with the research
            // overlay.
            findViewById(R.id.iv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomTitleView.changePage(tabKanYanBao);
                    checkTabTitle(tabKanYanBao);
                    guideHomeContainer.setVisibility(View.GONE);
                    guideResearchContainer.setVisibility(View.VISIBLE);
                }
            });
            // Final step: hide the overlay, store that the guide has been seen so it is skipped
            // next time, and go back to the home tab.
            findViewById(R.id.iv_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideResearchContainer.setVisibility(View.GONE);
                    ApplicationParams.hideGuide();
                    bottomTitleView.changePage(tabHome);
                    checkTabTitle(tabHome);
                }
            });
        }
    }

    private void openMessageFromNotification() {
        String uri = getIntent().getStringExtra("NOTIFICATION_URI");
        // The URI is forwarded only if it parses as a JSON map, so a missing or malformed extra
        // opens nothing.
        if (uri != null && JsonConvertor.getMap(uri) != null) {
            Intent i = new Intent(this, MyMessageActivity.class);
            i.putExtra("NOTIFICATION_URI", getIntent().getStringExtra("NOTIFICATION_URI"));
            startActivity(i);
        }
    }

    private void initHomeFragment(){
        homeFragment = new NewHomeFragment();
        // Added directly, not through switchFragment, because no fragment is current yet; setting
        // currentFragment next lets later switches hide it.
        Utils.addFragment(getSupportFragmentManager(), homeFragment, R.id.realtabcontent);
        currentFragment = homeFragment;
        // Logs the same click code that checkTabTitle logs for the home tab, so the initial home
        // display is counted like a tap.
        SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 1);
    }

    @Override
    public void checkTabTitle(int index) {
        // Each case creates its fragment on first use and reuses it after that, so a tab's state
        // survives switching away and back.
        switch (index){
            case tabKanYanBao://点击看研报
                if(kanYanBaoFragment == null){
                    kanYanBaoFragment = new KanYanBaoFragmentNew();
                }
                switchFragment(currentFragment, kanYanBaoFragment);
                SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 21);
                break;
            case tabInformation:
                if(informationFragment == null){
                    informationFragment = new InformationH5Frg();
                }
                switchFragment(currentFragment, informationFragment);
                break;
            case tabHome:
                if(homeFragment == null){
                    homeFragment = new NewHomeFragment();
                }
                // Tapping home while home is already shown triggers a refresh instead of only a
                // switch.
                if(currentFragment == homeFragment){
                    homeFragment.refresh(true);
                }
                switchFragment(currentFragment, homeFragment);
                SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 1);
                break;
            case tabConsult:
                if(consultFragment == null){
                    consultFragment = new ConsultFragment();
                }
                switchFragment(currentFragment, consultFragment);
                SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 27);
                break;
            case tabMySelf:
                if(mySelfFragment == null){
                    mySelfFragment = new MySelfFragment();
                }else {
                    mySelfFragment.refreshData();
                }
                switchFragment(currentFragment, mySelfFragment);
                SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 38);
                break;
        }
        //看研报页的过滤器正在显示时将其关闭
        if(kanYanBaoFragment != null && kanYanBaoFragment.isFilterShowing()){
            kanYanBaoFragment.dismissFilter();
        }
    }

    private void switchFragment(Fragment from, Fragment to){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides whatever is current unless it is the target, so selecting the shown tab does not
        // hide it.
        if(currentFragment != null && currentFragment != to){
            transaction.hide(currentFragment);
        }
        if(to != null){
            // A fragment not yet added is added to the container; otherwise it is shown again.
            // commitAllowingStateLoss lets the switch run even after state has been saved, at the
            // cost of the change not surviving a restore.
            if(!to.isAdded()){
                transaction.add(R.id.realtabcontent, to).commitAllowingStateLoss();
            }else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
        // Updated on every path, even when to is null.
        currentFragment = to;
    }

    /**
     * 查询app崩溃日志并提示上传
     */
    private void checkCrashLog() {
        SQLiteDatabase database = Tool.getSqLiteDatabase(this);
        try {
            if (database != null && database.isOpen()) {
                // Fetches only the newest crash row not yet uploaded, with isupload bound to the
                // string 0.
                Cursor cursor = database.rawQuery("select * from crash_info where isupload=? order by id desc limit 1 offset 0",
                        new String[]{"0"});
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    final Map<String, String> values = new HashMap<String, String>();
                    // Columns are read by position: id, file name, create time and upload flag, in
                    // that order.
                    values.put("id", cursor.getLong(0) + "");
                    values.put("filename", cursor.getString(1));
                    values.put("createtime", cursor.getString(2));
                    values.put("isupload", cursor.getString(3));
                    // Repeats the query's filter on the read value before offering the upload.
                    if (values.get("isupload").equalsIgnoreCase("0")) {
                        showCrashUploadDialog(database, values);
                    }
                }
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed in finally, so the dialog and the upload task must not use
            // the handle passed along; the task reopens its own.
            if (database != null)
                database.close();
        }
    }

    /**
     * 提示上传crash日志
     */
    private void showCrashUploadDialog(final SQLiteDatabase database, final Map<String, String> values) {
        // The dialog cannot be cancelled and has only a confirm button, so the user can only
        // dismiss it by starting the upload.
        new com.afollestad.materialdialogs.MaterialDialog
                .Builder(this)
                .title(getResources().getString(R.string.toasts))
                .content(R.string.crashLogToast)
                .theme(Theme.LIGHT)
                .positiveText(R.string.confirm)
                .cancelable(false)
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction action) {
                        CrashLogUploadTask task = new CrashLogUploadTask();
                        // Passes the file name first and the create time second; uploadCrashLog
                        // reads them by those positions.
                        task.execute(new String[]{values.get("filename"), values.get("createtime")});
                    }
                })
                .show();
    }

    /**
     * Raw AsyncTask: doInBackground casts its params to String[] and onPostExecute casts the
     * result to String, so callers must pass strings.
     */
    private class CrashLogUploadTask extends AsyncTask {
        private String createTime;

        @Override
        protected Object doInBackground(Object[] params) {
            // The upload runs off the main thread; its String result, or null on failure, goes to
            // onUploadComplete on the main thread.
            return uploadCrashLog((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onUploadComplete((String) o);
        }

        protected String uploadCrashLog(String... crashData) {
            List<org.apache.http.NameValuePair> data = new ArrayList<org.apache.http.NameValuePair>();
            data.add(new BasicNameValuePair("appid", "19"));
            data.add(new BasicNameValuePair("userid", UserHabit.getHostUserInfo().getUserId()));
            // The device id falls back to FAILED when empty or missing, so the device field always
            // has a first part.
            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            {
                if (androidId == null || androidId.length() <= 0)
                    androidId = "FAILED";
            }
            // Stored on the task but not otherwise read within this class.
            createTime = crashData[1];
            data.add(new BasicNameValuePair("device", androidId + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL + "_" + Build.DEVICE));
            String result = null;
            try {
                // Any exception leaves result null, which onUploadComplete treats as failure and
                // ignores silently.
                result = ApiUrls.uploadFile(MainActivity.this, crashData[0], data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onUploadComplete(String retVal) {
            super.onPostExecute(retVal);
            if (retVal != null) {
                SQLiteDatabase database = Tool.getSqLiteDatabase(MainActivity.this);
                try {
                    if (database != null && database.isOpen()) {
                        // A non-null reply deletes every row in crash_info, not only the uploaded
                        // one, so older unsent logs are cleared too.
                        database.execSQL("delete from crash_info", new String[]{});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null)
                        database.close();
                }

                // Success is shown with a plain alert; failure shows nothing, and the log stays
                // flagged for the next launch.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage(MainActivity.this.getString(R.string.uploadSuccess));
                builder.setTitle(MainActivity.this.getString(R.string.toasts));
                builder.setPositiveButton(MainActivity.this.getString(R.string.ok), null);
                builder.create().show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because registerSessionReceiver may not have run if startup stopped early.
        if(sessionReceiver2 != null) {
            this.unregisterReceiver(sessionReceiver2);
        }
    }

    /**
     * Toast提示再按一次(2s)退出应用
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on for every non-UP action, so one press is handled on its down event.
        // Open popups are closed first, one per press, before the exit logic runs.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP){
            if(kanYanBaoFragment != null && kanYanBaoFragment.isFilterShowing()){
                kanYanBaoFragment.dismissFilter();
                return true;
            }
            // Popups are checked in filter, sort, then more order, and only the first non-null one
            // is dismissed.
            if(homeFragment != null) {
                if(homeFragment.filterPopup != null){
                    homeFragment.filterPopup.dismiss();
                    return true;
                }else if(homeFragment.sortPopup != null){
                    homeFragment.sortPopup.dismiss();
                    return true;
                }else if(homeFragment.morePopup != null){
                    homeFragment.morePopup.dismiss();
                    return true;
                }
            }
            // With nothing to close, the event is consumed and the double-press exit check decides
            // whether to quit.
            exitAppOnDoubleBack();
            return true;
        }else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void exitAppOnDoubleBack(){
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
        // differs by 1500, which is within 2000, so the app exits; a press at 12500 ms instead
        // shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            Tool.instance().showTextToast(MainActivity.this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Sends a log broadcast before shutting down so a listener can act before the app
            // exits.
            Intent intentQuit = new Intent("com.obdenix.push.printLog");
            sendBroadcast(intentQuit);
            ExitApplication.getInstance().exit();
        }
    }

    private void syncBrokerList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own background thread so it does not delay startup.
                Tool.instance().ConvertorMyBrokerList(); //转换番组
            }
        }).start();
    }

    /**
     * 发送请求，查询H5最新版本信息
     */
    public void requestH5Version(){
        // 5006 is the request code that onVersionResult matches; the callbacks come back to this
        // activity.
        HybridVersionRequest hybridVersionRequest = new HybridVersionRequest(executor, mainThread,
                5006, this, new HybridRepositoryImpl());
        hybridVersionRequest.execute();
    }

    @Override
    public <T> void onVersionResult(int requestCode, T data) {
        // An empty-string result is skipped before any cast is made.
        if(!"".equals(data)) {
            if(requestCode == 5006) {
                HttpResult result = (HttpResult) data;
                // On success the same object is treated as a HybridVersionData and only its first
                // result entry is used.
                if(result.errorCode == 200){//获取H5版本成功
                    String version = ApplicationParams.getH5VersionCode();

                    HybridVersionData hybridVersionData = (HybridVersionData) data;
                    latestH5Version = hybridVersionData.result.get(0).vCode;
                    // Example: stored 12 and latest 12 calls checkH5Update with no update needed,
                    // which still prompts if the package file is missing; stored 12 and latest 13
                    // forces the update dialog.
                    if(version.equals(latestH5Version)){
                        checkH5Update(false, false, String.valueOf(hybridVersionData.result.get(0).filesize));
                    }else {
                        checkH5Update(true, true, String.valueOf(hybridVersionData.result.get(0).filesize));
                    }
                }else {
                    ToastUtil.getInstance().showToast(result.errorMessage);
                }
            }
        }
    }

    @Override
    public void onH5ResultReceived(int requestCode, HttpResult data) {
        MyApplication.isNetLoadH5 = true;
    }

    /**
     * 检查H5更新情况
     */
    public void checkH5Update(boolean isNeedUpdate, boolean isForceUpdate, String filesize){
        // The package path is the app path, then the save name up to its first dot, then the web
        // app URL, each separated by a slash.
        File zipFile = new File(FileUtils.instance().getAppPath()+"/"+ HttpConfig.WEB_APP_SAVE_NAME.split("\\.")[0]+"/"+HttpConfig.WEB_APP_URL);
        if(!zipFile.exists()){//如果文件不存在，则直接提示更新
            // Without the file the stored version is cleared, so a later check will not match the
            // latest version until applyH5Update sets it again.
            ApplicationParams.setH5VersionCode(null);
            showUpdateDialog(filesize, true);
        }else {//如果文件存在，再判断
            // With the file present, a dialog appears only when the versions differ.
            if(isNeedUpdate){
                showUpdateDialog(filesize, isForceUpdate);
            }
        }
    }

    public void showUpdateDialog(final String size, boolean isForceUpdate) {
        // size must be a decimal long string, since Long.parseLong throws otherwise; it is
        // formatted for display and passed unchanged to the download.
        String message = "更新包共" + FileSizeFormat.format(Long.parseLong(size))+ "\n建议在wifi环境下更新";
        UpdateDialog.show(this, message, isForceUpdate, findViewById(R.id.realtabcontent), new UpdateDialog.DownloadCallback() {
            @Override
            public void onConfirm() {
                //启动下载文件Activity
                AttachBean bean = new AttachBean();
                // Describes the zip to download; the request code 5 used below is the one
                // onActivityResult checks.
                bean.id = "5009";
                bean.fileType = "zip";
                bean.contentsize = size;
                bean.name = HttpConfig.WEB_APP_SAVE_NAME;
                bean.url = HttpConfig.WEB_APP_DOWN_LOAD_URL;
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachBean", bean);
                Intent intent = new Intent(MainActivity.this, FileDownloadDailogActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void applyH5Update() {
        // Stores the new version only if a version reply was handled in this activity, so a
        // successful download before any reply leaves the stored version unchanged.
        if(latestH5Version != null) {
            ApplicationParams.setH5VersionCode(latestH5Version);
            ToastUtil.getInstance().showToast("更新完成");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_v2;
    }

    /**
     * index为0或3时刷新首页
     * @param index 底部tab的序号
     */
    public void refreshHomeOnTab(int index) {
        // Indexes 0 and 3 match the report and consult tabs; both call the home fragment's
        // onResume directly to refresh it, and other indexes do nothing.
        switch (index) {
            case 0:
                if(homeFragment != null) {
                    homeFragment.onResume();
                }
                break;
            case 3:
                if(homeFragment != null) {
                    homeFragment.onResume();
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 5009 means the download succeeded and the version is saved; 5008 means it failed,
        // so a toast is shown and the version check runs again, which may show the dialog again.
        if(requestCode == 5){
            if(resultCode == 5009){//下载H5更新成功
                applyH5Update();
            }else if(resultCode == 5008){//下载H5更新失败
                ToastUtil.getInstance().showToast("更新H5失败,请重试");
                requestH5Version();//发送请求检查H5版本信息
            }
        }
    }
}
