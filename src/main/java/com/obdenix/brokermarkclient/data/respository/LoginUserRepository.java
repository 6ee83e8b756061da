/*
 * Login contract: public key fetch, module init data, version check, credential check with encoded
 * values, customer info, a login upload carrying a file, a network-switch password check, a second
 * login path, the network IP and auto login.
 */
package com.obdenix.brokermarkclient.data.respository;

import okhttp3.RequestBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.VersionEntity;
import com.obdenix.brokermarkclient.data.model.login.CheckResult;
import com.obdenix.brokermarkclient.data.model.login.CustomerResult;

import java.io.File;

public interface LoginUserRepository {

    /**
     * 获取公钥
     */
    HttpResult getLoginPREString();

    /**
     * 获取各模块初始化数据
     */
    HttpResult getInitData(String hashCode);

    /**
     * 检测是否可用版本信息
     */
    VersionEntity getVersion(boolean isAutoCheck);

    /**
     * Credentials arrive already encoded, alongside the server public key and user agent.
     */
    HttpResult getloginCheckInfo(String userAgent, String publicKeyServer, String loginCodeEncode,
                                 String pwdEncode);

    CustomerResult getCustomerInfo(String contentType, String accept);

    /**
     * Takes both a RequestBody and a File, plus contentType, accept and token strings passed
     * separately.
     */
    HttpResult getLoginUploadPRE(String contentType, String accept, String loginNow, String loginLast,
                                 String cpid, String loginTime, String userAgent, String accessToken, String EZDataversion, RequestBody postFile, File file);

    /**
     * 判断网络切换是否密码正确,网络是移动,切到外网判断密码是否正确
     */
    CheckResult networkCheck(String pwdEncode);

    HttpResult doiRexLogin(String username, String password, String vdnm);

    /**
     * 适当时机调用，切换网络
     */

    String getNetworkIp();

    /**
     * Takes the current network type as a String.
     */
    HttpResult autoLogin(String getCurrentNetType);
}
