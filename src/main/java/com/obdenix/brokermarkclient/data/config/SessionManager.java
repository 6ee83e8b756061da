package com.obdenix.brokermarkclient.data.config;

import com.obdenix.brokermarkclient.data.common.ApplicationParams;

/**
 * 网页请求用的会话标识（与登录共用）。
 */
public class SessionManager {

    public static String getSessionId() {
        return ApplicationParams.getSessionid();
    }
}
