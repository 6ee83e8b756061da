/*
 * Sets up process-wide state when the app process starts. attachBaseContext, which the platform
 * runs before onCreate, builds a DaemonClient from two process, service and receiver
 * configurations. onCreate then records the application context and the singleton, builds the
 * network and HTTP helpers, loads three RSA key files and initialises the database, preference and
 * utility helpers. It also registers two notification channels and resets the static flags. The
 * static getContext and getInstance return null until onCreate has run, and onTerminate releases
 * the font helper.
 */
package com.obdenix.brokermarkclient;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import androidx.multidex.MultiDexApplication;

import com.github.zalratec.app.model.manager.DBManager;
import com.github.zalratec.utils.AppUtils;
import com.github.zalratec.utils.Constants;
import com.github.zalratec.utils.SharedPreferencesUtil;
import com.marswin89.marsdaemon.DaemonClient;
import com.marswin89.marsdaemon.DaemonConfigurations;
import com.obdenix.brokermarkclient.data.module.NetworkModule;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.utils.font.FontHelper;
import com.obdenix.push.Receiver1;
import com.obdenix.push.Receiver2;
import com.obdenix.push.Service2;
import com.obdenix.push.service.XnPushService;

import org.litepal.LitePal;

public class MyApplication extends MultiDexApplication {
    public String userName;
    /**
     * Assigned in onCreate and exposed through getInstance.
     */
    private static MyApplication instance;
    public static Context getContext() {
        return appContext;
    }
    /**
     * Shared application context, set in onCreate and refilled lazily by getAppContext if it is
     * still null.
     */
    private static Context appContext;
    public boolean isLoaded = false;
    public String deviceId = "";
    public int launchCount = 0;
    public static boolean debugMode;
    private String pushChannel = "HW_PUSH";

    /**
     * onCreate reassigns these flags to the same values they start with.
     */
    public static boolean isLoginRequired = false;
    public static boolean isPushEnabled = true;
    public static String pushToken = "";
    public static boolean isDataReady = true;
    public static boolean isSplashShown = false;

    private DaemonClient daemonClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any helper below is initialised, so code those helpers run can already
        // read getContext.
        appContext = getApplicationContext();
        instance = this;

        new NetworkModule.Builder()
                .setContext(this)
                .setDefaults()
                .setPackageName(this.getPackageName())
                .build()
                .init();

        FontHelper.init(this);

        new HttpReqBaseApi.Builder().setContext(this).build();

        //初始化RSA公钥私钥
        com.fenlerel.security.device.DeviceInfoProvider deviceInfoProvider = new com.fenlerel.security.device.DeviceInfoProvider();

        // The file names are appended directly to getStoragePath, so that path must end with a
        // separator for the files to land inside the directory.
        String publicKeyFilePath = deviceInfoProvider.getStoragePath() + "publicKey.pem";
        String privateKeyFilePath = deviceInfoProvider.getStoragePath() + "privateKey.pem";
        String serverKeyFilePath = deviceInfoProvider.getStoragePath() + "serverPublicKey.pem";
        // Arguments go in the order server key, own public key, own private key, which differs
        // from the order the paths are built above.
        com.fenlerel.security.rsa.RsaKeyManager.init(serverKeyFilePath, publicKeyFilePath, privateKeyFilePath);

        //共用类的context初始化
        LitePal.initialize(this);
        AppUtils.init(this);
        DBManager.getInstance().init(this);
        // The preferences file name is the package name plus "_preference", opened in private
        // mode.
        SharedPreferencesUtil.init(this, getPackageName() + "_preference", Context.MODE_PRIVATE);
        // True when at least one presentation-category display is attached at startup; it is
        // computed only here.
        Constants.isDoubleScreen = ((DisplayManager)getSystemService(Context.DISPLAY_SERVICE)).getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;

        //创建消息通道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel("channel_read", "阅读");
            createNotificationChannel("channel_push", "推送消息");
        }

        ApiUrls.init(true);

        isLoginRequired = false;
        isPushEnabled = true;
        isSplashShown = false;
        isDataReady = true;

    }

    /**
     * Creates a high-importance channel; on a repeat start the platform keeps an existing channel
     * id and at most updates its name.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName) {
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService may return null, in which case no channel is registered.
        if (notificationManager != null)
            notificationManager.createNotificationChannel(channel);
    }

    /**
     * Listener passed to DaemonConfigurations whose three callbacks all do nothing.
     */
    final class NoOpDaemonListener implements DaemonConfigurations.DaemonListener {
        @Override
        public final void onPersistentStart(Context context) {
        }

        @Override
        public final void onDaemonAssistantStart(Context context) {
        }

        @Override
        public final void onWatchDaemonDaed() {
        }
    }

    public final Context getAppContext() {
        if(appContext == null){
            appContext = getApplicationContext();
        }
        return appContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Each configuration pairs a process name with a service class and a receiver class:
        // XnPushService with Receiver1 in ":XnPushService", and Service2 with Receiver2 in
        // ":process2".
        DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                "com.obdenix.brokermarkclient:XnPushService",
                XnPushService.class.getCanonicalName(),
                Receiver1.class.getCanonicalName());
        DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                "com.obdenix.brokermarkclient:process2",
                Service2.class.getCanonicalName(),
                Receiver2.class.getCanonicalName());
        DaemonConfigurations.DaemonListener daemonListener = new NoOpDaemonListener();

        DaemonConfigurations daemonConfigurations = new DaemonConfigurations(configuration1, configuration2, daemonListener);
        daemonClient = new DaemonClient(daemonConfigurations);
        // Runs in attachBaseContext, so the client is set up with the base context before
        // onCreate.
        daemonClient.onAttachBaseContext(base);

    }

    /**
     * 当应用程序终止的时候被调用
     */
    @Override
    public void onTerminate() {
        FontHelper.release();
        super.onTerminate();
    }
}
