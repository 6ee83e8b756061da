/*
 * Retrofit interface for changing the password; it sends the current, new and repeated values as
 * form fields.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EditInfoService {
    //修改密码
    String UPDATE_PASSWORD_URL = "user/changePassword.json";

    /**
     * Form fields put the values in the request body instead of the URL query.
     */
    @FormUrlEncoded
    @POST(UPDATE_PASSWORD_URL)
    Call<HttpResult> updatePwd(@Field("currentPass") String currentPass, @Field("password") String password,
                               @Field("repeatedPass") String repeatedPass);
}
