package com.obdenix.ktframework.app.base;

import com.obdenix.ktframework.data.model.CommonEsResult;
import com.obdenix.ktframework.data.model.CommonEsSpecialResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Full-text search requests of SearchPresenter; the url is one of its fulltext_*_search.json paths.
 */
public interface MySearchService {
    @FormUrlEncoded
    @POST
    Observable<CommonEsResult> get(@Url String url, @FieldMap HashMap<String, Object> params);

    /**
     * Same request, with the response read as CommonEsSpecialResult.
     */
    @FormUrlEncoded
    @POST
    Observable<CommonEsSpecialResult> postSpecialUrl(@Url String url, @FieldMap HashMap<String, Object> params);
}
