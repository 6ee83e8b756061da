/*
 * Holds app-wide static constants: appPackageName and checkUrl are read once when the class is
 * first loaded, while clientType and displayMode are mutable statics.
 */
package com.obdenix.brokermarkclientv2.utils;

import com.obdenix.MyApplication;
import com.obdenix.brokermarkclient.data.common.HttpConfig;

/**
 * App全局常量。
 */
public class GlobalConstant {


    /**
     * APP包名
     */
    public static final String appPackageName = MyApplication.getAppContext().getPackageName();


    public static final String checkUrl = HttpConfig.CHECK_URL;


    public static String clientType = "2";

    public static int displayMode = 2;

}
