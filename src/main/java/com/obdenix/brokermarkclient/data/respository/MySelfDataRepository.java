/*
 * Declares two no-argument reads, one returning the current UserInfo and one a MySelfResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.myself.MySelfResult;
import com.obdenix.brokermarkclient.data.model.user.UserInfo;

public interface MySelfDataRepository {

    UserInfo getUserInfo();
    MySelfResult getExitInfo();
}
