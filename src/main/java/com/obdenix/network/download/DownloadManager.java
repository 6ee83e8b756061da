/*
 * Starts streaming file downloads over GET or POST through a Retrofit service built by the
 * caller's client, and saves each response body to disk through a ProgressCallBack on an IO thread
 * before results are delivered on the main thread. A shared instance is reachable through
 * getInstance, though the constructor is also public. The manager keeps only the callback and
 * subscriber of the most recent call, so fileWriteComplete, getLocalPath, setIntercept and release
 * act on the last download started, and starting another overwrites both references.
 */
package com.obdenix.network.download;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdenix.network.base.BaseHttpRequestClient;
import com.obdenix.network.utils.DecodeConverterFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownloadManager {


    /**
     * Holder idiom: the JVM initializes DownloadManagerHolder, and so creates INSTANCE, on the
     * first call, and class initialization guarantees a single creation without explicit locking.
     */
    public static DownloadManager getInstance() {
        return DownloadManagerHolder.INSTANCE;
    }

    public DownloadManager() {
    }

    private static class DownloadManagerHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    private interface ApiService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);

        @Streaming
        @GET
        Observable<ResponseBody> downloadWithParams(@Url String url, @QueryMap Map<String, Object> params);

        @Streaming
        @GET
        Observable<ResponseBody> downloadWithHeader(@Url String url, @HeaderMap Map<String, String> headers);

        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

        @Streaming
        @POST
        Observable<ResponseBody> downloadPost(@Url String url);

        @Streaming
        @POST
        Observable<ResponseBody> downloadPost(@Url String url, @Body RequestBody params);

        @Streaming
        @POST
        Observable<ResponseBody> downloadPost(@Url String url, @HeaderMap Map<String, String> headers);

        @Streaming
        @POST
        Observable<ResponseBody> downloadPost(@Url String url, @Body RequestBody params, @HeaderMap Map<String, String> headers);
    }

    /**
     * Plain GET with no query parameters or headers; delegates to the full overload with both maps
     * null.
     */
    public <V extends DecodeConverterFactory, T extends BaseHttpRequestClient<V>> void download(Context context, String url, ProgressCallBack<ResponseBody> callBack, T client) {
        download(context, url, callBack, client, null, null);
    }

    /**
     * Body-less POST with no headers; delegates to the full POST overload with both maps null.
     */
    public <V extends DecodeConverterFactory, T extends BaseHttpRequestClient<V>> void downloadPost(Context context, String url, ProgressCallBack<ResponseBody> callBack, T client) {
        downloadPost(context, url, callBack, client, null, null);
    }

    /**
     * Both are overwritten by each download call and cleared by release.
     */
    private ProgressCallBack<ResponseBody> mCallback;
    private DownLoadSubscriber<ResponseBody> mDownloadSubscriber;

    /**
     * False when no download has started or after release; otherwise the callback's flag, which
     * turns true once the output file is opened and back to false on interruption or an IO error.
     */
    public boolean fileWriteComplete() {
        return mCallback != null && mCallback.fileWriteComplete();
    }

    /**
     * Empty string when no callback is held; otherwise directory and file name joined, where the
     * directory may have been filled in from external storage during saving.
     */
    public String getLocalPath() {
        return mCallback != null ? mCallback.getLocalPathFile().getPath() : "";
    }

    /**
     * Disposing stops further events reaching the callback; a second call finds both references
     * null and does nothing.
     */
    public void release() {
        if (mDownloadSubscriber != null) {
            mDownloadSubscriber.destroy();
            mDownloadSubscriber = null;
        }
        if (mCallback != null) {
            mCallback = null;
        }
    }

    /**
     * Reads the field into a local so the null check and the call see the same object even if
     * release runs in between; passing true makes a write in progress stop at its next chunk.
     */
    public void setIntercept(boolean intercept) {
        ProgressCallBack<ResponseBody> callback = mCallback;
        if (callback != null) {
            callback.setIntercept(intercept);
        }
    }

    /**
     * GET with headers only; params are passed as null.
     */
    public <V extends DecodeConverterFactory, T extends BaseHttpRequestClient<V>> void download(Context context,
                                                                                               String url,
                                                                                               ProgressCallBack<ResponseBody> callBack,
                                                                                               T client,
                                                                                               Map<String, String> header) {
        download(context, url, callBack, client, null, header);
    }

    /**
     * POST with headers only and no body.
     */
    public <V extends DecodeConverterFactory, T extends BaseHttpRequestClient<V>> void downloadPost(Context context,
                                                                                                    String url,
                                                                                                    ProgressCallBack<ResponseBody> callBack,
                                                                                                    T client,
                                                                                                    Map<String, String> header) {
        downloadPost(context, url, callBack, client, null, header);
    }

    public <V extends DecodeConverterFactory, T extends BaseHttpRequestClient<V>> void download(Context context,
                                                                                               String url,
                                                                                               ProgressCallBack<ResponseBody> callBack,
                                                                                               T client,
                                                                                               Map<String, Object> params,
                                                                                               Map<String, String> header) {
        // Returns without a request when context or client is missing; the callback is stored
        // before the URL check, so with an empty URL it can still be queried though nothing is
        // downloaded.
        if (context == null || client == null) return;
        mCallback = callBack;
        if (TextUtils.isEmpty(url)) return;
        ApiService apiService = client.createService(ApiService.class);

        Observable<ResponseBody> observable;
        // Chooses the endpoint by which maps are non-empty, with an empty map counting as null:
        // headers {Range} plus empty params go to downloadWithHeader, and both null go to the bare
        // download(url).
        if (header != null && header.size() > 0) {
            if (params != null && params.size() > 0) {
                observable = apiService.download(url, params, header);
            } else {
                observable = apiService.downloadWithHeader(url, header);
            }
        } else {
            if (params != null && params.size() > 0) {
                observable = apiService.downloadWithParams(url, params);
            } else {
                observable = apiService.download(url);
            }
        }

        // Kept in a field so release can dispose exactly this subscription.
        mDownloadSubscriber = new DownLoadSubscriber<>(callBack);

        // The request and the disk write run on IO threads so writing never blocks the UI; only
        // the subscriber's onNext, onError and onComplete are moved to the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(responseBody -> {
                    // Clears the stored callback's interrupt flag before writing, so a stop
                    // requested before the response arrived is discarded and only one made during
                    // the write loop aborts it.
                    setIntercept(false);
                    if (callBack != null) {
                        // IO failures are reported to the callback's onError on this IO thread
                        // rather than thrown, so the body still reaches onSuccess afterwards;
                        // fileWriteComplete tells whether the file was really written.
                        callBack.saveFile(context, responseBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDownloadSubscriber);
    }

    public <V extends DecodeConverterFactory, T extends BaseHttpRequestClient<V>> void downloadPost(Context context,
                                                                                                    String url,
                                                                                                    ProgressCallBack<ResponseBody> callBack,
                                                                                                    T client,
                                                                                                    Map<String, Object> params,
                                                                                                    Map<String, String> header) {
        if (context == null || client == null) return;
        mCallback = callBack;
        if (TextUtils.isEmpty(url)) return;
        ApiService apiService = client.createService(ApiService.class);
        Observable<ResponseBody> observable;
        if (header != null && header.size() > 0) {
            // Unlike GET, any non-null params map, even an empty one, is turned by Gson into a
            // JSON body, for example {"id":5}, or {} for an empty map; only null sends a POST
            // without a body.
            if (params != null) {
                Gson gson = new Gson();
                observable = apiService.downloadPost(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params)), header);
            } else {
                observable = apiService.downloadPost(url, header);
            }
        } else {
            if (params != null) {
                Gson gson = new Gson();
                observable = apiService.downloadPost(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params)));
            } else {
                observable = apiService.downloadPost(url);
            }
        }

        // Same pipeline as the GET path: request and file write on IO threads, delivery on the
        // main thread.
        mDownloadSubscriber = new DownLoadSubscriber<>(callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(responseBody -> {
                    setIntercept(false);
                    if (callBack != null) {
                        callBack.saveFile(context, responseBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDownloadSubscriber);
    }
}
