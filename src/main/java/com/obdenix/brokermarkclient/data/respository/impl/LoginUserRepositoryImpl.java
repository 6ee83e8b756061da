/*
 * Performs the login-related network calls: version check, login preliminaries, credential check,
 * init data, key upload, auto-login, customer lookup, connectivity check and public IP lookup. It
 * keeps three services from HttpReqBaseApi. The default one handles login and customer calls, the
 * createShortService one handles init, auto-login, network check and IP, and the
 * createVersionService one fetches only the version file. Most methods hand their call to
 * executeHttpJson or executeHttp. getVersion and getNetworkIp run their calls themselves and turn
 * every outcome into a non-null value.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.os.Build;
import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.VersionEntity;
import com.obdenix.brokermarkclient.data.model.login.CheckResult;
import com.obdenix.brokermarkclient.data.model.login.CustomerResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.LoginUserService;
import com.obdenix.brokermarkclient.data.respository.LoginUserRepository;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginUserRepositoryImpl implements LoginUserRepository {

    private LoginUserService loginUserService;

    private LoginUserService shortTimeLoginUserService;

    private LoginUserService versionService;

    public LoginUserRepositoryImpl() {

        loginUserService = HttpReqBaseApi.getInstance().createService(LoginUserService.class);
        shortTimeLoginUserService = HttpReqBaseApi.getInstance().createShortService(LoginUserService.class);
        versionService = HttpReqBaseApi.getInstance().createVersionService(LoginUserService.class);
    }

    @Override
    public VersionEntity getVersion(boolean isBook) {
        // isBook selects which of two JSON files is fetched; the body text is parsed with Gson
        // into a VersionEntity.
        Call<ResponseBody> call = versionService.getVersion(isBook ? "check_android_book.json" : "check_android.json");
        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                return new Gson().fromJson(result, VersionEntity.class);
            } else {
                // A non-2xx status gives an empty VersionEntity rather than null, so callers
                // always get an object back.
                return new VersionEntity();
            }

        } catch (Exception e) {
            // Host lookup, connect and timeout failures are flagged with setTimeout(true), so
            // callers can tell a network problem apart. Any other exception, including a Gson
            // parse failure, gives a plain empty entity.
            if (e instanceof UnknownHostException || e instanceof ConnectException
                    || e instanceof ConnectTimeoutException
                    || e instanceof SocketTimeoutException) {
                VersionEntity v = new VersionEntity();
                v.setTimeout(true);
                return v;
            } else {
                e.printStackTrace();
                return new VersionEntity();
            }
        }
    }

    @Override
    public HttpResult getLoginPREString() {
        Call<ResponseBody> call = loginUserService.getLoginPREString();
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }

    @Override
    public HttpResult getloginCheckInfo(String account, String upassword, String userName, String userEmail) {
        Call<ResponseBody> call = loginUserService.getloginCheckInfo(account, upassword, userName, userEmail);
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }

    @Override
    public HttpResult getInitData(String token) {
        Call<ResponseBody> call = shortTimeLoginUserService.getInitData(token);
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }

    @Override
    public HttpResult getLoginUploadPRE(String account, String hostId, String userName, String userEmail, String remark, String model, String uname, String appVersion, String hextype, RequestBody keymodulus, File keyExponent) {
        // Without a key file no request is made. Instead it returns a failed HttpResult with ret
        // -1 and an error message.
        if (keyExponent == null) {
            HttpResult httpResult = new HttpResult();
            httpResult.ret = -1;
            httpResult.errorMessage = "请选择密钥文件";
            return httpResult;
        }
        RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"), keyExponent);
        // The key file is sent in the multipart part named PUBLIC_KEY, under its own file name.
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("PUBLIC_KEY", keyExponent.getName(), file);

        String descriptionString = "description speaking";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);

        // The key type is the constant rsa. The OS release, device model, device name and APK
        // version code are read from the platform at call time.
        Call<ResponseBody> call = loginUserService.upload(account, "rsa", userName, userEmail,
                remark, Build.VERSION.RELEASE, Build.MODEL, Build.DEVICE,
                ApplicationParams.getApkVersionCode(), description, file1);
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }

    @Override
    public HttpResult autoLogin(String device) {
        Call<ResponseBody> call = shortTimeLoginUserService.autoLogin(device);
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }

    @Override
    public HttpResult doiRexLogin(String account, String interphone_id, String report_url) {
        // Builds a nested map shaped as data -> {account, token, appid}. interphone_id is sent as
        // token and report_url as appid.
        HashMap<String, Object> upJson = new HashMap<>();
        HashMap<String, Object> dataParam = new HashMap<>();
        dataParam.put("account", account);
        dataParam.put("token", interphone_id);
        dataParam.put("appid", report_url);
        upJson.put("data", dataParam);
        Call<ResponseBody> call = null;
        try {
            call = loginUserService.useriRexLogin(upJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }

    @Override
    public CustomerResult getCustomerInfo(String screenName, String emailAddress) {
        Call<CustomerResult> call = loginUserService.getCustomerInfo(screenName, emailAddress);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public CheckResult networkCheck(String searchString) {
        try {
            Call<CheckResult> call = shortTimeLoginUserService
                    .networkCheck(searchString);
            return HttpReqBaseApi.getInstance().executeHttp(call);
        } catch (Exception e) {
            // Any exception while creating or running the check gives CheckResult(false, "")
            // instead of propagating.
            return new CheckResult(false, "");
        }
    }

    @Override
    public String getNetworkIp() {
        // Stays empty on a failed status, an empty body, an I/O error or malformed JSON.
        String ip = "";
        Call<ResponseBody> call = shortTimeLoginUserService.getNetworkIp();
        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jo = new JSONObject(result);
                    // Reads the query field of the JSON reply; a reply without that field also
                    // gives an empty string.
                    ip = jo.optString("query", "");
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
