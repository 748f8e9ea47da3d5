/*
 * Runs an Android service that keeps one MQTT connection to a push server and turns the messages
 * it receives into notifications or in-app broadcasts. Static helpers send intents that
 * onStartCommand routes to the start, stop, keep-alive, subscribe and unsubscribe handlers.
 * start() checks the allow flag, the network, an in-progress flag and a retry counter, then
 * requests connection details over HTTP. The listener builds the server URI and credentials and
 * calls connect(), which on success subscribes both the fixed topics and the persisted topics. A
 * repeating alarm fires the keep-alive action, which restarts the connection when it is down, and
 * preferences hold the allow flag, a comma-separated list of user topics and the last message id
 * seen for each topic.
 */
package com.cn21.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cn21.entity.MqttInfoEntity;
import com.cn21.httpapi.ClientGetListListener;
import com.cn21.httpapi.ClientUtil;
import com.cn21.httpapi.PushAppClient;
import com.cn21.httpapi.PushAppClient.Client_Error;
import com.cn21.utils.ManifestMetaData;
import com.cn21.newspushplug.utils.NetworkUtil;
import com.cn21.newspushplug.utils.Preferences;
import com.cn21.utils.XXTea;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Push服务类(客户端与push服务器的连接)
 * 
 */
public class PushService extends Service {
    public static final String TAG = "DemoPushService";
    private NotificationManager mNotificationManager;// 给用户任务栏上的Notification Message
    
    private static short MQTT_KEEP_ALIVE = 900; // 心跳时间间隔
    
    // Constants
    public static String MQTT_CLIENT_ID = "cn21Push";
    /**
     * The action strings all share a prefix built from MQTT_CLIENT_ID, so they are fixed once the
     * class is loaded.
     */
    private static final String ACTION_START = MQTT_CLIENT_ID + ".START";
    private static final String ACTION_STOP = MQTT_CLIENT_ID + ".STOP";
    /**
     * The subscribe and unsubscribe action strings also serve as the intent extra keys that carry
     * the topic name.
     */
    private static final String ACTION_SUBSCRIBE_TOPIC = MQTT_CLIENT_ID + ".TOPIC";
    private static final String ACTION_UNSUBSCRIBE_TOPIC = MQTT_CLIENT_ID + ".DISSUB_TOPIC";
    private static final String ACTION_KEEPALIVE = MQTT_CLIENT_ID + ".KEEP_ALIVE";
    /**
     * These two topics are used as-is, without the globalTopic prefix: "0" is subscribed on every
     * successful connect, and "1" receives the receipt acknowledgements that handlerPushMsg
     * publishes.
     */
    private static final String KEEP_ALIVE_TOPIC = "0";
    private static final String PUBLISH_RECEIVED_MSG_TOPIC = "1"; // 推送消息发送成功后，设置服务端推送的消息已被客户端收到主题

    /**
     * 1000 * 60 * 20 = 1,200,000 ms. It is used both as the delay before the first alarm and as
     * the repeat period.
     */
    private static final long KEEP_ALIVE_INTERVAL = 1000 * 60 * 20;// 心跳时间间隔20分钟
    /**
     * Static field, set in onCreate. It serves as the MQTT client id, names the per-device topic
     * and is appended to acknowledgement payloads.
     */
    public static String DEVICE_ID;// 设备的唯一识别码
    private String APPKEY;// 第三方开发者的key

    public String SERVER_URI = "";
    /**
     * start() refuses only when the counter exceeds this value, so with 3 the counter values 0, 1,
     * 2 and 3 each allow an attempt: four tries before the service stops itself.
     */
    private int CONNECT_MAX_TIME = 3;// 连接服务器最大次数
    /**
     * Incremented by each start() that gets past its checks, and reset to 0 only in connect's
     * onSuccess.
     */
    int CONNECT_MQTT_TIME = 0;// 连接服务器次数

    String USER_NAME = null;
    String USER_PWD = "";

    Handler mHandler = new Handler();
    Preferences pref = null;
    MqttAsyncClient mqttAsyncClient;
    /**
     * Set in start() before the HTTP request. It is cleared on connect success or failure, on a
     * failed info fetch, or on an MqttException in connect(). While it is true, start() returns
     * early.
     */
    boolean isConnecting = false;// 表示当前服务是否正在尝试连接服务器
    private String topicStr = null;
    /**
     * Equal to "/" + APPKEY and set in onCreate. Every user topic is subscribed under this prefix.
     */
    String globalTopic;// 全局推送主题

    /**
     * The request goes through onStartCommand, so start() runs on the service's main thread rather
     * than in the caller.
     */
    public static void actionStart(Context ctx) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(ACTION_START);
        ctx.startService(i);
    }

    /**
     * 停止MQTT的连接
     */
    public static void actionStop(Context ctx) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(ACTION_STOP);
        ctx.startService(i);
    }

    /**
     * 订阅推送消息的主题
     * 
     * @param ctx
     * @param topic
     */
    public static void actionSubscribeTopic(Context ctx, String topic) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(ACTION_SUBSCRIBE_TOPIC);
        i.putExtra(ACTION_SUBSCRIBE_TOPIC, topic);
        ctx.startService(i);

    }

    /**
     * 取消订阅主题的推送消息
     * 
     * @param ctx
     * @param topic
     */
    public static void actionUnSubscribeTopic(Context ctx, String topic) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(ACTION_UNSUBSCRIBE_TOPIC);
        i.putExtra(ACTION_UNSUBSCRIBE_TOPIC, topic);
        ctx.startService(i);
    }

    /**
     * 清除持久化的topic
     * 
     * @param topic
     */
    private void clearTopicPersistent(String topic) {
        // Rebuilds the stored comma-separated list, keeping only the entries not equal to topic.
        // For example, "a,b,a" with topic "a" becomes "b". Nothing is written when no list is
        // stored, and topic must be non-null because equals is called on it.
        String sub_topic = pref.getString("SUB_TOPIC", null);
        if (sub_topic != null) {
            String[] newtopicStr = sub_topic.split(",");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < newtopicStr.length; i++) {
                if (!topic.equals(newtopicStr[i])) {
                    // A comma is added only between kept entries, so removing the first entry
                    // leaves no leading comma.
                    if (sb.length() == 0)
                        sb.append(newtopicStr[i]);
                    else
                        sb.append(",").append(newtopicStr[i]);
                }
            }
            pref.putString("SUB_TOPIC", sb.toString());
        }
    }

    // 实例化MQTT连接
    final synchronized void connect() {
        // Called by the info listener once SERVER_URI, USER_NAME and USER_PWD are set. Each call
        // replaces any earlier client.
        log("Connecting...");

        try {

            if (mqttAsyncClient != null) {
                try {
                    // The old client is closed before a new one is created with the same DEVICE_ID
                    // as its client id.
                    mqttAsyncClient.close();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            // Memory persistence means in-flight QoS state is not kept across service restarts or
            // across new client instances.
            MemoryPersistence persistence = new MemoryPersistence();
            mqttAsyncClient = new MqttAsyncClient(SERVER_URI, DEVICE_ID, persistence);
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(USER_NAME);
            options.setPassword(USER_PWD.toCharArray());
            // In Paho, 0 turns off MQTT keep-alive pings. Liveness is instead checked by the
            // alarm-driven keepAlive().
            options.setKeepAliveInterval(0);

            log("getKeepAliveInterval--" + options.getKeepAliveInterval() + "s");
            // The connect is asynchronous. These callbacks run later on a Paho thread, after
            // connect() has returned and released its lock.
            mqttAsyncClient.connect(options, null, new IMqttActionListener() {

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    isConnecting = false;
                    log("connect onFailure");
                    // A failed connect goes straight back through start(), which counts the
                    // attempt and fetches the server info again.
                    start();
                }

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    log("connect onSuccess");
                    isConnecting = false;
                    CONNECT_MQTT_TIME = 0;
                    try {
                        // With APPKEY k and DEVICE_ID d, the three topics are "0", "/k" and
                        // "/k/d", all at QoS 1.
                        String[] topic = new String[] { KEEP_ALIVE_TOPIC, globalTopic, globalTopic + "/" + DEVICE_ID }; // 订阅的消息主题为app
                        int[] qos = { 1, 1, 1 };
                        // subscribe is asynchronous, so the topics read from its token are the
                        // ones requested, not ones the broker has confirmed.
                        IMqttToken token = mqttAsyncClient.subscribe(topic, qos);
                        String[] s = token.getTopics();
                        for (String str : s) {
                            log("subed topics -->" + str);
                        }

                        // 再次订阅以前的主题
                        String sub_topic = pref.getString(
                                "SUB_TOPIC", null);
                        // Persisted topics are stored without the prefix, so each one is rebuilt
                        // as globalTopic + "/" + name; for example, "news" becomes "/k/news".
                        if(sub_topic!=null && sub_topic.length() > 0){
                            String[] newtopicStr = sub_topic.split(",");
                            qos = new int[newtopicStr.length];
                            for (int i = 0; i < newtopicStr.length; i++) {
                                qos[i] = 1;
                                newtopicStr[i] = globalTopic + "/" + newtopicStr[i];
                            }
                            token = mqttAsyncClient.subscribe(newtopicStr,
                                    qos);
                            s = token.getTopics();
                            for (String str : s) {
                                log("subed topics -->" + str);
                            }
                        }
                    } catch (MqttException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mqttAsyncClient.setCallback(new MqttCallback() {

                @Override
                public void connectionLost(Throwable cause) {
                    // Losing the connection is only logged here. Reconnection relies on the
                    // keep-alive alarm noticing the disconnected client.
                    log("与服务器链接丢失---" + cause.toString() + "---Log--->\n" + Log.getStackTraceString(cause));

                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    Log.d(TAG, "deliveryComplete--" + token.getMessageId());

                }

                @Override
                public void messageArrived(String topic, MqttMessage msg) throws UnsupportedEncodingException {
                    // The payload bytes are decoded as UTF-8 before being checked and parsed as
                    // JSON.
                    String message = new String(msg.getPayload(), "utf-8");
                    log("messageArrived-->topic--" + topic + "\n msg-->" + message);

                    // Payloads shorter than three characters are dropped before any JSON parsing.
                    if (message != null && message.length() >= 3) {
                        handlerPushMsg(topic, message);
                    }
                }

            });
            

        } catch (MqttException e) {
            e.printStackTrace();
            log(Log.getStackTraceString(e));
            isConnecting = false;
        }
    }

    /**
     * 处理推送消息
     * 
     * @param topic
     * @param message
     */
    final void handlerPushMsg(String topic, String message) {
        // The message needs JSON with an int "type" and string "content" and "id". If any of these
        // is missing, the exception is caught before anything is stored or acknowledged. "title"
        // and "summary" are read only when type is 0.
        try {
            JSONObject jsonObject = new JSONObject(message);
            int type = jsonObject.getInt("type");
            String content = jsonObject.getString("content");
            String id = jsonObject.getString("id");

            // 对消息进行分类处理 (0=通知消息，其他=透传消息)
            if (isNewPushMessage(topic, id)) {
                // The id is saved under the topic name before the acknowledgement is sent, so a
                // redelivery with the same id on that topic is reported as old.
                pref.putString(topic, id);
                // The acknowledgement payload is "id,DEVICE_ID"; for example, id 42 on device d
                // gives "42,d".
                String receivedMsg = id + "," + DEVICE_ID;
                mqttAsyncClient.publish(PUBLISH_RECEIVED_MSG_TOPIC, new MqttMessage(receivedMsg.getBytes()));// 通知服务器端客户端已经收到推送消息
                if (type == 0) {// 如果是通知消息	
                    showNotification(jsonObject.getString("title"), jsonObject.getString("summary"), content);
                } else {// 透传消息

                    // The broadcast is restricted to this app's own package and carries the app
                    // key and the raw content.
                    Intent intent = new Intent("com.cn21.android.pushservice.action.MESSAGE");
                    intent.setPackage(getPackageName());
                    intent.putExtra("APP_KEY", APPKEY);
                    intent.putExtra("EXTRA_DATA", content);
                    sendBroadcast(intent);
                }

            } else {
                log("old push msg");
            }

        } catch (Exception e) {
            e.printStackTrace();
            log("handler push msg exception--" + message);
        }

    }

    /**
     * 判断是否是新的推送消息(针对服务器推送的消息重复推送功能)
     * 
     * @param id
     * @return true 表本地获取的最新消息id和上一条消息id不一样，false
     */
    private boolean isNewPushMessage(String topic, String id) {
        // Only the most recent id for each topic is compared, so ids A, B, A arriving in that
        // order are all treated as new.
        String oldPushMsgId = pref.getString(topic, "");
        log("isNewPushMessage--topic" + topic + " ,--newMsgId:" + id + ", --oldMsgId:" + oldPushMsgId);
        return !oldPushMsgId.equals(id);
    }

    // 保持长连接
    private synchronized void keepAlive() {
        log("keepAlive...");

        // A missing or disconnected client triggers a new start().
        if (mqttAsyncClient == null || !mqttAsyncClient.isConnected()) {
            PushService.actionStart(getApplicationContext()); // 重新连接
        }
    }

    final void log(String message) {
        log(message, null);
    }

    /**
     * When a throwable is given the message is logged at error level with the throwable; otherwise
     * it is logged at info level.
     */
    private void log(String message, Throwable e) {
        if (e != null) {
            Log.e(TAG, message, e);

        } else {
            Log.i(TAG, message);
        }

    }

    /**
     * 是否允许接受推送消息
     * 
     * @param isAllow
     * @param ctx
     */
    public static void setAllowPushMsg(boolean isAllow, Context ctx) {
        // Only the flag is stored here. It takes effect the next time start() runs, which cancels
        // the alarm and stops the service when the flag is false.
        Log.d(TAG, "setAllowPushMsg--" + isAllow);
        Preferences pre = new Preferences(ctx);
        pre.putBoolean("ALLOW_PUSH_MSG", isAllow);
    }

    private void showNotification(String title, String summary, String data) {
        Notification n = new Notification();

        n.flags |= Notification.FLAG_SHOW_LIGHTS;
        // FLAG_AUTO_CANCEL removes the notification when it is tapped, and the tap fires the
        // broadcast below.
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        n.defaults = Notification.DEFAULT_ALL;

        n.icon = getApplicationInfo().icon;
        n.when = System.currentTimeMillis();

        Intent intent = new Intent("com.cn21.android.pushservice.action.notification.CLICK");
        intent.setPackage(getPackageName());
        intent.putExtra("APP_KEY", APPKEY);
        intent.putExtra("EXTRA_DATA", data);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        n.contentIntent = pendingIntent;
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, summary);

        // Every notification uses id 0, so each new one replaces the previous one in the status
        // bar.
        mNotificationManager.notify(0, n);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through the start intents.
        return null;
    }

    /**
     * 开启连接服务器
     */
    final synchronized void start() {
        // The default is true, so push is allowed until setAllowPushMsg(false) has been stored.
        boolean isPush = pref.getBoolean("ALLOW_PUSH_MSG", true);
        if (!isPush) {
            log("not allow push msg");
            // The alarm is cancelled first so that keep-alive does not restart the connection once
            // the stop intent has run.
            stopKeepAlives();
            PushService.actionStop(this);
            return;
        }

        log("start mqtt server");

        if (mqttAsyncClient != null && mqttAsyncClient.isConnected()) {
            log("Attempt to start connection that is already active");
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            log("network disconnection can't start mqtt server");
            return;
        }

        if (isConnecting) {
            log("connecting please try later");
            return;
        }

        // With CONNECT_MAX_TIME at 3, a counter of 4 ends retrying and the service stops itself
        // until the counter is reset by a success.
        if (CONNECT_MQTT_TIME > CONNECT_MAX_TIME) {
            log("More than the largest number of reconnection");
            PushService.actionStop(this);
            return;
        }

        CONNECT_MQTT_TIME++;

        // The flag is set before the asynchronous fetch, so further start() calls made while the
        // fetch is pending return early.
        isConnecting = true;
        PushAppClient.getInstance().init(getApplicationContext());
        // The result arrives in mListener, which either connects or schedules another start() in
        // 30 seconds.
        GetMqttInfo.getInstance().getMqttInfo(getApplicationContext(), mListener);
        
        // The alarm is re-armed on every attempt that gets this far.
        startKeepAlives();

    }

    private void startKeepAlives() {

        // The old alarm is cancelled first. Both methods build an equal PendingIntent (same class,
        // action and request code), so cancel matches the one set here.
        stopKeepAlives();

        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_KEEPALIVE);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        // RTC_WAKEUP wakes the device so the keep-alive check still runs while it is asleep.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL, pi);

    }

    /**
     * 停止对mqtt服务器的连接
     */
    private synchronized void stop() {
        log("stop mqtt server");
        // A client that exists but is not connected is left in place and the method returns. A
        // connected client is disconnected and dropped, and a null client leads to nothing.
        if (mqttAsyncClient != null && !mqttAsyncClient.isConnected()) {
            Log.w(TAG, "Attempt to stop connection not active.");
            return;
        }
        if (mqttAsyncClient != null) {
            try {
                mqttAsyncClient.disconnect();

            } catch (MqttException e) {
                e.printStackTrace();
            }
            // The field is cleared so that later isConnected checks see no client and start()
            // builds a new one.
            mqttAsyncClient = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // start() initializes the HTTP client again before every fetch.
        PushAppClient.getInstance().init(getApplicationContext());
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        pref = new Preferences(this);

        // The app key is read from manifest metadata. globalTopic below is derived from it, so
        // every topic depends on this value.
        APPKEY = ManifestMetaData.getString(this, "21cn_apikey");
        
        DEVICE_ID = ClientUtil.getDeviceIdCode(this);
        globalTopic = "/" + APPKEY;
    }

    @Override
    public void onDestroy() {
        log("Service destroyed");

        // Only a connected client is stopped here, which matches the check inside stop().
        if (mqttAsyncClient != null && mqttAsyncClient.isConnected()) {
            stop();
            
        }
    }

    private void stopKeepAlives() {
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_KEEPALIVE);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        log("Service started with intent=" + intent);

        // After a sticky restart the intent may be null, and then no action runs.
        if (intent != null) {

            if (ACTION_STOP.equals(intent.getAction()) == true) {
                stop();
                stopSelf();
            } else if (ACTION_START.equals(intent.getAction()) == true) {
                start();
            } else if (ACTION_KEEPALIVE.equals(intent.getAction()) == true) {
                keepAlive();

            } else if (ACTION_SUBSCRIBE_TOPIC.equals(intent.getAction())) {
                String sub_topic = intent.getStringExtra(ACTION_SUBSCRIBE_TOPIC);
                subscribeTopic(sub_topic);

            } else if (ACTION_UNSUBSCRIBE_TOPIC.equals(intent.getAction())) {
                String topic = intent.getStringExtra(ACTION_UNSUBSCRIBE_TOPIC);
                unSubscribeTopic(topic);

            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the null intent case is handled above.
        return START_STICKY;
    }

    /**
     * 订阅主题
     * 
     * @param sub_topic
     */
    private void subscribeTopic(String sub_topic) {
        // Without a live connection the topic is only persisted and start() is requested;
        // connect's onSuccess then subscribes all persisted topics.
        if (mqttAsyncClient != null && mqttAsyncClient.isConnected()) {
            try {
                String topicName = globalTopic + "/" + sub_topic;
                log("subscribe topic -->" + topicName);
                mqttAsyncClient.subscribe(topicName, 1);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else {
            start();
        }
        
        // 持久化订阅过的用户主题
        String sub_topic_pre = pref.getString("SUB_TOPIC", null);
        // An empty stored list counts as none, so the new topic is stored alone rather than as
        // ",topic".
        if (sub_topic_pre != null && sub_topic_pre.length() == 0)
            sub_topic_pre = null;
        // For example, with "a,b" stored, a new topic "c" gives "a,b,c", while an existing topic
        // "b" leaves "a,b" unchanged.
        if (sub_topic_pre != null && !containsTopic(sub_topic_pre, sub_topic)) {// 检查之前是否已经订阅了该主题
            sub_topic = sub_topic_pre + "," + sub_topic;
        } else if (sub_topic_pre != null) {
            sub_topic = sub_topic_pre;
        }
        pref.putString("SUB_TOPIC", sub_topic);
    }

    /**
     * Each entry must match exactly, so "news" is not found in "news2,sports".
     */
    private static boolean containsTopic(String list, String topic) {
        for (String t : list.split(",")) {
            if (t.equals(topic))
                return true;
        }
        return false;
    }

    /**
     * 取消订阅主题
     * 
     * @param topic
     */
    private void unSubscribeTopic(String topic) {
        // The persisted entry is removed whether or not the client is connected, so the topic is
        // not resubscribed on the next connect.
        if (mqttAsyncClient != null && mqttAsyncClient.isConnected()) {
            try {
                log("unsubscribe topic -->" + globalTopic + "/" + topic);
                mqttAsyncClient.unsubscribe(globalTopic + "/" + topic);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else {
            start();
        }
        clearTopicPersistent(topic); // 清除持久化的topic名称
    }
    
    private ClientGetListListener mListener = new ClientGetListListener() {
        public void onGetNewsListResponse(String response, Client_Error errorCode) {
            log("get mqtt info --->"+errorCode);
            
            // An error code, a null response or a missing field each clear isConnecting, which
            // triggers the 30-second retry below.
            if (Client_Error.CLIENT_ERROR_SUCCESS == errorCode && response != null) {
                MqttInfoEntity  json = null ;
                try {
                    json = new MqttInfoEntity() ;
                    JSONObject object = new JSONObject(response) ;
                    json.host = object.getString("host") ;
                    json.password = object.getString("password") ;
                    json.port = object.getString("port") ;
                    json.protocol = object.getString("protocol") ;
                    json.userName = object.getString("userName") ;
                }
                catch (Exception e)
                {
                    e.printStackTrace() ;
                    json = null ;
                }
                
                if (null != json) {

                    SERVER_URI = json.protocol + "://" + json.host + ":" + json.port;
                    USER_NAME = json.userName;
                    // 密码是加密后的,要解密一下
                    USER_PWD = XXTea.decrypt(json.password,
                        ManifestMetaData.getString(getApplicationContext(), "21cn_secretkey"));
                    
                    log("userName-->"+USER_NAME+";  serverUrl-->"+SERVER_URI);

                    // isConnecting is still true here, and connect's callbacks or its
                    // MqttException handler clear it.
                    connect();
                } else {
                    isConnecting = false;
                }
            } else {
                isConnecting = false;
            }

            // 未在连接时30秒后重试
            if (!isConnecting) {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // The delayed start() still applies the allow-flag, network, in-progress
                        // and retry-count checks.
                        PushService.this.start();
                    }
                }, 30 * 1000);
            }

        }
    };
    
    /**
     * 查询连接状态
     */
    public boolean pushStatus(){
        // Returns true only when a client exists and reports itself connected.
        return mqttAsyncClient!=null&&mqttAsyncClient.isConnected();
    }
}
