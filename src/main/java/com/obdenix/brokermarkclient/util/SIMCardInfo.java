/*
 * Reads the device's line-1 number through the TelephonyManager it obtains at construction. That
 * call needs phone permission.
 */
package com.obdenix.brokermarkclient.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardInfo {
    private TelephonyManager telephonyManager;

    public SIMCardInfo(Context context) {
        // 参数是服务名称
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    // 获得手机号码
    public final String getPhoneNumber() {
        // 返回null,sim卡损坏或者未知，不一定能获取到 返回值
        return telephonyManager.getLine1Number();
    }
}
