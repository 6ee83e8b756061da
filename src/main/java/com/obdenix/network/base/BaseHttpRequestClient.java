/*
 * Builds a Retrofit setup around an OkHttpClient whose interceptors rewrite the base URL, add
 * headers, apply caching and log traffic, and offers service creation and Rx subscription helpers.
 * Settings live in static fields written by the nested Builder, so it must run before any instance
 * is constructed, and every instance shares them. The instance is its own request and cookie
 * callback, with pass-through or null defaults that subclasses can override. Each createService
 * call attaches a freshly built client to the shared Retrofit.Builder before creating the service.
 */
package com.obdenix.network.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdenix.network.cookie.CookieStore;
import com.obdenix.network.utils.CacheDirectoryHelper;
import com.obdenix.network.utils.DecodeConverterFactory;
import com.obdenix.network.utils.NullStringToEmptyAdapterFactory;


import cookiejar.CookieCache;
import cookiejar.PersistentCookieJar;

import app.httplog.LoggingInterceptor;

import interceptor.BaseUrlInterceptor;
import interceptor.CacheInterceptor;
import interceptor.CookieCallback;
import interceptor.HeaderInterceptor;
import interceptor.RequestCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DefaultObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import loglevel.LogLevel;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Detailed: 基础网络请求封装
 */

public class BaseHttpRequestClient<V extends DecodeConverterFactory>  implements RequestCallback , CookieCallback {

    /**
     * Kept so createService can build a new client with this context's cache directory.
     */
    private final Context mContext;
    /**
     * Shared by every createService call; each call swaps in a new client, which stays on the
     * builder afterwards.
     */
    private final Retrofit.Builder mBuilder;
    /**
     * Receives this instance as its callback; setHost pushes later hosts into it.
     */
    private final BaseUrlInterceptor mBaseInterceptor;
    private final PersistentCookieJar mCookieJar;

    /**
     * Required: the constructor throws when it is null or empty, and setHost overwrites it for
     * every instance.
     */
    private static String sApiBaseUrl;
    private static String sDefaultName;
    private static String sCertStr;
    private static boolean sLogging;
    private static boolean sTrustHost;
    /**
     * False by default, which makes the client bypass any system proxy through Proxy.NO_PROXY.
     */
    private static boolean sCanProxy;
    private static int sDefaultReadCacheTime = 60;//默认的缓存时间
    /**
     * Seconds, used alike for connect, read and write timeouts.
     */
    private static long sDefaultTimeOut = 60;
    /**
     * Equals 259200, the number of seconds in three days; passed to CacheInterceptor with the read
     * cache time.
     */
    private static int sMaxCacheStale = 60 * 60 * 24 * 3;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, the size cap for the disk cache.
     */
    private static long sMaxCache = 10 * 1024 * 1024;
    private static LogLevel sLogLevel = LogLevel.BASIC;

    /**
     * Has no initializer, so it is still null when the constructor checks it and gets configured
     * there.
     */
    private LoggingInterceptor.Builder mLogInterceptorBuilder;

    protected BaseHttpRequestClient(Context context) {
        if (TextUtils.isEmpty(sApiBaseUrl)){
            throw new RuntimeException("base url not set");
        }
        mContext = context;
        mBaseInterceptor = new BaseUrlInterceptor(this);
        if (mLogInterceptorBuilder == null) {
            mLogInterceptorBuilder = new LoggingInterceptor.Builder();
            // Logging stays off unless setLogging(true) ran before this instance was constructed.
            mLogInterceptorBuilder.setEnabled(sLogging).setLevel(sLogLevel).setMaxBodySize(5).setRequestTag("Request").setResponseTag("Response");
        }
        mCookieJar = new PersistentCookieJar(new CookieCache(), this);
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>());
        // Makes Gson write null fields into serialized bodies instead of dropping them.
        builder.serializeNulls();
        Gson gson = builder.create();
        // The default hook returns null, which selects DecodeConverterFactory built with the same
        // Gson and sDefaultName.
        V converter = getConverterFactory(gson, sDefaultName);
        if (converter == null) {
            converter = (V) DecodeConverterFactory.create(gson, sDefaultName);
        }
        // Retrofit asks converter factories in the order added, so the custom converter gets first
        // chance at each body and ScalarsConverterFactory handles only what it declines.
        mBuilder = new Retrofit.Builder()
                .client(getOkHttpClient(context, sDefaultTimeOut))
                .addConverterFactory(converter)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(sApiBaseUrl);
    }

    /**
     * Setters write the static fields directly and return this for chaining; nothing is built, so
     * values apply only to instances constructed afterwards.
     */
    public static final class Builder {

        /**
         * 是否需要打印日志
         *
         * @param isDebug 是否开启日志打印
         */
        public Builder setLogging(boolean isDebug) {
            sLogging = isDebug;
            return this;
        }

        /**
         * 设置接口基础地址
         *
         * @param apiBaseUrl 基础地址
         */
        public Builder setApiBaseUrl(String apiBaseUrl) {
            sApiBaseUrl = apiBaseUrl;
            return this;
        }

        /**
         * Lets callers fail early with the same rule the constructor applies.
         */
        public void verifyBaseUrl() {
            if (TextUtils.isEmpty(sApiBaseUrl)) {
                throw new RuntimeException("base url not set");
            }
        }

    }

    /**
     * Ignores an empty host; otherwise updates the static URL, seen by getBaseUrl and later
     * instances, and this instance's interceptor, without rebuilding Retrofit.
     */
    public void setHost(String host) {
        if (mBaseInterceptor != null && !TextUtils.isEmpty(host)) {
            sApiBaseUrl = host;
            mBaseInterceptor.setBaseUrl(host);
        }
    }

    @Override
    public List<Cookie> handleCookie(CookieStore cookieStore, HttpUrl url, List<Cookie> cookies) {
        return cookies;
    }

    @Override
    public void saveCookie(HttpUrl url, List<Cookie> cookies) {

    }

    @Override
    public HashMap<String, String> getRequestHeaders(String method) {
        // Default supplies no extra headers.
        return null;
    }

    @Override
    public String handleResponseHeadersResult(Headers response) {
        return null;
    }

    @Override
    public Request.Builder getRequestBuilder(Request request, Request.Builder builder) {
        // Default leaves the request builder untouched.
        return builder;
    }

    protected V getConverterFactory(Gson gson, String name) {
        return null;
    }

    /**
     * Runs after timeouts, proxy and cache are set, so it can override them; the certificate step
     * that follows replaces any SSL socket factory set here.
     */
    protected void getHttpBuilder(OkHttpClient.Builder builder) {

    }

    //Retrofit 封装配置
    private OkHttpClient getOkHttpClient(Context context, long timeout) {
        // Without an existing cache directory the client runs with no HTTP cache.
        File cacheFile = CacheDirectoryHelper.getInstance().getCacheDirectory(context);
        Cache cache = null;
        if (cacheFile != null && cacheFile.exists()) {
            cache = new Cache(cacheFile, sMaxCache);
        }
        // OkHttp calls application interceptors in the order added, so the logger sees each
        // request after the other three have run.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(mCookieJar)
                .addInterceptor(mBaseInterceptor)
                .addInterceptor(new HeaderInterceptor(this))
                .addInterceptor(new CacheInterceptor(context, sDefaultReadCacheTime, sMaxCacheStale))
                //设置请求日志拦截器，
                .addInterceptor(mLogInterceptorBuilder.build());

        OkHttpClient.Builder instance = builder.connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);
        if (!sCanProxy) {
            instance.proxy(Proxy.NO_PROXY);
        }
        if (cache != null) {
            instance.cache(cache);
        }
        getHttpBuilder(instance);
        try {
            // Trusts only the certificate held in sCertStr. If any step throws, building the
            // client fails.
            if (!TextUtils.isEmpty(sCertStr)) {
                Buffer buffer = new Buffer();
                // Reads the certificate text from sCertStr as UTF-8 bytes through an Okio buffer.
                buffer.writeUtf8(sCertStr);
                InputStream cerInputStream = buffer.inputStream();
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store, so it holds only the one entry added next.
                keyStore.load(null);
                keyStore.setCertificateEntry("ca", certificateFactory.generateCertificate(cerInputStream));
                cerInputStream.close();
                SSLContext sslContext = SSLContext.getInstance("SSL");
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new
                        SecureRandom());
                // Uses the factory's first trust manager, cast to X509TrustManager.
                instance.sslSocketFactory(sslContext.getSocketFactory(),
                        (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
            }
        } catch (Exception e) {
            throw new RuntimeException("certificate setup failed", e);
        }
        return instance.build();
    }

    /**
     * Empties the list returned by getAllCookie; nothing happens when the jar, store or list is
     * missing or already empty.
     */
    public void clearCookie() {
        if (mCookieJar != null) {
            CookieStore store = mCookieJar.getCookieStore();
            if (store != null) {
                List<Cookie> cookieList = store.getAllCookie();
                if (cookieList != null && cookieList.size() != 0) {
                    cookieList.clear();
                }
            }
        }
    }


    /**
     * 在 io 线程订阅、主线程回调；传入 owner 时在 ON_DESTROY 时自动解除订阅
     *
     * @param observable 要订阅的请求
     * @param owner      生命周期持有者，可为空
     * @param observer   请求结果的观察者
     * @param <E>        请求的返回类型
     */
    public <E> void combine(Observable<E> observable,
                            LifecycleOwner owner,
                            DefaultObserver<E> observer) {
        // A missing observable or observer is ignored silently: no request starts and no callback
        // fires.
        if (observable == null || observer == null) {
            return;
        }
        // Without an owner the subscription lasts until the observable terminates.
        if (owner == null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(observer);
        }
    }

    /**
     * 客户端网络请求处理核心方法
     *
     * @param serviceClass 需要使用retrofit生成的暴露给外界的接口名称
     * @return 由retrofit生成的接口的网络实现类
     */
    public <T> T createService(final Class<T> serviceClass) {
        if (serviceClass == null) {
            throw new RuntimeException("Api service is null!");
        }
        if (mBuilder == null) {
            throw new RuntimeException("Api service builder is null!");
        }
        // With no context the client set in the constructor is reused rather than rebuilt.
        if (mContext == null) {
            return mBuilder.build().create(serviceClass);
        }
        // Builds a new OkHttpClient, with new interceptors and cache, on every call.
        return mBuilder.client(getOkHttpClient(mContext, sDefaultTimeOut)).build().create(serviceClass);
    }

    /**
     * 客户端网络请求处理核心方法
     *
     * @param serviceClass 需要使用retrofit生成的暴露给外界的接口名称
     * @return 由retrofit生成的接口的网络实现类
     */
    public <T> T createService(final Class<T> serviceClass, long timeout) {
        if (serviceClass == null) {
            throw new RuntimeException("Api service is null!");
        }
        if (mBuilder == null) {
            throw new RuntimeException("Api service builder is null!");
        }
        if (mContext == null) {
            return mBuilder.build().create(serviceClass);
        }
        // The timeout is in seconds, for connect, read and write on this client only.
        return mBuilder.client(getOkHttpClient(mContext, timeout)).build().create(serviceClass);
    }

    public String getBaseUrl() {
        // Static, so it reflects the last setApiBaseUrl or setHost made through any instance.
        return sApiBaseUrl;
    }

}
