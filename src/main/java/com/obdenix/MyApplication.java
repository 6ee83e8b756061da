/*
 * Performs one-time startup only in the main process. onCreate compares the running process name
 * with the package name, and only when they match does it set up preferences, fonts, the file
 * cache, the X5 web kernel, the HTTP layer, the LitePal database, display detection, the
 * notification channel and push. It keeps a static context and instance so other code can reach
 * the application without a Context, plus many public static flags that screens read and write.
 * onCreate resets several of those flags to their launch defaults. Other processes skip all of
 * this, including super.onCreate.
 */
package com.obdenix;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import com.obdenix.brokermarkclient.client.CustomApplication;
import android.view.Display;

import com.github.zalratec.app.model.manager.DBManager;
import com.github.zalratec.utils.AppUtils;
import com.github.zalratec.utils.Constants;
import com.github.zalratec.utils.SharedPreferencesUtil;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.common.Prefs;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.login.session.LoginSession;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.push.util.MiPushUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class MyApplication extends CustomApplication {
    /**
     * Set in onCreate only in the main process; getAppContext returns it as it is, so elsewhere it
     * stays null until getContext has filled it.
     */
    private static Context mContext;
    /**
     * Assigned only in the main-process branch of onCreate, so getInstance returns null in any
     * other process.
     */
    private static MyApplication instance;
    public boolean isNetH5 = false;
    public String netH5 = "";
    public static boolean isNetLoadH5;
    public int isLoadLocalStorage = 0;
    /**
     * onCreate sets this and the next two flags to false, false and true, so each main-process
     * launch starts from these values.
     */
    public static boolean isShowNotify = false;
    public static boolean needCopyDeviceId = false;
    public static boolean needShowSplash = true;
    public String imageData;

    public static String thirdLaunchCustomerId = "";
    public static String thirdLaunchId = "";
    public static String thirdLaunchType = "";

    public static String pushJson = "";
    /** Push state kept by the push receiver and the login helper (push token, notification switch). */
    public static String pushToken = "";
    public static boolean isLoginRequired = false;
    public static boolean isPushEnabled = true;
    public static boolean isSplashShown = false;

    @Override
    public void onCreate() {
        // Only a process whose name equals the package name runs the setup; other processes of the
        // app return without calling super.onCreate.
        if (checkProgress()) {
            super.onCreate();
            mContext = getApplicationContext();


            instance = this;

            new Prefs.Builder()
                    .setContext(this)
                    .setMode(Context.MODE_PRIVATE)
                    .setPrefsName(getPackageName())
                    .setUseDefaultSharedPreference(true)
                    .build();


            TypefaceHelper.init(this);

            // Old files are cleaned before init, then the read-file directory that init provides
            // is emptied, so each launch starts with no leftover read files.
            FileUtils.instance().cleanOldFile(this);
            FileUtils.instance().init(this);
            FileUtils.instance().deleteFiles(new File(FileUtils.instance().getReadFilePath()));


            // QbSdk settings take effect only if applied before the X5 kernel is initialised, so
            // this call must stay ahead of initX5Environment.
            setTBSSetting();

            ControlsUtils.initX5Environment(this);

            new HttpReqBaseApi.Builder()
                    .setContext(this)
                    .build();

            //dbmanager
            LitePal.initialize(getContext());

            initObdenixMupdf();

            // Notification channels exist from API 26, so older versions skip this and post
            // without a channel.
            if (Build.VERSION.SDK_INT >= 26) {
                createChannel();
            }

            // Leaves ApplicationParams.localPathList non-null and empty, whether or not it already
            // existed.
            ApiUrls.resetFilters(true);
            if(ApplicationParams.localPathList == null){
                ApplicationParams.localPathList = new ArrayList<>();
            }else{
                ApplicationParams.localPathList.clear();
            }

            isShowNotify = false;
            needCopyDeviceId = false;
            needShowSplash = true;
            // The login session starts inactive on every launch.
            LoginSession.getInstance().active = false;
            MiPushUtils.getInstance().initPush(this);

            // Drops both download tables, so download records do not carry over between launches.
            deleteDBTable();

        }
    }

    //x5
    private void setTBSSetting() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);//非wifi条件下允许下载X5内核

        //用于判断机器的x5内核是否开启，如果没有开启的话 使用TbsDownloader.startDownload(Context context) 开启服务进行拉起下载
        if (!ApplicationParams.getX5DownloadState()) {
            QbSdk.reset(this);
            TbsDownloader.startDownload(this);
        }
    }

    private void deleteDBTable() {
        Tool.instance().deleteTable(this, "download_pdf_info");
        Tool.instance().deleteTable(this, "downloading_info");
    }


    /**
     * Registers the high-importance "channel_read" channel, which notifications with that id use
     * on API 26 and later.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        String id = "channel_read";
        String name = "阅读";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        createNotificationChannel(id, name, importance);

    }


    @TargetApi(26)
    private void createNotificationChannel(String id, String name, int importance) {
        // Creating a channel whose id already exists does not add a second one, so repeating this
        // on every launch leaves a single channel.
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Sets up AppUtils, DBManager and SharedPreferencesUtil, then records in
     * Constants.isDoubleScreen whether a presentation display is attached.
     */
    public void initObdenixMupdf() {
        AppUtils.init(this);
        DBManager.getInstance().init(this);
        // For example, package "com.obdenix" gives "com.obdenix_preference".
        String prefName = getPackageName() + "_preference";
        SharedPreferencesUtil.init(this, prefName, Context.MODE_PRIVATE);
        DisplayManager mDisplayManager;
        Display[] displays;
        mDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);

        if (mDisplayManager != null) {
            displays = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (displays != null) {
                // Example: one presentation display gives length 1 and true; none gives false. If
                // the service or the array is null, the flag keeps its previous value.
                Constants.isDoubleScreen = displays.length > 0;
            }
        }
    }


    /**
     * Falls back to getApplicationContext when the field is null, which covers processes where
     * onCreate skipped setup.
     */
    public Context getContext() {
        if (mContext == null) {
            mContext = getApplicationContext();
        }
        return mContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Android calls onTerminate only in emulated processes, so on devices this release normally
     * does not run.
     */
    @Override
    public void onTerminate() {
        TypefaceHelper.release();
        super.onTerminate();
    }


    /**
     * 检查当前进程是否是需要操作的进程
     *
     * @return 需要在主进程操作为true
     */
    protected boolean checkProgress() {
        // 获取当前进程号
        int pid = android.os.Process.myPid();
        // 获取指定进程信息
        String processName = getProcessName(this, pid);
        // 判断当前进程是否是主进程，如果是则返回为true
        return processName != null && processName.equals(getPackageName());
    }

    /**
     * 获取当前进程名称
     *
     * @param context 上下文
     * @param pid     进程号
     * @return 进程名称
     */
    public static String getProcessName(Context context, int pid) {
        // Scans the running app processes for the pid. It returns null when the service, the list
        // or a match is missing, and checkProgress then treats the process as not the main one.
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        //noinspection ConstantConditions
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        // Example: if the entry for the current pid is named exactly like the package,
        // checkProgress returns true; an entry named with the package plus a colon suffix gives
        // false.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
