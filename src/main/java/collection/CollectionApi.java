package collection;

import com.obdenix.ktframework.data.model.HttpResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 收藏与会话接口
 */
public interface CollectionApi {

    /**
     * 收藏文件移除
     */
    @FormUrlEncoded
    @POST("list/remove.json")
    Observable<HttpResult> cancelCollect(@FieldMap Map<String, Object> map);

    /**
     * 退出登陆
     */
    @POST("user/logoff.json")
    Observable<HttpResult> getSettings();
}
