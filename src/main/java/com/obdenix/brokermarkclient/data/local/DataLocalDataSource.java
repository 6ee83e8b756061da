/*
 * Keeps one shared local BaseDataSource, created lazily on the first getInstance call, whose
 * methods all have empty bodies. getData and getList never call their callbacks, and the save,
 * refresh and delete calls store or remove nothing.
 */
package com.obdenix.brokermarkclient.data.local;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.RequestBody;

import com.obdenix.brokermarkclient.data.BaseDataSource;
import com.obdenix.brokermarkclient.data.common.DataUtils;

import java.util.Map;

public class DataLocalDataSource implements BaseDataSource {

    /**
     * Set by the first getInstance call and returned from then on; a context passed to later calls
     * is ignored.
     */
    private static DataLocalDataSource INSTANCE;

    // Prevent direct instantiation.
    private DataLocalDataSource(@NonNull Context context) {
        // The context goes only to DataUtils.checkNotNull and is not kept in any field.
        DataUtils.checkNotNull(context);
    }

    public static DataLocalDataSource getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DataLocalDataSource(context);
        }
        return INSTANCE;
    }

    /**
     * Empty body, so a caller waiting on this callback receives neither data nor an error.
     */
    @Override
    public <T> void getData(@NonNull String url, @Nullable RequestBody value, @NonNull Map<String, Object> map, @NonNull LoadDataCallback<T> callback) {

    }

    @Override
    public <T> void getList(@NonNull String url, @NonNull Map<String, Object> map, @NonNull LoadListCallback<T> callback) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void deleateData(@NonNull String id) {

    }

    @Override
    public void deleteAllData() {

    }

    @Override
    public <T> void saveData(@NonNull T data, @NonNull String url) {

    }

}
