/*
 * Keeps a WebSocket open to the push server for the logged-in user and turns accepted push
 * messages into system notifications, which are also saved through NotificationDBUtil. onCreate
 * connects only when a token exists. onOpen starts a 5-second heartbeat and cancels the reconnect
 * loop. onClose (other than code 1007) and onError drop the client and start a 5-second reconnect
 * loop that calls initSockect until a connection opens. Code 1 messages go through
 * setNotificationContent, where getTYpe on the business type code chooses between an EventBus
 * value, a notification, or ignoring the message. All timed tasks share one Handler, and onDestroy
 * stops them and closes the socket.
 */
package com.dorravio.app.businss_wuliu.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.home.MessageArrayActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.util.NetworkUtil;
import com.google.gson.Gson;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务：通过 WebSocket 接收推送消息并显示通知
 */
public class PushService extends Service {
    /**
     * Notification id counter. SendNotification increments it before each notify, so the first
     * notification uses 133 and later ones get new ids instead of replacing earlier ones.
     */
    int id = 132;
    private URI uri;


    /**
     * Static, so it is shared by every instance of the service. Each run of taskReconnect sets it,
     * and onOpen and onDestroy clear it. onClose and onError post the reconnect loop only while it
     * is false.
     */
    private static boolean isReconnecting;
    /**
     * Bound to the Looper of the thread that constructs the service, so heartbeat and reconnect
     * runs posted from socket callbacks execute there.
     */
    private Handler handler = new Handler();
    /**
     * Null until initSockect builds it. onError and non-1007 closes set it back to null, and
     * initSockect builds a new client only while it is null.
     */
    WebSocketClient mWebSocketClient;
    private NotificationDBUtil notificationDBUtil;
    /** Set in onDestroy so the heartbeat and reconnect tasks of a stopped service end (log out). */
    private boolean destroyed;
    /**
     * 发送心跳任务
     */
    private Runnable task = new Runnable() {
        public void run() {
            if (destroyed) return;
            // Rescheduled before the send, so the heartbeat keeps ticking every 5 seconds even
            // when the network is down or sending throws. Only onClose, onError and onDestroy
            // remove it.
            handler.postDelayed(this, 5000);
            try {
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    PushHeader mPushHeader = new PushHeader();
                    PushHeader.HeadBean mHeadBean = new PushHeader.HeadBean();
                    mHeadBean.setClientType("11");
                    mHeadBean.setGroupId(AppConfig.settings.getGroupId());
                    mHeadBean.setRoledFlag("2");
                    mHeadBean.setRoledId(AppConfig.settings.getRoleId());
                    mHeadBean.setUserId(AppConfig.settings.getUserId());
                    mHeadBean.setToken(AppConfig.settings.getToken());
                    mPushHeader.setHead(mHeadBean);
                    new StringBuilder("run: ").append(new Gson().toJson(mPushHeader));
                    // Sent only with a non-null token. Any exception from send, for example while
                    // the client field is null, is swallowed by the catch below.
                    if (AppConfig.settings.getToken() != null) {
                        mWebSocketClient.send(new Gson().toJson(mPushHeader));
                    }
                }
            } catch (Exception e) {

            }

        }
    };
    /**
     * 断开重连任务
     */
    private Runnable taskReconnect = new Runnable() {
        public void run() {
            if (destroyed) return;
            // Marks the loop as running, so later onClose or onError callbacks do not post another
            // copy.
            isReconnecting = true;
            // Rescheduled first, so the loop continues every 5 seconds whether or not this attempt
            // connects; onOpen removes it.
            handler.postDelayed(this, 5000);
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                return;
            } else {
                // Attempts only when both token and user id are non-empty, since getUrl builds its
                // query from them. initSockect does nothing while a client object still exists.
                if (!TextUtils.isEmpty(AppConfig.settings.getToken())&&!TextUtils.isEmpty(AppConfig.settings.getUserId())){
                    initSockect();
                }

            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationDBUtil = new NotificationDBUtil(getApplicationContext());
        // Without a token, no connection is made and no reconnect loop is started, so the service
        // stays idle.
        if (AppConfig.settings.getToken() != null) {
            initSockect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Passing null removes every pending heartbeat and reconnect run on this handler.
        handler.removeCallbacksAndMessages(null);
        // The flag is static; cleared so the next service (after a new login) may reconnect.
        isReconnecting = false;
        if (mWebSocketClient != null)
            mWebSocketClient.close();
    }

    /**
     * 建立推送连接
     */
    public void initSockect() {
        try {
            // If the URL fails to parse, uri keeps its previous value (null on the first call) and
            // the client is still built with it.
            uri = new URI(getUrl());
            new StringBuilder("initSockect: ").append(uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Prevents a second socket while one exists. The reconnect loop only takes effect after
        // onClose or onError clears the field.
        if (mWebSocketClient == null) {
            mWebSocketClient = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    isReconnecting = false;
                    // Starts the heartbeat at once. Because the flag was cleared just above, the
                    // check below always removes the reconnect loop.
                    handler.post(task);
                    if (!isReconnecting) {
                        handler.removeCallbacks(taskReconnect);
                    }
                }

                @Override
                public void onMessage(String message) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        new StringBuilder("onMessage: ").append(jsonObject.toString());
                        // Only code 1 messages are handled. A missing code key throws
                        // JSONException and the message is dropped; a non-numeric code throws
                        // NumberFormatException, which this catch does not cover.
                        if (Integer.parseInt(jsonObject.get("code").toString()) == 1) {
                            setNotificationContent(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // Code 1007 stops the heartbeat without clearing the field or posting a
                    // reconnect, so initSockect builds no new client while this object remains.
                    // Other codes clear the field and start the reconnect loop unless it is
                    // already running.
                    if (code == 1007) {
                        handler.removeCallbacks(task);
                        if (mWebSocketClient != null) {
                            mWebSocketClient.close();
                        }
                    } else {
                        handler.removeCallbacks(task);
                        if (mWebSocketClient != null) {
                            mWebSocketClient.close();
                        }
                        mWebSocketClient = null;
                        if (!isReconnecting) {
                            handler.post(taskReconnect);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    new StringBuilder("onError: ").append(e.getMessage());
                    // Clearing the field lets the next reconnect run build a fresh client.
                    mWebSocketClient = null;
                    handler.removeCallbacks(task);
                    if (!isReconnecting) {
                        handler.post(taskReconnect);
                    }

                }
            };
            // getUrl always returns a wss URL, so the TLS socket is installed before every
            // connect.
            if (getUrl().contains("wss")) {
                passSll();
            }
            if (mWebSocketClient != null) {
                mWebSocketClient.connect();
            }
        }
    }

    /**
     * Builds the connection URL from the current user id, role id and token, with client type 11
     * matching the heartbeat header. A null value is concatenated as the text null.
     */
    public String getUrl() {
        return "wss://push.example/ws/getPushMsg?userId=" + AppConfig.settings.getUserId() + "&roleId=" + AppConfig.settings.getRoleId() + "&clientType=11&token=" + AppConfig.settings.getToken();
    }

    /**
     * Creates a TLS SSLContext with the default key and trust managers (null arguments to init)
     * and gives a socket from its factory to the client. It has to run after the client is created
     * and before connect().
     */
    private void passSll() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // 使用系统默认的证书校验
            sc.init(null, null, new java.security.SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        javax.net.ssl.SSLSocketFactory factory = sc.getSocketFactory();
        try {
            mWebSocketClient.setSocket(factory.createSocket());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unwraps three JSON layers: the top level holds code and time; its data field is a JSON
     * string; data's context field is another JSON string holding body, title, businessTypeCode
     * and the optional plan, carCode and custom ids, each defaulting to "-1" when absent. Type
     * "-1" posts ValueParam(122), types "1" and "2" show and store a notification, and "-2" drops
     * the message. A missing required key throws JSONException, and the message is dropped.
     */
    private void setNotificationContent(String json) {
        try {

            JSONObject jsonObject = new JSONObject(json);
            if (Integer.parseInt(jsonObject.get("code").toString()) == 1) {
                new StringBuilder("setNotificationContent: ").append(jsonObject.get("data").toString());
                JSONObject dateObject = new JSONObject(jsonObject.get("data").toString());
                JSONObject dataObject = new JSONObject(dateObject.get("context").toString());
                String planId=dataObject.has("plan")?dataObject.get("plan").toString():"-1";
                String carCode=dataObject.has("carCode")?dataObject.get("carCode").toString():"-1";
                String customId=dataObject.has("custom")?dataObject.get("custom").toString():"-1";
                if (getTYpe(getContent(dataObject.get("businessTypeCode").toString())).equals("-1")){
                    EventBus.getDefault().post(new ValueParam(122));
                }else if (!getTYpe(getContent(dataObject.get("businessTypeCode").toString())).equals("-2")){
                    SendNotification(getContent(dataObject.get("body").toString()), getContent(dataObject.get("title").toString()), getContent(dataObject.get("businessTypeCode").toString()), getContent(jsonObject.get("time").toString()),planId,carCode,customId);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送通知消息
     */

    @SuppressLint("NewApi")
    private void SendNotification(String content, String title, String typeCode, String time, String planId, String carCode,String customId) {
        id += 1;

        NotificationManager noti = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later need a channel. Registering the same channel id again on later
        // calls does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "channel_id_1";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String CHANNEL_ONE_NAME = "channel_push_1";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, importance);
            noti.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getApplicationContext(),
                    CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        // 点击后要跳转到的页面
        Intent notificationIntent = new Intent(getApplicationContext(), MessageArrayActivity.class);
        // 用notificationIntent发起PendingIntent
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        // 设置状态栏内的小图标
        builder.setSmallIcon(R.mipmap.ic_launcher2);
        // 设置状态栏提示文字
        builder.setTicker("通知消息");
        builder.setAutoCancel(true);
        // 设置状态栏下拉列表中的标题
        builder.setContentTitle(TextUtils.isEmpty(title) ? "物流助手" : title);
        // 设置状态栏下拉列表中的通知内容。
        builder.setContentText(TextUtils.isEmpty(content) ? "物流助手" : content);
        // 设置来通知时的时间
        builder.setWhen(System.currentTimeMillis());
        //配置通知效果
        builder.setDefaults(-1);
        builder.setStyle(new Notification.BigTextStyle());
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        // 设置点击通知后发起的PendingIntent
        builder.setContentIntent(contentIntent);

        // 发动通知
        Notification notify = builder.build();
        // Posted under the freshly incremented id. Every notification uses request code 0, so they
        // share one PendingIntent that opens MessageArrayActivity.
        noti.notify(id, notify);

        // Saves the message as unread for the current user, with its big type from getTYpe. The
        // string event posted afterwards tells subscribers a new record exists.
        NotificationBean mNotificationBean = new NotificationBean();
        mNotificationBean.setContent(content);
        mNotificationBean.setNotificaType(typeCode);
        mNotificationBean.setNotificaTypeBig(getTYpe(typeCode));
        mNotificationBean.setRead(false);
        mNotificationBean.setTitle(title);
        mNotificationBean.setTime(time);
        mNotificationBean.setPlanId(planId);
        mNotificationBean.setCarCode(carCode);
        mNotificationBean.setCustomId(customId);
        mNotificationBean.setUserId(AppConfig.settings.getUserId());
        new StringBuilder("SendNotification:").append(mNotificationBean.toString()).append("\ttype").append(getTYpe(typeCode));
        notificationDBUtil.add(mNotificationBean);
        EventBus.getDefault().post("notification");
    }

    /**
     * 按业务类型码返回通知大类：1、2 发送通知，-1 只发事件不发通知，-2 未分类（忽略）
     */
    public String getTYpe(String s) {
        // "45", "48", "49" and "50" map to "1", "51" to "2" and "-1" to "-1". Any other number,
        // such as "52", keeps the default "-2", and a non-numeric string makes parseInt throw
        // NumberFormatException.
        String type = "-2";
        switch (Integer.parseInt(s)) {
            case 45:
                type = "1";
                break;
            case 48:
                type = "1";
                break;
            case 49:
                type = "1";
                break;
            case 51:
                type = "2";
                break;
            case 50:
                type = "1";
                break;
            case -1:
                type = "-1";
                break;
        }
        return type;
    }

    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    public String getContent(String s) {
        return s == null ? "" : s;
    }
}
