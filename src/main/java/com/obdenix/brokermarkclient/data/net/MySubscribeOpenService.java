/*
 * Retrofit endpoints for public-information channels: listing all channels with a subscribed
 * filter and a sort order, listing only the user's subscribed channels, and changing one
 * subscription. All three are POSTs whose arguments go as URL query parameters, and each returns
 * an unexecuted Call that the caller must enqueue or execute.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.MySubscribeOpenListResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeOpenListResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MySubscribeOpenService {
    /**
     * getSubscribeOpenListAll sends sort and the boolean ase, which is serialized as true or
     * false, along with the paging values.
     */
    String SUBSCRIBE_OPEN_DATA_URL = "newOpen/openList.json"; //订阅的公开信息接口
    String MY_SUBSCRIBE_OPEN_DATA_URL = "list/mysubscribesopen.json"; //我的订阅的公开信息接口
    /**
     * Despite its delete label, getMySubscribeOpenList posts openId, cjType and ifSub to this path
     * and gets back only the generic HttpResult.
     */
    String MY_SUBSCRIBE_OPEN_DELETE_DATA_URL = "subscribe/saveordelete_open_sub.json"; //我的订阅删除公开信息接口

    //我的订阅的公开信息接口
    @POST(MY_SUBSCRIBE_OPEN_DATA_URL)
    Call<MySubscribeOpenListResult> getMySubscribeOpenListAll(@Query("remark") String remark, @Query("page") int page,
                                                                      @Query("name") String name, @Query("pageSize") int pageSize);

    //订阅的公开信息接口
    @POST(SUBSCRIBE_OPEN_DATA_URL)
    Call<SubscribeOpenListResult> getSubscribeOpenListAll(@Query("itSub") String itSub, @Query("remark") String remark, @Query("page") int page,
                                                          @Query("sort") String sort, @Query("ase") boolean ase, @Query("name") String name,
                                                          @Query("pageSize") int pageSize);

    //我的订阅-删除公开信息接口
    @POST(MY_SUBSCRIBE_OPEN_DELETE_DATA_URL)
    Call<HttpResult> getMySubscribeOpenList(@Query("openId") String openId, @Query("cjType") String cjType, @Query("ifSub") String ifSub);
}
