/*
 * Declares the Retrofit endpoints for the signed-in user's account: fetching profile info and
 * logging off, each a POST with no parameters that returns a Call the caller must run.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.myself.MySelfResult;
import com.obdenix.brokermarkclient.data.model.user.UserInfo;

import retrofit2.Call;
import retrofit2.http.POST;

public interface MySelfService {
    String USER_INFO_URL = "user/index.json?newweb=true";
    String USER_EXIT_URL = "user/logoff.json";

    //用户信息接口
    @POST(USER_INFO_URL)
    Call<UserInfo> getUserInfo();

    //退出接口
    @POST(USER_EXIT_URL)
    Call<MySelfResult> getExitBackInfo();
}
