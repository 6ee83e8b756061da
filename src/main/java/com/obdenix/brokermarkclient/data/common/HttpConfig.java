package com.obdenix.brokermarkclient.data.common;

public class HttpConfig {
    public static final String URL_PRE_HTTPS = "https://";
    public static final String URL_PRE_HTTP = "http://";
    public static final String API_BASE_SP_URL = "http://sp.research-portal.example/";

    public static final String CHECK_SP_URL = "sp.research-portal.example";
    public static final String IREX_API_BASE_URL = "https://test.investor-hub.example/";

    /**
     * Computed once when the class loads and stays the same until getBaseUrl re-reads it.
     */
    public static String CHECK_URL= ApplicationParams.getHttpBaseUrl();
    public static String API_BASE_URL = customBaseUrl(URL_PRE_HTTPS + CHECK_URL + "/");
    public static final String SESSIONID_HEADER = "X-OBDENIX-SESSIONID";
    public static String WEB_APP_URL = "index.html";
    public static String WEB_APP_FULL_URL = "http://dev-host.example:9104/m/index.html#/";
    public static String WEB_APP_DOWN_LOAD_URL = "http://dev-host.example:9104/msirm/app/h5/m.zip";
    public static String WEB_APP_SAVE_NAME = "h5.zip";
    /**
     * 重新读取基础地址并更新API_BASE_URL
     */
    public static String getBaseUrl() {
        CHECK_URL= ApplicationParams.getHttpBaseUrl();
        API_BASE_URL = customBaseUrl(URL_PRE_HTTPS + CHECK_URL + "/");
        return API_BASE_URL;
    }

    /**
     * 用户自定义的服务器地址（UserOwnHostDialog 保存的全局 BASE_URL）优先于内置地址
     */
    public static String customBaseUrl(String builtIn) {
        String custom;
        try {
            // A RuntimeException or LinkageError from this lookup makes the method fall back to
            // the built-in address.
            custom = com.obdenix.ktframework.data.common.ApplicationParams.Companion.getInstance().getBaseUrl();
        } catch (RuntimeException | LinkageError e) {
            // 应用尚未初始化（无法读取设置）时使用内置地址
            custom = null;
        }
        // A null or blank custom value returns builtIn; otherwise " host/api " is trimmed and
        // gains a slash, giving "host/api/".
        if (custom == null || custom.trim().isEmpty()) {
            return builtIn;
        }
        custom = custom.trim();
        return custom.endsWith("/") ? custom : custom + "/";
    }
}
