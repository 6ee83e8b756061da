/*
 * Defines a data source where list and single-object requests take a URL and a parameter map and
 * report back through callbacks, while save and delete work by string key. Each callback has two
 * outcomes: the data plus a flag telling whether it came from a cache, or an HttpResult when
 * nothing is available.
 */
package com.obdenix.brokermarkclient.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.RequestBody;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.TextObject;

import java.util.List;
import java.util.Map;

public interface BaseDataSource {

    interface LoadDataCallback<T> {

        void onLoaded(T data, boolean isCacheData);

        void onDataNotAvailable(HttpResult httpResult);
    }

    interface LoadTextCallback{

        void onLoaded(TextObject text,boolean isCacheData);

        void onDataNotAvailable(HttpResult httpResult);
    }


    interface LoadListCallback<T> {


        void onLoaded(List<T> data,boolean isCacheData);

        void onDataNotAvailable(HttpResult httpResult);

    }


    <T> void getList(@NonNull String url, @NonNull Map<String, Object> paramsMap,
                     @NonNull LoadListCallback<T> callback);


    <T> void getData(@NonNull String url, @Nullable RequestBody type,
                     @NonNull Map<String, Object> paramsMap,
                     @NonNull LoadDataCallback<T> callback);

    <T> void saveData(@NonNull T data, @NonNull String key);

    /**
     * Removes the one entry stored under key, the counterpart of saveData.
     */
    void deleateData(@NonNull String key);


    void deleteAllData();

    void refreshData();
}
