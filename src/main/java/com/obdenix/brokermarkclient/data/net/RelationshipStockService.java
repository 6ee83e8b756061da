/*
 * Retrofit endpoint that posts a search query and a row limit as URL query parameters and reads
 * the reply into the stock-relationship search result.
 */
package com.obdenix.brokermarkclient.data.net;

import com.obdenix.brokermarkclient.data.model.relationshipstock.RelationshipStockAutoSearch;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RelationshipStockService {

    String GET_RELATIONSHIP_STOCK = "newstocktree/searchTop.json"; //返回股票关联业务的接口

    //返回股票关联业务的接口
    @POST(GET_RELATIONSHIP_STOCK)
    Call<RelationshipStockAutoSearch> getRelationshipStock(@Query("query") String query, @Query("rowlimit") int rowlimit);
}
