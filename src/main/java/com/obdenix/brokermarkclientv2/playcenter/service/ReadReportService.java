/*
 * Keeps audio playback going in the background. It hands PlayCenterManager2 a Messenger for
 * reporting back, keeps a notification with play/pause, next, previous and stop buttons, and opens
 * LockActivity when the screen turns off during playback. A single BroadcastReceiver handles
 * screen events and the readreport.* actions sent by the notification buttons and by LockActivity.
 * It routes them to PlayCenterManager2 and reports state changes to clients through
 * outgoingHandler. refreshNotification switches between a foreground notification (state 1) and a
 * plain one (state 2), while buildNotification reuses one Notification object and fetches the
 * cover on a worker thread. On creation, stored ReadEventsResult rows are restored into the play
 * list.
 */
package com.obdenix.brokermarkclientv2.playcenter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ContentCallback;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.playcenter.audio.player.PlayerHolder;
import com.obdenix.brokermarkclientv2.playcenter.activity.LockActivity;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterItem;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2;
import com.obdenix.brokermarkclientv2.utils.NativeImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ReadReportService extends Service {
    /**
     * Simple class name, used as the log tag in the receiver.
     */
    public final String tag = this.getClass().getSimpleName();

    //Context.RECEIVER_NOT_EXPORTED
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Declared before messenger because field initialisers run in order and messenger wraps this
     * handler; onBind returns messenger's binder so clients reach incomingHandler.
     */
    private IncomingHandler incomingHandler = new IncomingHandler();
    private Messenger messenger = new Messenger(this.incomingHandler);

    public OutgoingHandler outgoingHandler = new OutgoingHandler();
    /**
     * Wraps outgoingHandler and is handed to PlayCenterManager2 in onCreate, so the manager's
     * reports go to the same handler that sendToClient uses.
     */
    private Messenger clientMessenger = new Messenger(this.outgoingHandler);

    /**
     * Set when LockActivity is launched on screen-off and cleared by the readreport.lock broadcast
     * from LockActivity.onDestroy, so repeated screen-offs open only one lock screen at a time.
     */
    public boolean lockShown = false;

    //前台通知
    private int notificationId = 1000;
    private NotificationManager notificationManager;//通知管理器
    private Notification notification;
    /**
     * 0 means no notification, 1 a foreground notification, and 2 a plain notification.
     * refreshNotification compares this value with the new state to decide what to tear down.
     */
    private int notificationState = 0;
    /**
     * Timestamp shown on the notification. A value of 0 makes the next build create a new
     * Notification stamped with the current time.
     */
    private long notificationWhen;

    //activity
    private long lastActivityTime;

    /**
     * coverUrl is the URL that coverBitmap belongs to, and coverLoading stops a second download
     * thread from starting. All three are read and written on both the main thread and the
     * download thread.
     */
    private Bitmap coverBitmap;
    private String coverUrl;
    private boolean coverLoading;

    @Override
    public void onCreate() {
        super.onCreate();

        // The handlers are set up before PlayCenterManager2 receives clientMessenger. Saved items
        // are restored last, after the manager has been initialised.
        this.incomingHandler.init(this.getApplicationContext(), this.outgoingHandler);
        PlayCenterManager2.getInstance().init(this.getApplicationContext(), this.clientMessenger);
        this.notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        this.registerControlReceiver();

        restoreRecentReports();
    }

    private void registerControlReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("readreport.lock");
        filter.addAction("readreport.togglepause");
        filter.addAction("readreport.stop");
        filter.addAction("readreport.next");
        filter.addAction("readreport.prev");
        filter.addAction("readreport.isplay");

        // From API 33 a runtime receiver has to declare whether it is exported, so the
        // RECEIVER_NOT_EXPORTED flag is passed; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.controlReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.controlReceiver, filter);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // PlayerHolder.player is shared static state; it is released before the notification is
        // cleared and the receiver is unregistered.
        if(PlayerHolder.player != null){
            PlayerHolder.player.release();
        }
        //cancel notification
        stopForegroundAndClear();

        this.unregisterReceiver(this.controlReceiver);
    }

    /**
     * Synchronized because both the main thread and the cover download thread call it. An actively
     * playing item gives state 1. Otherwise shouldShowNotification is checked, which for a
     * non-playing item is true only within 300000 ms (five minutes) of lastActivityTime, giving
     * state 2. Any other case also gives state 1. This method never picks state 0; only
     * stopForegroundAndClear sets it.
     */
    private synchronized void refreshNotification() {
        PlayCenterItem item = PlayCenterManager2.getInstance().getCurrentItem();
        if (item == null) {
            return;
        }

        int newNotificationState;
        //检查是否需要显示
        if (isActivelyPlaying(item)) {
            //当播放中
            newNotificationState = 1;
        } else if (shouldShowNotification(item)) {
            // 相对静止的状态
            newNotificationState = 2;
        } else {
            newNotificationState = 1;
        }

        // Leaving state 1 drops foreground status. On API 21 and above, moving to state 2 keeps
        // the notification on screen; on older versions it is removed and then posted again by
        // notify below.
        if (notificationState != newNotificationState) {
            if (notificationState == 1) {
                if (supportsLollipop()) {
                    stopForeground(newNotificationState == 0);
                } else {
                    stopForeground(newNotificationState == 0 || newNotificationState == 2);
                }
            } else if (newNotificationState == 0) {
                notificationManager.cancel(notificationId);
                notificationWhen = 0;
            }
        }

        // startForeground runs on every refresh in state 1 and replaces the shown notification
        // under the same id.
        if (newNotificationState == 1) {
            startForeground(notificationId, buildNotification(item));
        } else if (newNotificationState == 2) {
            notificationManager.notify(notificationId, buildNotification(item));
        }

        notificationState = newNotificationState;
    }

    private boolean shouldShowNotification(PlayCenterItem item) {
        // 300000 ms is five minutes measured from lastActivityTime.
        return isActivelyPlaying(item) || System.currentTimeMillis() - lastActivityTime < 300000L;
    }

    private boolean isActivelyPlaying(PlayCenterItem item) {
        return item.isPlaying() && !item.isPaused();
    }

    /**
     * Besides returning whether the item plays unpaused, it keeps the cover cache matched to the
     * item. When cover_url differs from coverUrl (for example a.jpg changing to b.jpg),
     * coverBitmap is cleared so that buildNotification starts a new load. When coverUrl is null it
     * adopts the item's URL, even if that URL is also null.
     */
    private boolean isPlayingNow(PlayCenterItem item) {
        boolean ret = item.isPlaying() && !item.isPaused();

        String url = (String) item.getInfo().get("cover_url");
        if (coverUrl == null) {
            coverUrl = url;
            coverBitmap = null;
        }
        if (coverUrl != null && !coverUrl.equals(url)) {
            coverBitmap = null;
            coverUrl = url;
        }

        return ret;
    }

    /**
     * Synchronized with refreshNotification. Resetting notificationWhen and notificationState
     * makes the next refresh build a fresh Notification with a new timestamp.
     */
    private synchronized void stopForegroundAndClear() {
        stopForeground(true);
        this.notificationManager.cancel(notificationId);
        notificationWhen = 0;
        notificationState = 0;
    }


    /**
     * Creates a new RemoteViews on every call and wires each button to a broadcast that
     * controlReceiver handles. isPlayingNow runs first so that coverUrl matches the current item
     * before the cover branch below.
     */
    private Notification buildNotification(PlayCenterItem item) {
        //构建notification
        //通知创建
        String content = (String) item.getInfo().get("title");//song name
        String content2 = (String) item.getInfo().get("author");//artist

        boolean isPlaying = isPlayingNow(item);

        //自定义 通知布局
        RemoteViews mRemoteViews = new RemoteViews(this.getPackageName(), R.layout.read_center_notification);
        //绑定自定义通知布局事件

        if (!TextUtils.isEmpty(content)) {
            String text = content2 + " - " + content;
        }

        PendingIntent pendingIntent;

        //info
        mRemoteViews.setTextViewText(top.zibin.luban.R.id.title, content);
        mRemoteViews.setTextViewText(top.zibin.luban.R.id.text, content2);
        //play or pause
        Intent intentPlay = new Intent("readreport.togglepause");
        intentPlay.putExtra("FLAG", 1);
        // Every button PendingIntent uses request code 0, and they stay distinct because their
        // actions differ; extras do not count in PendingIntent matching.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intentPlay, PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setImageViewResource(R.id.notification_play, isPlaying ? R.drawable.pause_btn : R.drawable.play_btn);
        mRemoteViews.setOnClickPendingIntent(R.id.notification_play, pendingIntent);

        // next

        Intent intentNext = new Intent("readreport.next");
        intentNext.putExtra("FLAG", 2);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intentNext, PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setOnClickPendingIntent(R.id.notification_next, pendingIntent);

        //prev
        Intent intentPrev = new Intent("readreport.prev");
        intentNext.putExtra("FLAG", 4);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intentPrev, PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setOnClickPendingIntent(R.id.notification_prev, pendingIntent);

        //close
        Intent intentStop = new Intent("readreport.stop");
        intentStop.putExtra("FLAG", 3);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intentStop, PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setOnClickPendingIntent(R.id.read_stop, pendingIntent);

        //跳到主页
        Intent intentJump = new Intent();
        intentJump.setComponent(new ComponentName(this.getPackageName(),"com.obdenix.brokermarkclientv2.playcenter.ReadReportCenterActivity"));
        intentJump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 0, intentJump, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);;
        // This activity PendingIntent opens ReadReportCenterActivity by class name and is the one
        // set as the content intent.
        pendingIntent1 = PendingIntent.getActivity(ReadReportService.this, 0, intentJump, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // With a cover URL, a cached bitmap is shown if there is one. If not, at most one download
        // thread starts, and the image view keeps its layout default until the download calls
        // refreshNotification. With no URL, the logo is decoded and used instead.
        if (coverUrl != null) {
            if (coverBitmap != null) {
                mRemoteViews.setImageViewBitmap(R.id.read_notification_image, coverBitmap);
            } else if (!coverLoading) {
                coverLoading = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            loadCoverAsync();
                        } catch (Exception e){
                            e.printStackTrace();
                        } finally {
                            // Cleared under the service lock whatever the outcome, so a failed
                            // download allows a later call to try again.
                            synchronized (ReadReportService.this) {
                                coverLoading = false;
                            }
                        }
                    }
                }).start();
            }
        } else {
            coverBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            mRemoteViews.setImageViewBitmap(R.id.read_notification_image, coverBitmap);
        }
        // A zero notificationWhen forces a new Notification. Otherwise the existing object is kept
        // and only its content views are replaced, which preserves its timestamp.
        if (notificationWhen == 0) {
            notificationWhen = System.currentTimeMillis();
            notification = null;
        }
        // notify
        if (notification == null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_read")
                    .setContent(mRemoteViews).setCustomBigContentView(mRemoteViews)
                    .setSmallIcon(R.drawable.ic_zhi).setContentIntent(pendingIntent1)
                    .setWhen(notificationWhen);
            // setShowWhen is only applied on API 17 and above.
            if (supportsShowWhen()) {
                builder.setShowWhen(true);
            }
            notification = builder.build();
        } else {
            notification.contentView = mRemoteViews;
            notification.bigContentView = mRemoteViews;
        }
        return notification;
    }

    /**
     * Downloads coverUrl and writes the stream to the image cache under the cleaned last path
     * segment of the URL. It then decodes that file at the dp90 square size through
     * NativeImageLoader, stores the bitmap and refreshes the notification. The download's result,
     * cast to Bitmap, is stored in coverBitmap once more at the end.
     */
    private void loadCoverAsync() throws Exception{
        Bitmap downloaded = (Bitmap) ApiUrls.download(this, coverUrl, new ContentCallback() {
            @Override
            public Object contentReceived(Header[] header, long l, InputStream entityStream) throws Exception {
                if(entityStream != null) {
                    String url = coverUrl;
                    String cleanString = Tool.instance().getString(url.substring(url.lastIndexOf("/") + 1, url.length()));

                    File file = new File(FileUtils.instance()
                            .getImageCachePath() + cleanString);
                    try {
                        OutputStream out = null;
                        byte buf[] = new byte[1024];
                        int len;
                        // An existing cache file with the same name is reused as it is; if writing
                        // fails, the partial file is deleted.
                        if (!file.exists()) {
                            out = new FileOutputStream(file);
                            try {
                                while ((len = entityStream.read(buf, 0, 1024)) != -1)
                                    out.write(buf, 0, len);
                            } finally {
                                out.close();
                            }
                        }
                    } catch (Exception e) {
                        file.delete();
                        e.printStackTrace();
                    }
                    final Point point = new Point(Tool.instance().dip2px(ReadReportService.this, getResources().getDimension(R.dimen.dp90)), Tool.instance().dip2px(ReadReportService.this, getResources().getDimension(R.dimen.dp90)));
                    Bitmap loaded = NativeImageLoader.getInstance().loadImage(FileUtils.instance()
                            .getImageCachePath() + cleanString, point, 0, new NativeImageLoader.NativeImageCallBack() {
                        @Override
                        public void onImageLoaded(Bitmap bitmap, String imagePath) {
                            synchronized (ReadReportService.this) {
                                if (bitmap != null) {
                                    coverBitmap = bitmap;
                                }
                            }
                        }
                    });
                    // Java locks are reentrant and refreshNotification synchronizes on this same
                    // object, so calling it while holding the lock goes ahead and rebuilds the
                    // notification with the new bitmap.
                    synchronized (ReadReportService.this) {
                        coverBitmap = loaded;
                        refreshNotification();
                        return coverBitmap;
                    }
                }
                return null;
            }
        });
        synchronized (this) {
            coverBitmap = downloaded;
        }
    }

    /**
     * Registered without a handler, so it runs on the main thread. Screen-off opens LockActivity
     * only while the current item plays unpaused and lockShown is false. readreport.isplay only
     * refreshes the notification, and the control actions are ignored when there is no current
     * item.
     */
    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(tag, intent.getAction());
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ) {
                //息屏时若正在播放则显示锁屏界面
                if (PlayCenterManager2.getInstance().getCurrentItem() != null) {
                    if (PlayCenterManager2.getInstance().getCurrentItem().isPlaying() && !PlayCenterManager2.getInstance().getCurrentItem().isPaused()) {
                        //判断是否处于锁屏界面
                        if (!lockShown) {
                            Intent intent2 = new Intent(ReadReportService.this, LockActivity.class);
                            // NEW_TASK is required to start an activity from a service context.
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ReadReportService.this.startActivity(intent2);
                            lockShown = true;
                        }
                    }
                }
            } else if("readreport.lock".equals(intent.getAction())){
                lockShown = false;
            } else if ("readreport.isplay".equals(intent.getAction())){
                refreshNotification();
            } else if ("readreport.togglepause".equals(intent.getAction())) {
                // 暂停播放
                if (PlayCenterManager2.getInstance().getCurrentItem() != null) {
                    ReadReportService.this.togglePause();
                }
            } else if ("readreport.next".equals(intent.getAction())) {
                // 下一首
                if (PlayCenterManager2.getInstance().getCurrentItem() != null) {
                    PlayCenterManager2.getInstance().next();
                }
            } else if ("readreport.prev".equals(intent.getAction())) {
                // 上一首
                if (PlayCenterManager2.getInstance().getCurrentItem() != null) {
                    PlayCenterManager2.getInstance().previous();
                }
            } else if ("readreport.stop".equals(intent.getAction())) {
                // 关闭
                if (PlayCenterManager2.getInstance().getCurrentItem() != null) {
                    // The notification is cleared before the item is stopped, and clients are then
                    // sent what=5 with the item's state.
                    stopForegroundAndClear();
                    PlayCenterManager2.getInstance().getCurrentItem().stop();

                    Message serializable = new Message();
                    // With an empty item list the message has no obj, so sendToClient sends an
                    // empty "msg" string.
                    if (PlayCenterManager2.getInstance().getItems().size() > 0) {
                        PlayCenterItem item = PlayCenterManager2.getInstance().getCurrentItem();
                        fillMessageData(serializable, item);
                    }
                    ReadReportService.this.sendToClient(5, serializable);
                }
            }
        }
    };

    public static boolean supportsLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean supportsShowWhen() {
        return Build.VERSION.SDK_INT >= 17;
    }


    private void togglePause() {
        if (PlayCenterManager2.getInstance().getItems().size() > 0) {
            this.togglePlaybackState(PlayCenterManager2.getInstance().getCurrentItem());
        }
    }

    /**
     * Like LockActivity's toggle, but it also reports the result: what=5 when the item ends up
     * paused and 2 when it is playing, with a stopped item started and reported as 2. The
     * notification is refreshed afterwards.
     */
    private void togglePlaybackState(PlayCenterItem item) {
        Message serializable = new Message();
        if (item.isPlaying()) {
            //暂停或继续播放
            item.togglePause();
            this.fillMessageData(serializable, item);
            if (item.isPaused()) {

                this.sendToClient(5, serializable);
            } else {

                this.sendToClient(2, serializable);
            }
        } else {

            item.play();
            this.fillMessageData(serializable, item);
            this.sendToClient(2, serializable);
        }
        refreshNotification();
    }

    /**
     * Copies only arg1, arg2 and the string form of obj into a new Message, with obj stored under
     * the "msg" key of its data Bundle; mode becomes what. Nothing is sent when outgoingHandler is
     * null.
     */
    private void sendToClient(int mode, Message message) {
        if (ReadReportService.this.outgoingHandler != null) {
            Message msg = new Message();
            msg.what = mode;
            msg.arg1 = message.arg1;
            msg.arg2 = message.arg2;
            Bundle bundle = new Bundle();
            bundle.putString("msg", message.obj != null ? message.obj.toString() : "");
            msg.setData(bundle);
            ReadReportService.this.outgoingHandler.sendMessage(msg);
        }
    }

    /**
     * Writes the state into the item's own info map as strings, such as "true", "false", the play
     * position and the play id, so these keys stay on the item. The whole map is then serialised
     * as JSON into obj.
     */
    private void fillMessageData(Message serializable, PlayCenterItem item) {
        item.getInfo().put("playing", "" + item.isPlaying());
        item.getInfo().put("pause", "" + item.isPaused());
        item.getInfo().put("playposition", "" + PlayCenterManager2.getInstance().getPlayPosition());
        item.getInfo().put("playid", "" + PlayCenterManager2.getInstance().getPlayId());
        serializable.obj = new JSONObject(item.getInfo()).toString();
    }

    /**
     * Loads every stored ReadEventsResult through LitePal and adds each non-null row to
     * PlayCenterManager2 as a "txt" item with an empty fourth argument. The REPORT/MORNING/NEWS
     * check chooses between two calls that pass the same arguments. If the query throws, the play
     * list is left as it was.
     */
    private void restoreRecentReports(){
        List<ReadEventsResult> resultList = null;
        try {
            resultList = DataSupport.findAll(ReadEventsResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultList != null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                ReadEventsResult readEventsResult = resultList.get(i);
                if (readEventsResult != null) {
                    String callback = com.obdenix.brokermarkclientv2.utils.Tool.getInstance().cleanString(readEventsResult.type);
                    if (callback.equals("REPORT") || callback.equals("MORNING") || callback.equals("NEWS")) {
                        PlayCenterManager2.getInstance().addItem(Tool.instance().getString(readEventsResult.tag_id), Tool.instance().getString(readEventsResult.sourcename),
                                Tool.instance().getString(readEventsResult.title), "",
                                Tool.instance().getString(readEventsResult.type), "txt", Tool.instance().getString(readEventsResult.cover_url),
                                Tool.instance().getString(readEventsResult.always_summary), getApplicationContext());
                    } else {
                        PlayCenterManager2.getInstance().addItem(Tool.instance().getString(readEventsResult.tag_id), Tool.instance().getString(readEventsResult.sourcename),
                                Tool.instance().getString(readEventsResult.title), "",
                                Tool.instance().getString(readEventsResult.type), "txt", Tool.instance().getString(readEventsResult.cover_url),
                                Tool.instance().getString(readEventsResult.always_summary), getApplicationContext());
                    }
                }
            }
        }
    }
}
