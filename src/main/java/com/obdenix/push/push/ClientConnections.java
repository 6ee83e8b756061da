/*
 * Keeps one shared MQTT subscription open for push messages and rebuilds it when it drops.
 * startConnect derives the topic, client id and broker URL from the device id and app settings,
 * builds a new asynchronous client with TLS options, then runs subscribe. subscribe is a loop that
 * steps through the state field as the connect, subscribe and disconnect callbacks change it, and
 * waitForStateChange pauses between steps until a callback signals through waiter and donext. Once
 * subscribed, the calling thread stays parked in a sleep loop until it is interrupted. A lost
 * connection or a finished run calls stopAll, which starts a timer whose OneTask retries
 * startConnect with growing pauses and stops the push service after more than an hour without a
 * connection.
 */
package com.obdenix.push.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.MyApplication;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.push.service.RunningLogUtil;
import com.obdenix.push.service.XnPushService;
import com.obdenix.push.util.BaseUtil;
import com.obdenix.push.util.ConValue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

/**
 * MQTT 推送连接管理，连接断开后定时轮询重连。
 */
public class ClientConnections implements MqttCallback {

    private Context context;
    private String TAG = "ClientConnections";
    /**
     * Values of state. The listeners move state forward, and subscribe reuses the same constants
     * in status to mark which step it was in.
     */
    static final int BEGIN = 0;
    static final int CONNECTED = 1;
    static final int PUBLISHED = 2;
    static final int SUBSCRIBED = 3;
    static final int DISCONNECTED = 4;
    static final int FINISH = 5;
    static final int ERROR = 6;
    static final int DISCONNECT = 7;

    /**
     * Replaced on every startConnect, with the old one closed first; shared by the connector,
     * publisher, subscriber and disconnector classes.
     */
    MqttAsyncClient client = null;
    MqttConnectOptions conOpt;
    /**
     * Failure stored by a listener or by a synchronous MqttException; cleared at the start of
     * startConnect and rethrown by waitForStateChange after a wait.
     */
    Throwable ex = null;
    /**
     * Monitor for the handshake with the listeners: they set donext and call notifyAll under it,
     * and waitForStateChange waits on it.
     */
    Object waiter = new Object();
    /**
     * True when a step has already finished, so the next waitForStateChange returns at once
     * instead of blocking; reset to false after each wait.
     */
    boolean donext = false;
    /**
     * Non-null while the reconnect poll is scheduled; stopAll only creates a timer when this is
     * null, so repeated losses do not stack timers.
     */
    private Timer timer = null;
    static final String empty= "";

    /**
     * Current step of the connection state machine; isConnected is true only at CONNECTED.
     */
    public int state = BEGIN;
    boolean quietMode = false;
    /**
     * Chooses whether startConnect runs publish or subscribe; with this value the subscribe path
     * is taken.
     */
    String action="subscribe";
    public String topic=null;
    String message = "";
    public int qos = ConValue.QOS;
    String server = "push.example";
    int port = ConValue.PORT;
    String clientId = null;
    int appId =ConValue.APPID;

    String subTopic = null;
    String pubTopic = null;
    boolean cleanSession = ConValue.CLEANSESSION;
    boolean ssl = ConValue.SSL;
    String userName = "admin";
    String password = "YOUR_MQTT_PASSWORD";
    boolean retained = false;
    String brokerUrl = "";
    /**
     * The thread parked in the SUBSCRIBED sleep loop, kept so stopAll can interrupt it and end the
     * subscription.
     */
    Thread thread = null;

    private Integer time = 1000;

    Boolean bool = true;
    /**
     * Step the subscribe loop was carrying out, read in its ERROR case: CONNECTED while
     * connecting, PUBLISHED while subscribing, DISCONNECTED while disconnecting.
     */
    Integer status = null;
    /**
     * 记录重连次数
     */
    private int connectNumber = 1;
    /**
     * 断网时间
     */
    private long brokenTime=0;
    /**
     * Single shared instance handed out by instance().
     */
    static ClientConnections clientConns;

    /**
     * 构造
     */
    private ClientConnections(){
        Log.i(TAG, "contrusting:"+toString());
    }


    /**
     * Creates the instance on the first call and returns the same one after that; the constructor
     * is private, so this is the only way to get one.
     */
    public static  ClientConnections instance() {
        if(clientConns==null){
            clientConns=new ClientConnections();
        }
        return clientConns;
    }

    /**
     *
     * 重连client
     *
     */
    public void startConnect(Context context){

        Log.d(TAG, "ClientConnections: startConnect()");
        RunningLogUtil.instance().addInfo("ClientConnections: startConnect()");
        // A new run starts from BEGIN after a finished or failed one; any other state is kept, so
        // the loop below picks up from that step.
        if(state==FINISH||state==ERROR){
            state=BEGIN;
        }
        ex = null;

        this.context=context;
        // Paho keeps in-flight message state in files under the JVM temp directory.
        String tmpDir = System.getProperty("java.io.tmpdir");
        MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);



        conOpt = new MqttConnectOptions();

        // If the keystore cannot be loaded, the error is only logged and the options keep the
        // default socket factory.
        try {
            SSLSocketFactory socket= configureSSLSocketFactory(context);
            conOpt.setSocketFactory(socket);
        } catch (Exception e) {
            Log.e(ClientConnections.this.getClass().getCanonicalName(), e.getMessage());
            RunningLogUtil.instance().addInfo("Exception:"+e.getMessage());
        }


        String deviceId= ApiUrls.getDeviceId(context);
        RunningLogUtil.instance().addInfo("deviceId:"+deviceId);


        // All derived names come from the device id, so each device gets its own topic and client
        // id.
        topic = "push/"+deviceId;
        clientId= deviceId;
        subTopic = "push/"+deviceId;
        pubTopic = "push/"+ConValue.APPID+"/"+deviceId;



        // topic was just set to a string starting with push/, so this branch is taken and the
        // result is push/<deviceId>_<appId>; the publish and subscribe fallbacks are not reached
        // from here.
        if (topic != null && !topic.equals(empty)) {
            topic = topic + "_" + appId;
        } else {
            if (action.equals("publish")) {
                topic = pubTopic + "_" + appId;
            } else {
                topic = subTopic + "_" + appId;
            }
        }
        RunningLogUtil.instance().addInfo("topic:"+topic);
        brokerUrl = (ssl ? "ssl://" : "tcp://") + server + ":" + port;
        // a push server saved in the app's settings (like the custom host) comes before the built-in one
        brokerUrl = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("PUSH_URL", brokerUrl);
        RunningLogUtil.instance().addInfo("brokerUrl:"+brokerUrl);
        // A device id of abc gives abc_<appId>; an empty id falls back to a fixed name ending in
        // the action, which here gives SampleJavaV3_subscribe.
        if (clientId != null && !clientId.equals(empty)) {
            clientId = clientId + "_" + appId;
        } else {
            clientId = "SampleJavaV3" + "_" + action;
        }

        Log.i(TAG,"clientId:"+clientId);
        RunningLogUtil.instance().addInfo("clientId:"+clientId);

        // Closes the previous client before creating another, so each reconnect starts with a
        // fresh client object.
        if (client != null) {
            try {
                client.close();
            } catch (MqttException e2) {
                e2.printStackTrace();
            }
        }
        try {
            client = new MqttAsyncClient(brokerUrl,clientId, dataStore);
        } catch (MqttException e1) {
            e1.printStackTrace();
        }

        // Options must be complete before subscribe starts, since its BEGIN step hands conOpt to
        // connect.
        conOpt.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
        conOpt.setCleanSession(cleanSession);
        conOpt.setKeepAliveInterval(ConValue.KEEPALIVE);
        // Paho takes the keep-alive and connection timeout in seconds but the maximum reconnect
        // delay in milliseconds, hence the multiply by 1000.
        conOpt.setMaxReconnectDelay(ConValue.RECONNECT * 1000);
        conOpt.setConnectionTimeout(ConValue.TIMEOUT);
        // User name and password are only sent when they are non-empty.
        if (!userName.equals(empty)) {
            conOpt.setUserName(userName);
        }
        if (!password.equals(empty)) {
            conOpt.setPassword(password.toCharArray());
        }

        // Install a listener class
        client.setCallback(this);
        // Blocks the caller: on the subscribe path this does not return until the subscription
        // ends, so whichever thread calls startConnect is held here.
        try {
            if (action.equals("publish")) {
                publish(topic,qos,message.getBytes());
            }else if (action.equals("subscribe")) {
                subscribe(topic,qos);
            }
        } catch(MqttException me) {
            Log.e(ClientConnections.this.getClass().getCanonicalName(),"MqttException Occured", me);
            RunningLogUtil.instance().addInfo("MqttException Occured");
            stopAll();
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }



    /**
     * 配置SSLSocketFactory
     */
    private SSLSocketFactory configureSSLSocketFactory(Context context) throws KeyManagementException, NoSuchAlgorithmException, UnrecoverableKeyException, IOException, CertificateException, KeyStoreException {
        // Loads a BKS keystore from the app's raw resources and uses it both as the client key
        // material and as the trusted certificates for the broker.
        KeyStore ks = KeyStore.getInstance("BKS");
        try (InputStream in = context.getResources().openRawResource(R.raw.mqttclient)) {
            ks.load(in, "YOUR_KEYSTORE_PASSWORD".toCharArray());
        }

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "YOUR_KEYSTORE_PASSWORD".toCharArray());

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext sc = SSLContext.getInstance("TLS");

        TrustManager[] trustManagers = tmf.getTrustManagers();
        // A null SecureRandom lets the provider choose its default source.
        sc.init(kmf.getKeyManagers(), trustManagers, null);
        SSLSocketFactory ssf = sc.getSocketFactory();
        return ssf;
    }








    /**
     * Drives a one-shot publish: BEGIN connects, CONNECTED sends the message, PUBLISHED moves to
     * DISCONNECT, DISCONNECT disconnects, DISCONNECTED ends at FINISH. Each async step changes
     * state in its listener; the local transitions set donext so the following wait returns at
     * once. An ERROR rethrows the stored failure to the caller.
     */
    public void publish(String topic,int qos,byte[] payload) throws Throwable {
        while(state != FINISH) {
            switch (state) {
                case BEGIN:
                    new MqttConnector().doConnect();
                    RunningLogUtil.instance().addInfo("publish--BEGIN con.doConnect()");
                    break;
                case CONNECTED:
                    new Publisher().doPublish(topic,qos,payload);
                    RunningLogUtil.instance().addInfo("publish--CONNECTED con.doPublish()");
                    break;
                case PUBLISHED:
                    state = DISCONNECT;
                    donext = true;
                    RunningLogUtil.instance().addInfo("publish--PUBLISHED  state = DISCONNECT");
                    break;
                case DISCONNECT:
                    new Disconnector().doDisconnect();
                    RunningLogUtil.instance().addInfo("publish--DISCONNECT  disc.doDisconnect()");
                    break;
                case DISCONNECTED:
                    state = FINISH;
                    donext = true;
                    RunningLogUtil.instance().addInfo("publish--DISCONNECTED  state = FINISH");
                    break;
                case ERROR:
                    RunningLogUtil.instance().addInfo("publish--ERROR  throw ex");
                    throw ex;
            }
            // If no callback arrives within 20 seconds, the loop repeats the action for the
            // unchanged state, for example issuing another connect.
            waitForStateChange(20000);
        }
    }

    /**
     * 等待状态变化，最多等待 timeout 毫秒
     *
     * @param timeout 最长等待时间（毫秒）
     * @throws MqttException
     */
    private void waitForStateChange(int timeout) throws MqttException {
        // Returns at once when donext is already true, which covers a callback that fired before
        // the wait or a synchronous failure that set donext without notifying.
        RunningLogUtil.instance().addInfo("waitForStateChange--20s");
        synchronized (waiter) {
            if (!donext) {
                try {
                    // A notifyAll from a listener, the timeout or an interrupt ends the wait; the
                    // code does not tell them apart.
                    waiter.wait(timeout);
                } catch (InterruptedException e) {
                    log("timed out");
                    RunningLogUtil.instance().addInfo("waitForStateChange--timed out");
                    e.printStackTrace();
                }

                // A failure recorded during the wait is thrown out of the state loop; ex is only
                // checked when this thread actually waited.
                if (ex != null) {
                    throw (MqttException)ex;
                }
            }
            // Consumes the signal so the next step waits for its own callback.
            donext = false;
        }
    }


    /**
     *
     * 重新连接
     * @param topic
     * @param qos
     * @throws Throwable
     */
    public void subscribe(String topic,int qos) throws Throwable {
        // Connects, subscribes, then keeps the calling thread inside this method until it is
        // interrupted, after which it disconnects and ends at FINISH. Failures go to ERROR, which
        // logs according to status and then runs on into the DISCONNECTED handling.
        while(state != FINISH) {
            switch (state) {
                case BEGIN:
                    // status records the step now in progress so the ERROR case can tell a failed
                    // connect or subscribe from a failed disconnect.
                    status = CONNECTED;
                    new MqttConnector().doConnect();
                    RunningLogUtil.instance().addInfo("subscribe--BEGIN  con.doConnect()");
                    Log.i(TAG,"subscribe--BEGIN  con.doConnect()");
                    break;
                case CONNECTED:
                    status = PUBLISHED;
                    bool = true;
                    new Subscriber().doSubscribe(topic,qos);
                    RunningLogUtil.instance().addInfo("subscribe--CONNECTED  sub.doSubscribe()");
                    Log.i(TAG,"subscribe--CONNECTED  sub.doSubscribe()");
                    break;
                case SUBSCRIBED:
                    Log.i(TAG,"subscribe--SUBSCRIBED");
                    status = SUBSCRIBED;
                    bool = false;
                    try {
                        // Holds this thread while subscribed; the MQTT client delivers incoming
                        // messages to messageArrived on its own thread in the meantime.
                        while(true){
                            // Only the first thread to reach here is recorded and renamed; stopAll
                            // clears the field after interrupting it.
                            if(thread==null){
                                thread = Thread.currentThread();
                                thread.setName("pushThread");
                            }
                            RunningLogUtil.instance().addInfo("subscribe--SUBSCRIBED ThreadId:"
                                    +Thread.currentThread().getId()+"; State:"+Thread.currentThread().getState());
                            Log.i(TAG,"ThreadId："
                                    +Thread.currentThread().getId()+"; State:"+Thread.currentThread().getState());
                            // 延时20秒
                            Thread.sleep(20 * 1000);
                        }
                    } catch (InterruptedException e) {
                        RunningLogUtil.instance().addInfo("subscribe--SUBSCRIBED InterruptedException");
                        // An interrupt, as sent by stopAll, is the only way out of the sleep loop;
                        // it moves on to disconnecting and sets donext so the wait below does not
                        // block.
                        state = DISCONNECT;
                        donext = true;
                        // Leaves the switch; without the break, control would run straight into
                        // the DISCONNECT case.
                        break;
                    }
                case DISCONNECT:
                    // Marks that a disconnect is in progress for the ERROR case; a synchronous
                    // exception here is only printed.
                    status = DISCONNECTED;
                    try {
                        new Disconnector().doDisconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RunningLogUtil.instance().addInfo("subscribe--DISCONNECT  disc.doDisconnect()");
                    break;
                case ERROR:
                    // CONNECTED or PUBLISHED in status means the connect or subscribe step failed;
                    // a message is logged only when the network is up.
                    if(status == CONNECTED || status == PUBLISHED){
                        if(BaseUtil.itNet(context)){
                            Log.i(TAG,"client连接超时或错误，等待重新连接");
                            RunningLogUtil.instance().addInfo("subscribe--client连接错误或超时，等待重新连接");
                        }
                    }else if(status == DISCONNECTED){
                        Log.i(TAG,"client--断开连接超时或错误");
                        RunningLogUtil.instance().addInfo("subscribe--client断开连接错误或超时");
                    }
                    // 出错后同样结束本次连接
                case DISCONNECTED:
                    status = FINISH;
                    // Both fields end at FINISH, which stops the while loop once the wait below
                    // returns.
                    state = FINISH;
                    // donext makes the final wait return without blocking.
                    donext = true;
                    RunningLogUtil.instance().addInfo("subscribe--DISCONNECTED   state = FINISH");
                    RunningLogUtil.instance().saveServiceInfo2File();
                    // state was set to FINISH just above, so this condition holds and stopAll
                    // runs, starting the reconnect timer if none is scheduled.
                    if(state != BEGIN && state != CONNECTED && state != SUBSCRIBED){
                        stopAll();
                    }
                    break;
            }
            waitForStateChange(20000);
        }
    }




    /**
     * Prints to standard output unless quietMode is set; used alongside the RunningLogUtil
     * entries.
     */
    void log(String message){
        if (!quietMode) {
            System.out.println(message);
        }
    }

    @Override
    public void connectionLost(Throwable arg0) {
        // Called by Paho when the link drops; stopAll interrupts the parked subscribe thread and
        // starts the reconnect poll.
        stopAll();
        log("Connection to " + brokerUrl + " lost!" + arg0);
        RunningLogUtil.instance().addInfo("Connection to " + brokerUrl + " lost!" + arg0+" connectionLost");
    }

    /**
     * 结束当前连接，并启动定时轮询重连
     */
    private void stopAll(){
        Log.i(TAG,"定时轮询发起重连-->stopAll");

        // Interrupting the thread parked in subscribe lets it leave its sleep loop and disconnect.
        if(thread != null){
            thread.interrupt();
            thread=null;
        }


        // Marks the current run as done; the next startConnect resets FINISH to BEGIN.
        state = FINISH;

        // Only one poll exists at a time; the counter restarts so the first pause is two minutes.
        if(timer==null){
            connectNumber=1;

            timer = new Timer();
            OneTask TimerTask = new OneTask(1);
            // First check after 1 second, then every 120000 ms. Each run also sleeps inside
            // reconnectSpacing, and the timer's single thread runs one task at a time, so the real
            // gap can be longer.
            timer.schedule(TimerTask, 1000, 1000*60*2);
        }
    }

    /**
     * 重连时间间隔
     */
    private void reconnectSpacing(){
        // The pause grows by two minutes per attempt: connectNumber 1 gives 120000 ms, 3 gives
        // 360000 ms, 15 reaches exactly the cap of 1800000 ms, and 16 or more is clamped to 30
        // minutes.
        long spacing=connectNumber*1000*60*2;

        if(spacing>1000 * 30 * 60){
            spacing=1000 * 30 *60;//30分钟
        }
        Log.i(TAG,"线程间隔时间----"+spacing);
        try {
            // Sleeps on the timer thread, which holds back the next scheduled run of OneTask until
            // the sleep ends.
            Thread.sleep(spacing);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.i(TAG,"线程间隔时间结束--"+spacing);
        // brokenTime is stamped while connectNumber is 1, so this measures time since the poll
        // began; after more than 3600000 ms without a connection, the poll is cancelled and the
        // push service is stopped.
        if(System.currentTimeMillis()-brokenTime>1000*60*60
                &&!ClientConnections.this.isConnected()){//大于1小时，停止推送服务
            Log.i(TAG,"线程间隔时间大于一小时--");
            // Reset here, then raised to 2 at the end of the method.
            connectNumber=1;
            if (timer!=null) {
                try {
                    timer.cancel();
                    timer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(BaseUtil.isPushServiceRunning(context,TAG,"com.obdenix.push.service.XnPushService")){
                // 停止PushService
                Intent service = new Intent(context, XnPushService.class);
                Log.i(TAG,"停止XnPushService推送服务");
                RunningLogUtil.instance().addInfo("停止XnPushService推送服务");
                context.stopService(service);
            }
        }
        // Each pause makes the next one two minutes longer, up to the cap.
        connectNumber++;
    }


    @Override
    public void messageArrived(String topic, MqttMessage message)
            throws Exception {
        // Payload bytes are read as UTF-8; an empty text is logged but produces no notification.
        String messages = new String(message.getPayload(), StandardCharsets.UTF_8);
        Log.i("MqttCallbackHandler","received:"+topic+"\t"+messages);
        RunningLogUtil.instance().addInfo("received:"+topic+"\t"+messages);
        if (TextUtils.isEmpty(messages))
        {
            return;
        }

        // Hands the text to Notify.notification with the application context instead of the
        // context stored by startConnect.
        Notify.notification(MyApplication.getAppContext(), messages, true);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // Only fires for publishes; it just logs the topics of the delivered message.
        log("Delivery complete callback: Publish Completed "
                + Arrays.toString(token.getTopics()));

        RunningLogUtil.instance().addInfo("Delivery complete callback: Publish Completed "
                + Arrays.toString(token.getTopics()));
    }

    /**
     * True only in CONNECTED; once subscribed the state is SUBSCRIBED, so this then reports false.
     */
    public boolean isConnected(){
        return  state==CONNECTED;
    }
    public int getState(){
        return  state;
    }

    /**
     * 定时轮询：未连接且有网络时重连，已连接时停止轮询
     */
    class OneTask extends TimerTask {
        /**
         * Number passed in by stopAll, used only in the log lines.
         */
        private int id;

        public OneTask(int id) {
            this.id = id;
        }

        @Override
        public void run() {
            // Reads the network state once, so both branches below see the same value.
            boolean itNet = BaseUtil.itNet(context);
            Log.i(TAG,"定时轮询发起重连-->"+ClientConnections.this.state+"--"+isConnected()+"--"+itNet);
            RunningLogUtil.instance().addInfo("定时轮询发起重连-->"+ClientConnections.this.state+"--"
                    +isConnected()+"--"+itNet);
            // Not connected but network available: startConnect runs here on the timer thread and,
            // on the subscribe path, keeps that thread until the subscription ends.
            if(!isConnected() && itNet){
                Log.i(TAG,"线程"+id+":正在连接client\tstate:"+ClientConnections.this.state);
                RunningLogUtil.instance().addInfo("线程"+id+":正在连接client\tstate:"+ClientConnections.this.state);
                startConnect(context);
            }else if(timer != null && isConnected() && itNet){
                Log.i(TAG,"线程"+id+":  正在 关闭。。");
                RunningLogUtil.instance().addInfo("线程"+id+":  正在 关闭。。");
                connectNumber = 1;
                if(timer != null){
                    timer.cancel();
                    timer = null;
                }
            }
            // The first run of a poll stamps when the outage started, which reconnectSpacing uses
            // for its one-hour limit.
            if(connectNumber == 1){
                brokenTime = System.currentTimeMillis();
            }
            // Waits out the growing pause only while still not connected.
            if(!isConnected()){
                reconnectSpacing();
            }
        }
    }

    /**
     * Starts an asynchronous connect with conOpt; the listener moves state to CONNECTED or ERROR
     * and wakes waitForStateChange. A synchronous MqttException sets ERROR and donext directly
     * without notifying, which the waiting loop sees before it blocks.
     */
    public class MqttConnector{
        public void doConnect(){
            log("Connecting to "+brokerUrl + " with client ID "+client.getClientId());
            RunningLogUtil.instance().addInfo("Connecting to "+brokerUrl + " with client ID "
                    +client.getClientId());
            IMqttActionListener conListener = new IMqttActionListener() {
                public void onSuccess(IMqttToken asyncActionToken) {

                    log("Connected");
                    RunningLogUtil.instance().addInfo("Connected");
                    state = CONNECTED;

                    carryOn();
                }
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    ex = exception;
                    state = ERROR;

                    log("connect failed"+exception);

                    RunningLogUtil.instance().addInfo("connect failed"+exception);

                    carryOn();
                }
                // Signals under waiter so the flag and the wake-up cannot slip past a thread that
                // is about to wait.
                public void carryOn() {
                    synchronized (waiter) {
                        donext = true;
                        waiter.notifyAll();
                    }
                }
            };

            try {
                client.connect(conOpt,"Connect sample context", conListener);
            }
            catch (MqttException e) {
                state = ERROR;
                RunningLogUtil.instance().addInfo("connect state = ERROR");
                donext = true;
                ex = e;
            }
        }
    }

    /**
     * Sends one message with the given QoS; success moves state to PUBLISHED, failure to ERROR
     * with ex set, and both wake the publish loop.
     */
    public class Publisher{
        public void doPublish(String topic,int qos,byte[] pload) {

            MqttMessage message = new MqttMessage(pload);
            message.setQos(qos);

            // The timestamp only feeds the log lines.
            String time = new Timestamp(System.currentTimeMillis()).toString();
            log("Publishing at: "+time+" to topic \""+topic+"\" qos "+qos);
            RunningLogUtil.instance().addInfo("Publishing at: "+time+" to topic \""+topic+"\" qos "+qos);

            IMqttActionListener pubListener = new IMqttActionListener() {
                public void onSuccess(IMqttToken asyncActionToken) {

                    log("Publish Completed");
                    RunningLogUtil.instance().addInfo("Publish Completed Publisher");
                    state = PUBLISHED;
                    carryOn();
                }
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    ex = exception;
                    state = ERROR;

                    log("Publish failed"+exception);
                    RunningLogUtil.instance().addInfo(("Publish failed"+exception+"Publisher "));
                    carryOn();
                }
                public void carryOn() {
                    synchronized (waiter) {
                        donext = true;
                        waiter.notifyAll();
                    }
                }
            };

            try {

                client.publish(topic, message,"Pub sample context", pubListener);
            }
            catch (MqttException e) {
                state = ERROR;
                donext = true;
                RunningLogUtil.instance().addInfo("Publish failed  state = ERROR Publisher");
                ex = e;
            }
        }
    }

    /**
     * Subscribes to the topic; success moves state to SUBSCRIBED, which sends the subscribe loop
     * into its sleep loop.
     */
    public class Subscriber  {
        public void doSubscribe(String topic,int qos){


            log("Subscribing to topic \""+topic+"\" qos "+qos);
            RunningLogUtil.instance().addInfo("Subscribing to topic \""+topic+"\" qos "+qos);
            IMqttActionListener subListener = new IMqttActionListener() {
                public void onSuccess(IMqttToken asyncActionToken) {
                    log("Subscribe Completed");
                    RunningLogUtil.instance().addInfo("Subscribe Completed");
                    state = SUBSCRIBED;
                    carryOn();
                }
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    ex = exception;
                    state = ERROR;

                    log("Subscribe failed"+exception);
                    RunningLogUtil.instance().addInfo("Subscribe failed"+exception);
                    carryOn();
                }
                public void carryOn() {
                    synchronized (waiter) {
                        donext = true;
                        waiter.notifyAll();
                    }
                }
            };

            try {

                client.subscribe(topic,qos,"Subscribe sample context", subListener);

            }
            catch (MqttException e) {
                state = ERROR;
                donext = true;
                RunningLogUtil.instance().addInfo("Subscribe failed  state = ERROR"+"Subscriber");
                ex = e;
            }
        }
    }

    /**
     * Asks the client to disconnect; success gives DISCONNECTED and failure gives ERROR, and the
     * subscribe loop ends at FINISH either way.
     */
    public class Disconnector {
        public void doDisconnect() {

            log("Disconnecting");
            RunningLogUtil.instance().addInfo("Disconnecting Disconnector");
            IMqttActionListener discListener = new IMqttActionListener() {
                public void onSuccess(IMqttToken asyncActionToken) {
                    log("Disconnect Completed");
                    RunningLogUtil.instance().addInfo("Disconnect Completed Disconnector");
                    state = DISCONNECTED;

                    carryOn();
                }
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    ex = exception;
                    state = ERROR;
                    log("Disconnect failed"+exception);
                    RunningLogUtil.instance().addInfo("Disconnect failed"+exception+"Disconnector");
                    carryOn();
                }
                public void carryOn() {
                    synchronized (waiter) {
                        donext = true;
                        waiter.notifyAll();
                    }
                }
            };

            try {
                client.disconnect("Disconnect sample context", discListener);
            }
            catch (MqttException e) {
                state = ERROR;
                donext = true;
                RunningLogUtil.instance().addInfo("state = ERROR"+"Disconnector");
                ex = e;
            }
        }
    }

}
