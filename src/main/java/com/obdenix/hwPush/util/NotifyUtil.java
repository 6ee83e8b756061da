/*
 * Shows a status-bar notification on the "channel_push" channel from a title, a description, click
 * and delete PendingIntents and options for sound, vibration and lights. notify asks getBuilder
 * for a NotificationCompat.Builder, builds it, adds flags, ticker and icon to the result and posts
 * it under notifyId. From JELLY_BEAN on, the builder gets a BigTextStyle so the full description
 * can be expanded.
 */
package com.obdenix.hwPush.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.obdenix.app.zhiqiu.R;

/**
 * Help util class for creating a {@link Notification}
 */
@SuppressLint("NewApi")
public class NotifyUtil {
    private NotifyUtil(){
    }

    private static NotifyUtil notifyUtil;
    /**
     * Lazy single instance; the second null check inside the class lock stops two racing first
     * callers from each creating one.
     */
    public static NotifyUtil newInstance()
    {
        if (notifyUtil == null)
        {
            synchronized (NotifyUtil.class)
            {
                if (notifyUtil == null)
                {
                    notifyUtil = new NotifyUtil();
                }
            }
        }
        return notifyUtil;
    }

    public void notify(Context context, String title, String description, PendingIntent intent,
                       PendingIntent deleteIntent, int smallIconResourceId, String tickerText,
                       int notifyId, boolean playSound, boolean vibrate, boolean highPriority)
    {
        // A null description posts nothing; getBuilder repeats the same check and returns null.
        if(description == null){
            return;
        }
        boolean ifBigStyle = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            ifBigStyle = true;
        }

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = getBuilder(context, title, description, intent, deleteIntent,
                smallIconResourceId, tickerText, playSound, vibrate, highPriority, ifBigStyle);
        // Either a missing NotificationManager or a null builder ends the call without posting.
        if (notificationManager == null || builder == null) {
            return;
        }

        Notification notification = builder.build();
        // Adds to the flags the built notification carried instead of replacing them.
        notification.flags |= 0x00000010;
        notification.tickerText = tickerText;
        notification.icon = smallIconResourceId;
        // Posting again with the same notifyId replaces the earlier notification instead of adding
        // one.
        notificationManager.notify(notifyId, notification);
    }

    private NotificationCompat.Builder getBuilder(Context context, String title,
                                                  String description, PendingIntent intent, PendingIntent deleteIntent,
                                                  int smallIconResourceId, String tickerText, boolean playSound,
                                                  boolean vibrate, boolean highPriority, boolean ifBigStyle)
    {
        // The flags are ORed together; for example playSound true, vibrate true and highPriority
        // false give DEFAULT_SOUND | DEFAULT_VIBRATE, and all false give 0.
        int defaults = playSound?Notification.DEFAULT_SOUND:0;

        if(description == null){
            return null;
        }
        if(vibrate)
        {
            defaults |=Notification.DEFAULT_VIBRATE;
        }
        if (highPriority)
        {
            defaults |=Notification.DEFAULT_LIGHTS;
        }
        //创建对象
        NotificationCompat.Builder builder= new NotificationCompat.Builder(context,"channel_push")
                .setSmallIcon(smallIconResourceId)//通知的小图标
                .setContentTitle(title)//通知的标题
                .setContentText(description)//通知的正文内容
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                .setTicker(tickerText)//第一次出现在状态栏的内容
                .setAutoCancel(true)//点击后自动取消通知
                .setDefaults(defaults)//通知的默认效果
                .setContentIntent(intent)//点击通知时跳转的页面
                .setDeleteIntent(deleteIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.logo_push_58));

        // The big text style shows the whole description when expanded, with "知丘" as the summary
        // line and the title repeated as the expanded title.
        if(ifBigStyle){
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(description).setSummaryText("知丘").setBigContentTitle(title);
            builder.setStyle(bigTextStyle);
        }

        return builder;
    }

}
