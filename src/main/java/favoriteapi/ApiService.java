package favoriteapi;

import com.obdenix.ktframework.data.model.HttpResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 自选股收藏相关接口
 */
public interface ApiService {

    /**
     * 从分组中删除股票
     */
    @FormUrlEncoded
    @POST("stock/delete.json")
    Observable<HttpResult> removeStock(@FieldMap HashMap<String, Object> params);
}
