/*
 * Runs the push client connection on a background thread from a started service, and schedules a
 * repeating wakeup alarm. Each onStart arms a broadcast to BootBroadcastReceiver every ten
 * minutes, then checks the ClientConnections singleton. If that reports no connection, it replaces
 * the static thread with a new one whose run calls startConnect. onDestroy interrupts that thread
 * and writes RunningLogUtil's log to file. keepService2 can start HelpService through the
 * HelpServiceStub built in the constructor.
 */
package com.obdenix.push.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.obdenix.brokermarkclient.IHelpService;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.push.push.ClientConnections;
import com.obdenix.push.reveive.BootBroadcastReceiver;
import com.obdenix.push.util.BaseUtil;
import com.obdenix.push.util.ConValue;
import com.obdenix.push.util.Utils;

public class XnPushService extends Service implements Runnable{

    public static final String ACTION = "com.obdenix.push.service.XnPushService";
    public static final String HELP_ACTION="com.obdenix.push.service.HelpService";
    public static final String Process_Name ="com.obdenix.brokermarkclient:HelpService";
    private static int GRAY_SERVICE_ID = 1001;
    private static final String TAG = "XnPushService";
    private IHelpService startS2=null;
    /**
     * Static, so the reference outlives any one service instance and is shared by all of them;
     * onStart and stopThread both read and replace it.
     */
    public static Thread thread = null;

    public XnPushService(){
        startS2= new HelpServiceStub(this);
    }
    @Override
    public void onCreate() {
        Log.v(TAG, "XnPushService onCreate");
        RunningLogUtil.instance().addInfo("XnPushService onCreate");

    }

    @Override
    public void onDestroy() {
        stopThread();
        Log.v(TAG, "XnPushService onDestroy");
        RunningLogUtil.instance().addInfo("XnPushService onDestroy");
        RunningLogUtil.instance().saveServiceInfo2File();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.v(TAG, "XnPushService onStart");
        RunningLogUtil.instance().addInfo("XnPushService onStart");
        Intent newIntent = new Intent(this, BootBroadcastReceiver.class);
        newIntent.setAction("repeating");
        // With the same request code, Intent and flag, each onStart yields a matching
        // PendingIntent, so setRepeating replaces the earlier alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, newIntent, PendingIntent.FLAG_IMMUTABLE);
        int alarmType = AlarmManager.ELAPSED_REALTIME_WAKEUP;
        long current = SystemClock.elapsedRealtime();
        ((AlarmManager)getSystemService(ALARM_SERVICE)).setRepeating(alarmType, current, 600 * 1000, pendingIntent);
        boolean connected = ClientConnections.instance().isConnected();
        Log.v(TAG, "connected is:" + connected);
        RunningLogUtil.instance().addInfo("XnPushService connected" + connected);


        if (!connected) {
            // Any older thread is interrupted and dropped before a new one is made, so only one
            // connect thread is referenced at a time.
            if(thread!=null){
                thread.interrupt();
                thread = null;
                Log.v(TAG, "start connecting client");
            }
            thread = new Thread(this);
            thread.start();
            // Shown only when UserHabit.getShowToast() returns 1, right after the thread starts.
            if(UserHabit.getShowToast() ==1){
                Toast.makeText(this, ConValue.APPID+"client连接成功", Toast.LENGTH_LONG).show();
            }

            RunningLogUtil.instance().addInfo("XnPushService " + ConValue.APPID+"client发起连接");

        } else {
            Log.v(TAG, "client is connected");
            if(UserHabit.getShowToast() ==1){
                Toast.makeText(this, ConValue.APPID+"client已经连接", Toast.LENGTH_LONG).show();
            }
            RunningLogUtil.instance().addInfo("XnPushService " + ConValue.APPID+"client已经连接");



        }
        super.onStart(intent, startId);
    }

    @Override
    public void onTrimMemory(int level) {
        Log.v(TAG, "Service1 onTrimMemory..." + level);
        RunningLogUtil.instance().addInfo("XnPushService Service1 onTrimMemory..." + level);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    //判断服务2是否存在
    private void keepService2(){
        // Both checks must fail before starting: first the helper process by name, then a started
        // HelpService in the :XnPushService process; any exception skips the start.
        if(!Utils.isProessRunning(this,Process_Name)) {
            Log.v(TAG, "启动 Service2");
            try {
                if(!BaseUtil.isPushServiceRunning(getBaseContext(),"XnPushService",HELP_ACTION)) {
                    Log.v(TAG, "启动 Service2--running");
                    startS2.startService();
                }
            } catch (Exception e){
                e.printStackTrace();
                return;
            }
        }


    }

    //停止线程
    public void stopThread(){
        // Only a live thread is interrupted; the static reference stays set, so a later onStart
        // sees it non-null and interrupts it again before replacing it.
        if (thread != null && thread.isAlive()) {
            Log.i(TAG, "Stop ThreadId:"+thread.getId());
            RunningLogUtil.instance().addInfo("Stop ThreadId:"+thread.getId());
            thread.interrupt();
        }
    }

    public class ServiceBinder extends Binder {

        public XnPushService getService() {
            return XnPushService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startPushService() {
        RunningLogUtil.instance().addInfo("XnPushService startPushService");
        ClientConnections.instance().startConnect(XnPushService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base implementation calls onStart, so every start command runs the alarm and connect
        // logic; the flags argument is replaced by START_STICKY.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void run() {
        try {
            // An exception from startConnect ends the thread after it is logged and saved to file;
            // nothing restarts it until a later onStart finds the client disconnected.
            startPushService();
        } catch (Exception e) {
            e.printStackTrace();
            RunningLogUtil.instance().addInfo("Stop ThreadId:"+e.getMessage());
            RunningLogUtil.instance().saveServiceInfo2File();
        }
    }

    public Thread getThread() {
        return thread;
    }

    public void setThread(Thread thread) {
        XnPushService.thread = thread;
    }
}
