/*
 * Retrofit interface for signing in: fetching the server public key, a multipart login, an image
 * upload, and fetching site settings with a GET request.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.AccessUserInfo;
import com.obdenix.brokermarkclient.data.model.PhoneModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface UserService {

    String url = "basic/login";
    String SERVER_PULIC_KEY = "user/loginPre.json";
    String REGIST_WITH_UUID_URL = "user/registWithUUID";
    int REGIST_WITH_UUID = 1; //UUID注册

    @Multipart
    @POST("some/endpoint")
    Call<ResponseBody> uploadImage(@Part("description") String str, @Part("image") RequestBody file);

    /**
     * The part name contains a quote and a filename, so the Content-Disposition header reads
     * name="PUBLIC_KEY"; filename="PUBLIC_KEY.txt" and the key is sent as a file part; all other
     * login values go through the query map.
     */
    @Multipart
    @POST("user/login.json")
    Call<AccessUserInfo> userLogin(@Part("PUBLIC_KEY\"; filename=\"PUBLIC_KEY.txt") RequestBody file, @QueryMap Map<String, String> paramsMap);

    @POST(SERVER_PULIC_KEY)
    Call<String> loginPre();

    /**
     * site settings 需要替换的数据
     */
    @GET("site/settings.json")
    Call<PhoneModel> getSettings();
}
