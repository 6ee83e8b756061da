package com.obdenix.brokermarkclient.data.local;

import com.obdenix.brokermarkclient.data.common.ApplicationParams;

/**
 * 登录会话与阅读相关设置的读写入口，数据存于 ApplicationParams（与登录共用同一份偏好设置）。
 */
public class SessionManager {

    /** 登录后保存的会话标识；为空表示未登录 */
    public static String getLoginToken() {
        return ApplicationParams.getSessionid();
    }

    public static boolean isShowRequestTime() {
        return ApplicationParams.isShowTime();
    }

    public static void setShowRequestTime(boolean show) {
        ApplicationParams.setIsShowTime(show);
    }

    /** 阅读翻页方式是否为水平 */
    public static boolean isFlipHorizontal() {
        return ApplicationParams.getFilpPageStyle();
    }

    /** 是否开通投资者关系（"true" / 其他） */
    public static String getOpenIrex() {
        return ApplicationParams.getOpenIrexTag();
    }
}
