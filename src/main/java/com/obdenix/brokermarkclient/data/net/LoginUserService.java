/*
 * Declares Retrofit endpoints for login and related checks: app version lookup, a pre-login
 * request, token auto-login, captcha and form login, customer info, network probing, file upload
 * and public IP lookup. Most methods take their address through @Url, so the caller picks the host
 * on each call. An absolute address written in an annotation overrides the Retrofit base URL. Most
 * replies are a raw ResponseBody, which the caller parses and closes.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import com.obdenix.brokermarkclient.data.model.login.CheckResult;
import com.obdenix.brokermarkclient.data.model.login.CustomerResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 实现登录相关接口
 */

public interface LoginUserService {

    //getVersion 更新版本
    String GET_APP_VERSION = "check_android.json";
    String GET_BOOK_VERSION = "check_android_book.json";
    String NETWORK_SAFE_CHECK = "https://www.broker-portal.example/websocket/support/probe.json";
    String NETWORK_NO_SAFE_CHECK = "https://quote.broker-portal.example/websocket/support/probe.json";

    /**
     * Retrofit resolves the url argument against the base URL, so either a relative path or a full
     * address works.
     */
    @POST
    Call<ResponseBody> getVersion(@Url String url);

    @POST("https://test.partner-login.example/app/basic/kyb/login")
    Call<ResponseBody> useriRexLogin(@Body HashMap<String, Object> question);

    //1、获取登录前参数，传给登录接口
    String LOGIN_PRE_URL = "user/loginPre.json";

    @POST(LOGIN_PRE_URL)
    Call<ResponseBody> getLoginPREString();

    //2、自动登录的接口
    String LOGIN_POST_URL = "user/loginPost.json";
    /**
     * Retrofit drops a null token from the query, so the request then goes out with no token
     * parameter.
     */
    @POST(LOGIN_POST_URL)
    Call<ResponseBody> autoLogin(@Query("token")String token);

    //3、获取验证码的接口
    @GET
    Call<ResponseBody> getVerifyCode(@Url String url);

    //4、获取验证信息的接口
    @GET()
    Call<ResponseBody> getInitData(@Url String usrUrl);

    //5、获取用户登录信息
    @FormUrlEncoded
    @POST()
    Call<ResponseBody> getloginCheckInfo(@Url String loginUrl,@Field("username") String userName, @Field("password") String userPass, @Field("j_captcha_response") String j_captcha_response);

    //6、获取用户信息
    @POST()
    Call<CustomerResult> getCustomerInfo(@Url String customerUrl, @Query("deCode") String deCode);

    //7、网络检测
    @POST()
    Call<CheckResult> networkCheck(@Url String checkUrl);

    //上传文件
    @POST()
    @Multipart
    Call<ResponseBody> upload(@Url String uploadUrl, @Query("enc") String enc, @Query("email") String email, @Query("password") String password, @Query("device") String deviceStr,
                    @Query("deviceSystem") String deviceSystem, @Query("deviceModel") String deviceModel, @Query("deviceName") String deviceName, @Query("appVersion") String appVersion,
                    @Part("description") RequestBody description, @Part MultipartBody.Part file);

    //获取网络IP信息
    @GET("http://ip-api.com/json")
    Call<ResponseBody> getNetworkIp();
}
