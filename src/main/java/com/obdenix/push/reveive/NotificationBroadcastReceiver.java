/*
 * Handles notification click and cancel broadcasts. Whenever the TYPE extra is present, it is used
 * as a notification id and that notification is cancelled, whatever the action. On a click, the
 * MESSAGE extra goes to Notify.notification if Notify.canToPushDetail accepts it. Otherwise the
 * extra is stored in MyApplication.pushToken and the login screen or MainActivity opens, depending
 * on whether SessionManager holds a login token.
 */
package com.obdenix.push.reveive;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obdenix.MyApplication;
import com.obdenix.brokermarkclient.activity.LoginActivity;
import com.obdenix.brokermarkclient.data.local.SessionManager;
import com.obdenix.brokermarkclientv2.controllers.activity.MainActivity;
import com.obdenix.brokermarkclientv2.utils.StringUtils;
import com.obdenix.push.push.Notify;

/**
 * 获得广播消息
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_CLICK = "notification_clicked";
    public static final String ACTION_NOTIFICATION_CANCEL = "notification_cancelled";
    public static final String TYPE = "type";
    public static final String MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action becomes "" so the equals checks below cannot throw.
        String action = StringUtils.toStringOrDefault(intent.getAction(),"");
        // -1 means the extra was not sent, and then nothing is cancelled.
        int type = intent.getIntExtra(TYPE, -1);
        if (type != -1) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(type);
            }
        }
        if (action.equals(ACTION_NOTIFICATION_CLICK)) {
            String tokenString = intent.getStringExtra(MESSAGE);
            if(Notify.canToPushDetail(tokenString)){
                Notify.notification(context,tokenString,false);
            }else{
                // The message is kept in MyApplication.pushToken for the screen opened next.
                MyApplication.pushToken = tokenString;
                //跳转到登录或者首页
                MyApplication.isLoginRequired = false;
                // An empty or null login token counts as logged out: LoginActivity opens with
                // isPushEnabled true, otherwise MainActivity opens with it false.
                if(TextUtils.isEmpty(SessionManager.getLoginToken())){
                    //未登录
                    MyApplication.isPushEnabled = true;
                    context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }else{
                    //已登陆
                    MyApplication.isPushEnabled = false;
                    context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }

            }

        }
        if (action.equals(ACTION_NOTIFICATION_CANCEL)) {

        }

    }
}
