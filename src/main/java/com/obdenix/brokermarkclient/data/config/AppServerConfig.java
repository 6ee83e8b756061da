package com.obdenix.brokermarkclient.data.config;

import com.obdenix.brokermarkclient.data.common.HttpConfig;

import okhttp3.HttpUrl;

/**
 * 服务器地址：baseUrl 为接口基地址（自定义服务器地址优先），domain 为其主机名。
 */
public class AppServerConfig {

    public static String baseUrl = HttpConfig.getBaseUrl();
    public static String domain = host(baseUrl);

    private static String host(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? "" : parsed.host();
    }
}
