/*
 * Wraps Huawei HMS push behind one process-wide instance. It toggles auto-init, fetches, caches
 * and deletes the push token, builds a launch intent URI, and checks whether the HMS core package
 * is installed. getToken and delToken make their HMS calls on new background threads and write the
 * result into hwPushToken, which getHwPushToken reads. A read made before a fetch finishes
 * therefore still sees the old value.
 */
package com.obdenix.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.obdenix.app.zhiqiu.R;

public class HwPushUtils {
    private static final String PUSH_PACKAGE_NAME = "com.huawei.hwid";

    private String hwPushToken;
    public boolean isUserHwPush;//用户是否支持华为推送

    private HwPushUtils() {
    }

    public static HwPushUtils getInstance() {
        return SingletonHolder.mInstance;
    }

    //设置自动初始化开关
    public void autoInitEnabled(Context context, boolean isEnabled) {
        if (context == null) return;
        HmsMessaging.getInstance(context).setAutoInitEnabled(isEnabled);//isEnabled用于控制通道自动初始化开关状态。
    }

    public void getToken(final Context context) {
        if (context == null) return;

        // A cached non-empty token returns early. A failed fetch stores an empty string, so the
        // next call tries again.
        if (!TextUtils.isEmpty(hwPushToken)) {
            //如果缓存token
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = context.getString(R.string.hw_push_id);
                    // The app id comes from a string resource, and "HCM" is the token scope. This
                    // call blocks, so it runs on the worker thread.
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    updateToken(token);
                } catch (ApiException e) {
                    e.printStackTrace();
                    updateToken("");
                }
            }
        }.start();
    }

    public void updateToken(String token) {
        this.hwPushToken = token;
    }

    public String getHwPushToken() {
        return hwPushToken;
    }

    //删除 PUSH 令牌
    public void delToken(Context context) {
        if (context == null) return;

        // The cached token is cleared right away; deletion runs on a separate thread.
        updateToken(null);
        new Thread() {
            @Override
            public void run() {

                try {
                    HmsInstanceId.getInstance(context).deleteToken(context.getString(R.string.hw_push_id), "HCM");
                } catch (ApiException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }


    //设置跳转intent
    public String getPushIntentUri() {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        Uri uri = Uri.parse("push://com.obdenix.app.zhiqiu/myselectstock");
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    public boolean isHwServiceInstalled(Context context) {

        if (context == null) return false;
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra info. NameNotFoundException leaves packageInfo null, and
            // the method then returns false.
            packageInfo = context.getPackageManager().getPackageInfo(PUSH_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) return false;
        return true;
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization
     * guarantees a single instance.
     */
    private static class SingletonHolder {
        private static final HwPushUtils mInstance = new HwPushUtils();
    }
}
