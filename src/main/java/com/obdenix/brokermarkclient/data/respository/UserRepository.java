/*
 * Declares login, retrieval of the server public key, and reads of the host user's phone number,
 * icon, contact and info. doLogin returns nothing, so its outcome is not reported through a return
 * value.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.user.UserContactModel;
import com.obdenix.brokermarkclient.data.model.user.UserIconModel;
import com.obdenix.brokermarkclient.data.model.user.UserInfoModel;

public interface UserRepository {

    /**
     * do local USERNAME,PASSWORD login
     *
     * @param username  account username
     * @param pwdStr 已经通过RSA加密和BASE64转码的密码
     */
    void doLogin(String username, String pwdStr);


    String getPhoneNumber();

    /**
     * Returns the public key as a plain String.
     */
    String  requestServerPublicKey();

    UserIconModel getUserIcon();

    UserContactModel getHostUserContact();

    UserInfoModel getHostUserInfo();
}
