/*
 * Account editing contract: a password change takes the old password plus the new one entered
 * twice; modifyInfo returns a plain String.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public interface EditInfoRepository {

    HttpResult updatePwd(String oldPwd, String password, String repeatpassword);

    String modifyInfo();
}
