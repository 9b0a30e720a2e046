/*
 * Receives JPush broadcasts and branches on the intent action. Only the custom-message action does
 * any work; the registration, notification-received, notification-opened and unknown actions are
 * just logged. A custom message's JSON is parsed into a PushMessageBean, stamped and saved through
 * DataBaseDao. It is then shown by showNotificationNew on Android 8.0 and above, or by
 * showNotification below that. Both notification methods post a MessageEvent on the EventBus and
 * use the same notification id. Their tap action comes from getPendingIntent, which picks the
 * screen by message type.
 */
package com.lorvitec.chongjiapplication.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.MyCouponActivity;
import com.lorvitec.chongjiapplication.activitys.OrderDetailFinishActivity;
import com.lorvitec.chongjiapplication.activitys.OrderDetailWaitingActivity;
import com.lorvitec.chongjiapplication.activitys.WebViewActivity;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.beans.PushMessageBean;
import com.lorvitec.chongjiapplication.dao.DataBaseDao;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onReceive(Context context, Intent intent) {
        // The extras carry the JPush payload; they are read only in the registration and
        // custom-message branches.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收 Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
            // The database is initialised on every custom message, before insertData below writes
            // to it.
            DataBaseDao.initDatabase();
            Gson gson = new Gson();
            // The same extra that was logged above is parsed as JSON; its fields supply the title,
            // content, type, order id and url used later when notifying.
            PushMessageBean pushMessageBean = gson.fromJson(bundle.getString("cn.jpush.android.MESSAGE"), PushMessageBean.class);
            // Stamp the message with the local receive time and, when a user is logged in, that
            // user's id before storing it.
            pushMessageBean.setTime(System.currentTimeMillis());
            if (UserInfoDao.isLogin(context)) {
                pushMessageBean.setUser(UserInfoDao.getUserInfo(context).getId());
            }
            DataBaseDao.insertData(pushMessageBean);
            // Notification channels exist from Android 8.0 (API 26), so that version and above
            // take the method that creates a channel first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showNotificationNew(
                        context, pushMessageBean
                );
            } else {
                showNotification(context, pushMessageBean);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");


        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");


        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showNotificationNew(Context context, PushMessageBean pushMessageBean) {

        // The message type is posted on the default EventBus before the notification is built, so
        // subscribers learn of the new message even if the user never taps it.
        MessageEvent event = new MessageEvent(pushMessageBean.getType());
        EventBus.getDefault().post(event);
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = "1986";
        String name = "chongji";
        // Creating a channel with an id that already exists only updates its name and description,
        // so doing this on every message still leaves a single channel.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("liuliugou");
        systemService.createNotificationChannel(channel);
        // The builder gets the same channel id as the channel created above; on Android 8.0 and
        // later a notification without a valid channel is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
                .setContentTitle(pushMessageBean.getTitle())
                .setContentText(pushMessageBean.getContent())
                .setChannelId(id)
                .setContentIntent(getPendingIntent(context, pushMessageBean))
                .setTicker("您有一条新的遛狗消息")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)//设置该通知优先级
                .setOngoing(false)//是否为常驻通知
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher);
        // With a fixed notification id, each new message replaces the notification still showing
        // instead of stacking beside it.
        systemService.notify(1986,
                builder
                        .build());
    }

    public void showNotification(Context context, PushMessageBean pushMessageBean) {
        // As on the newer path, open screens refresh for the new message.
        MessageEvent event = new MessageEvent(pushMessageBean.getType());
        EventBus.getDefault().post(event);
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // No channel is created on this path; NotificationCompat ignores the channel id below
        // Android 8.0.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
                .setContentTitle(pushMessageBean.getTitle())
                .setContentText(pushMessageBean.getContent())
                .setChannelId("1986")
                .setContentIntent(getPendingIntent(context, pushMessageBean))
                .setTicker("您有一条新的遛狗消息")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)//设置该通知优先级
                .setOngoing(false)//是否为常驻通知
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher);
        // This uses the same fixed id as the newer path, so either method replaces the previous
        // message's notification.
        systemService.notify(1986,
                builder
                        .build());
    }

    public PendingIntent getPendingIntent(Context context, PushMessageBean pushMessageBean) {
        // Any type not listed below opens the app's launch screen.
        Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Example: type 优惠券 opens MyCouponActivity with no extras. The two order types pass the
        // message's orderId as "id", and H5内容 passes the url and title to WebViewActivity.
        switch (pushMessageBean.getType()) {
            case "接单成功":

                mainIntent = new Intent(context, OrderDetailWaitingActivity.class);
                mainIntent.putExtra("id", pushMessageBean.getOrderId());


                break;
            case "遛狗结束":
                mainIntent = new Intent(context, OrderDetailFinishActivity.class);
                mainIntent.putExtra("id", pushMessageBean.getOrderId());

                break;
            case "优惠券":
                mainIntent = new Intent(context, MyCouponActivity.class);

                break;
            case "H5内容":
                mainIntent = new Intent(context, WebViewActivity.class);
                mainIntent.putExtra("url", pushMessageBean.getUrl());
                mainIntent.putExtra("title", pushMessageBean.getTitle());

                break;
        }
        // These settings apply to whichever intent was chosen. NEW_TASK is required because the
        // activity is started from a notification rather than from an activity context.
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing PendingIntent matching this
        // intent has its extras replaced, so a tap carries the latest message's order id or url.
        return PendingIntent.getActivity(context, 0, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
