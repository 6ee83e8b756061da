/*
 * Builds the app's shared HTTP stack as a lazily created singleton: four Retrofit instances sit on
 * OkHttp clients that share one header-adding interceptor, one host interceptor, a logger and an
 * in-memory cookie store kept per host. Callers get services from those Retrofit instances and run
 * the calls synchronously through executeHttp or executeHttpJson. Those two methods turn session
 * failures into an HttpResult with code 302: an error header, HTTP 401 or 302, or a
 * check_session_status of 0. Some of these failures also broadcast SESSION_STATUS_ERROR through
 * the Context stored by Builder.setContext, so that call must come first.
 */
package com.obdenix.brokermarkclient.data.net;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.common.DataUtils;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.data.common.JsonUtilForOkhttp;
import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpReqBaseApi {
	/**
	 * Read once in the constructor, so changing it after the singleton exists does not move the
	 * Retrofit instances already built.
	 */
	public static String API_BASE_URL = HttpConfig.API_BASE_URL;
	/**
	 * Seconds, applied to both connect and read; used for the main and download clients, while
	 * SHORT_TIMEOUT serves the short and version clients.
	 */
	private static final int DEFAULT_TIMEOUT = 30;
	private static final int SHORT_TIMEOUT = 4;
	/**
	 * Set only by Builder.setContext and used by isSessionOut to send its broadcast; it must be
	 * set before any session error is reported.
	 */
	private static Context mContext;
	public static final String TAG = "HttpReqBaseApi";
	private static final String VERSION_API_BASE_URL = "https://version.example/";// 检测版本更新基地址
	public static final String SESSION_STATUS_ERROR = "SESSION_STATUS_ERROR";
	/**
	 * The check_session_status value that isSessionOut treats as an expired session.
	 */
	public static final int CODE_SESSION_STATUS_ERROR = 0;
	public static final int CODE_SESSION_STATUS_ERROR_DEFAULT_VALUE = -1;
	public static final String SESSION_STATUS_ERROR_MSG = "SESSION_STATUS_ERROR_MSG";
	/**
	 * Extra key for a boolean: true when the message came from a response body, false when it came
	 * from the error header.
	 */
	public static final String SESSION_STATUS_ERROR_MSG_NEED_APPEND = "need_append";
	// android对应的appid
	public static final String APP_ID_ANDROID = "19";

	/**
	 * One instance shared by every client built here, so setSecretKeyAndSessionid and setHost
	 * change the headers and host for all services at once.
	 */
	private OkHttpInterceptor okHttpInterceptor = new OkHttpInterceptor();
	/**
	 * Sends every request, absolute @Url ones included, to the custom host saved as the app-wide
	 * base URL (the same BASE_URL setting B's HttpRequestClient uses).
	 */
	private final interceptor.BaseUrlInterceptor baseUrlInterceptor = new interceptor.BaseUrlInterceptor(null);
	
	public static String getUserAgent() {
		return "zhiqiu android client " + ApplicationParams.getApkVersionCode() + " " + Build.VERSION.SDK_INT;
	}

	/**
	 * Gathers the log lines of one exchange into a buffer; log is synchronized because several
	 * clients may log at the same time.
	 */
	private class HttpLogger implements HttpLoggingInterceptor.Logger {
		private StringBuilder mMessage = new StringBuilder();

		@Override
		public synchronized void log(String message) {
			// 请求或者响应开始
			if (message.startsWith("--> POST")) {
				// The buffer is cleared when a POST starts and again when a response ends.
				mMessage.setLength(0);
			}
			// Lines wrapped entirely in braces or brackets are reformatted by JsonUtilForOkhttp
			// before they are buffered.
			if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
				message = JsonUtilForOkhttp.formatJson(message);
			}
			try {
				mMessage.append(message.concat("\n"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 请求或者响应结束
			if (message.startsWith("<-- END HTTP")) {
				// Resetting at the end keeps the buffer from growing across exchanges, since only
				// POST requests reset it when they start.
				mMessage.setLength(0);
			}
		}


	}
	
	/**
	 * These static Retrofit fields are assigned in the private constructor, so they are only
	 * usable after getInstance has run.
	 */
	private static Retrofit s_retrofit;
	private static Retrofit s_short_retrofit;
	private static Retrofit download_retrofit;

	private static Retrofit version_retrofit;

	private HttpReqBaseApi() {
		// 日志显示级别
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
		// HEADERS logs the request and response lines and their headers, but not the bodies.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
		baseUrlInterceptor.setBaseUrl(HttpConfig.customBaseUrl(""));
		
		// This builder is built twice, once here for s_retrofit and once for download_retrofit,
		// giving two clients with identical interceptors and timeouts.
		OkHttpClient.Builder longTimeBuilder = getHttpsClientBuilder(loggingInterceptor, DEFAULT_TIMEOUT);

		s_retrofit = new Retrofit.Builder().client(longTimeBuilder.build()).addConverterFactory(GsonConverterFactory.create()).baseUrl(API_BASE_URL).build();

		s_short_retrofit = new Retrofit.Builder().client(getHttpsClientBuilder(loggingInterceptor, SHORT_TIMEOUT).build()).addConverterFactory(GsonConverterFactory.create()).baseUrl(API_BASE_URL)
				.build();

		// Uses the String-only converters from createDownloadRetrofit instead of Gson.
		download_retrofit = createDownloadRetrofit(longTimeBuilder.build()).baseUrl(API_BASE_URL).build();
		
		// The base URL is the fixed version host, but the shared interceptors are still added, so
		// these requests also get the host rewrite and signed headers.
		version_retrofit = new Retrofit.Builder().client(getHttpsClientBuilder(loggingInterceptor, SHORT_TIMEOUT).build())
				.addConverterFactory(GsonConverterFactory.create()).baseUrl(VERSION_API_BASE_URL).build();
	}
	
	/**
	 * Application interceptors run in the order they are added, so the logger sees the URL and
	 * headers after the first two interceptors have changed them.
	 */
	private OkHttpClient.Builder getHttpsClientBuilder(HttpLoggingInterceptor httpLoggingInterceptor, int timeout) {
		OkHttpClient.Builder longTimeBuilder = new OkHttpClient.Builder();
		longTimeBuilder.connectTimeout(timeout, TimeUnit.SECONDS);//连接超时时长x秒
		longTimeBuilder.readTimeout(timeout, TimeUnit.SECONDS);//读取超时时长Ｘ秒
		longTimeBuilder.addInterceptor(okHttpInterceptor);
		longTimeBuilder.addInterceptor(baseUrlInterceptor);
		
		longTimeBuilder.addInterceptor(httpLoggingInterceptor);
		// A new jar per client, but each one is backed by the static cookieStore, so a cookie
		// received through one client is sent by all of them.
		longTimeBuilder.cookieJar(new CookieJar() {

			@Override
			public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
				if (url != null) {

                    List<Cookie> stkCookies = new ArrayList<Cookie>();
                    String host = url.host();
                    // 只保存基地址的cookie，并保留已有的JSESSIONID
                    synchronized (cookieStore) {
                    // Only the two base hosts are stored; for any other host stkCookies stays
                    // empty, so saveCookie records nothing.
                    if (cookieStore != null && !TextUtils.isEmpty(host) && (host.equals(ApplicationParams.getHttpBaseUrl()) || host.equals(baseUrlInterceptor.baseHost()))) {
                        if (cookies != null) {
                            stkCookies.addAll(cookies);
							Cookie stkCookie = null;
							for (int i = 0; i < cookies.size(); i++) {
								Cookie cookie = cookies.get(i);
								if (cookie == null) {
									continue;
								}
								// A response that sets other cookies but no JSESSIONID falls back
								// to the stored one. Example: stored [JSESSIONID=a, x=1], response
								// [y=2], new list [y=2, JSESSIONID=a], and x=1 is dropped.
								if ("JSESSIONID".equals(cookie.name())) {
									stkCookie = cookie;
									break;
								}
							}
							if (stkCookie == null) {
								List<Cookie> list = cookieStore.get(host);
								if (list != null) {
									for (int i = 0; i < list.size(); i++) {
										Cookie cookie = list.get(i);
										if (cookie == null) {
											continue;
										}
										if ("JSESSIONID".equals(cookie.name())) {
											stkCookie = cookie;
											break;
										}
									}
								}
							}
							// The contains check prevents a duplicate when the JSESSIONID came
							// from the response itself and is already in stkCookies.
							if (stkCookie != null && !stkCookies.contains(stkCookie)) {
                                stkCookies.add(stkCookie);
                            }
						}
                        // Replaces the host's whole list rather than merging with it.
                        cookieStore.put(host, stkCookies);
					}
                    }
					saveCookie(url, stkCookies);
				}
			}

			@Override
			public List<Cookie> loadForRequest(HttpUrl url) {
                if (url!=null&&cookieStore!=null) {
                    List<Cookie> cookies;
                    synchronized (cookieStore) {
                        cookies = cookieStore.get(url.host());
                    }
                    if (!TextUtils.isEmpty(url.host())) {
                        return cookies == null ? new ArrayList<Cookie>() : cookies;
                    }
                }

				return new ArrayList<>();
			}
		});
		return longTimeBuilder;
	}

	/**
	 * Keyed by host name, held only in memory, and guarded by synchronizing on the map itself in
	 * both jar methods.
	 */
	public static final HashMap<String, List<Cookie>>cookieStore = new HashMap<>();
	
	public static final String APPID_HEADER = "X-OBDENIX-APPID";
	private static final String NEWSADAPTER_HEADER = "Cookie";

	private void saveCookie(HttpUrl httpUrl, List<Cookie> cookies) {
		StringBuilder cookieMsg = new StringBuilder();
		for (int i = 0; cookies != null && i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			if (cookie == null) {
				continue;
			}
			// The cookie's path, not its domain, is what gets checked for the "newsadapter"
			// marker.
			String domain = cookie.path();
			if(!TextUtils.isEmpty(domain)&&domain.contains("newsadapter")){//是newsadapter的cookie，记录下来，用于newsadapter请求
				ApplicationParams.setNewsAdapterCookie(cookie.value());
			}
			String name = cookie.name();
			if (!TextUtils.isEmpty(name)) {
				// Each cookie becomes name=value;domain=d;path=/; with the path always "/".
				// Example: JSESSIONID=a on host h gives "JSESSIONID=a;domain=h;path=/;".
				cookieMsg.append(name).append("=").append(cookie.value()).append(";domain=").append(cookie.domain()).append(";path=/;");
			}
		}

		if (httpUrl == null) {
			return;
		}
		String url = httpUrl.toString();
		// The built string is stored as the report session cookie only for the two login
		// endpoints.
		if (url.contains("user/login.json") || url.contains("user/loginPost.json")) {
			ApplicationParams.setReportSessionCookie(cookieMsg.toString());
		}
	}

	/**
	 * The plain HTTP client behind the services (same host setting, headers and cookies), for
	 * requests made without a Retrofit interface.
	 */
	public okhttp3.Call.Factory callFactory() {
		// The client behind s_retrofit, which uses the 30-second timeouts.
		return s_retrofit.callFactory();
	}

	public <T> T createService(Class<T> service) {
		return s_retrofit.create(service);
	}

	public <T> T createShortService(Class<T> service) {
		return s_short_retrofit.create(service);
	}
	
	public <T> T createVersionService(Class<T> service) {
		return version_retrofit.create(service);
	}

	public static boolean isUserLoggedIn() {
		return ApplicationParams.getIsLogin();
	}

	public <T> T createDownLoad(Class<T> serviceClass) {
		return download_retrofit.create(serviceClass);
	}

	//单例
	private static class SingletonHolder {
		private static final HttpReqBaseApi INSTANCE;

		static {
			INSTANCE = new HttpReqBaseApi();
		}
	}

	public static HttpReqBaseApi getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Stores the Context statically; build only verifies that it was set and creates nothing.
	 */
	public static final class Builder {
		public Builder() {
		}

		public HttpReqBaseApi.Builder setContext(Context context) {
			mContext = context;
			return this;
		}

		public void build() {
			if (mContext == null)
				throw new RuntimeException("Context not set, please set context before building the Prefs instance.");
		}
	}

	/**
	 * String request parameters are sent as text/plain bodies and String responses are read as
	 * text. Other types return null, so Retrofit tries its other converters.
	 */
	public Retrofit.Builder createDownloadRetrofit(OkHttpClient client) {

		return new Retrofit.Builder().client(client).addConverterFactory(new Converter.Factory() {
			@Override
			public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
				if (String.class.equals(type)) return new Converter<String, RequestBody>() {
					@Override
					public RequestBody convert(String value) throws IOException {
						return RequestBody.create(MediaType.parse("text/plain"), value);
					}
				};
				return null;
			}

			@Override
			public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
				if (String.class.equals(type)) return new Converter<ResponseBody, Object>() {
					@Override
					public Object convert(ResponseBody value) throws IOException {
						// Reads the whole body into memory.
						return value.string();
					}
				};
				return null;
			}

			@Override
			public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
				return super.stringConverter(type, annotations, retrofit);
			}
		});
	}

	/**
	 * Builds the signed session header from the secret key and session id in ApplicationParams, a
	 * random nonce and the current time in milliseconds. With nonce n, session s, time t and key
	 * k, the signed text is "nonce" n "sessionid" s "timestamp" t k. It is hashed to SHA-256 hex,
	 * then "sessionid=s&nonce=n&timestamp=t&sign=hash" is URL-encoded as UTF-8. Synchronized so
	 * SignDigest.init and hashing don't interleave; on any exception it returns null and the
	 * interceptor skips the header.
	 */
	public static synchronized String getSessionidHeader(String secretkey, String sessionid) {
		try {
			String key = ApplicationParams.getSecretKey();
			String sess = ApplicationParams.getSessionid();
			long time = System.currentTimeMillis();
			String random = DataUtils.getRandomNumber(8);
			final String sign = "nonce" + random + "sessionid" + sess + "timestamp" + time + key;

			com.fenlerel.util.sign.SignDigest.init();
			String hashCode = com.fenlerel.util.sign.SignDigest.sha256Hex(sign);
			return URLEncoder.encode("sessionid=" + sess + "&nonce=" + random + "&timestamp=" + time + "&sign=" + hashCode, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static final String HEADER_STATUS_RESULT = "X-OBDENIX-RESULT";
	public static final String HEADER_STATUS_MESSAGE = "X-OBDENIX-MESSAGE";
	public static final String HEADER_STATUS_ERROR = "X-OBDENIX-ERR";
	public static final String TAG_SESSION_STATUS_ERROR = "check_session_status";
	public static final String TAG_SESSION_STATUS_ERROR_MESSAGE = "message";
	public static final String REPORT_DOWNLOAD_ERROR_VALUE_FORBIDDEN = "FORBIDDEN";
	public static final String REPORT_DOWNLOAD_ERROR_VALUE_LIMITED = "LIMITED";

	/**
	 * The fields are volatile, so the next request on any client sees the new values.
	 */
	public void setSecretKeyAndSessionid(String secretkey, String sessionid) {
		okHttpInterceptor.setSecretkey(secretkey);
		okHttpInterceptor.setSessionid(sessionid);
	}
	
	public void setHost() {
		// HttpUrl.get throws IllegalArgumentException if the configured base URL does not parse.
		HttpUrl hostUrl = HttpUrl.get(HttpConfig.getBaseUrl());
		okHttpInterceptor.setHost(hostUrl.host());
	}

	private static final class OkHttpInterceptor implements Interceptor {
		private volatile String secretkey;
		private volatile String sessionid;
		private volatile String host;
		
		public void setHost(String host) {
			this.host = host;
		}

		public void setSecretkey(String secretkey) {
			this.secretkey = secretkey;
		}

		public void setSessionid(String sessionid) {
			this.sessionid = sessionid;
		}

		@Override
		public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
			HttpUrl oldHttpUrl = request.url();
			String host = this.host ;
			Request.Builder builder = request.newBuilder();
			if (host!=null) {
				// Only the host changes; scheme, port, path and query stay as they were.
				HttpUrl modifiedUrl = request.url().newBuilder().host(host).build();
                builder.url(modifiedUrl);
			}else {
				builder.url(oldHttpUrl);
			}
            /*单独处理newsadapter接口*/
            builder.header(APPID_HEADER, APP_ID_ANDROID);
            // Matches on the URL before the host rewrite, so the newsadapter check depends on the
            // path, not the host.
            if (oldHttpUrl!=null&&oldHttpUrl.toString().contains("newsadapter")){
                builder.header(NEWSADAPTER_HEADER, ApplicationParams.getNewsAdapterCookie());
            }
            /*单独处理newsadapter接口end*/
            builder.header("User-Agent", getUserAgent());
			if (sessionid != null)
				builder.header("loginChecker", sessionid);
			// Computed for every request, so each request gets a fresh nonce, timestamp and
			// signature.
			String sessionidHeader = getSessionidHeader(secretkey, sessionid);
			if (sessionidHeader != null) {
				builder.header("X-OBDENIX-SESSIONID", sessionidHeader);
			}
            return chain.proceed(builder.build());
		}

	}
	
	/**
	 * The result comes back as the type the caller assigns it to (the service's result class);
	 * error results are plain HttpResult objects.
	 */
	@SuppressWarnings("unchecked")
	public <T, R extends HttpResult> R executeHttp(Call<T> call) {
		try {
			long start = System.nanoTime();
			Response<T> response = call.execute();
			long end = System.nanoTime();

			// The error header is checked before the status code, so it wins even on a 200
			// response.
			if (response.headers()!=null&& response.headers().get(HEADER_STATUS_ERROR) != null) {
				String errorMsg = URLDecoder.decode(response.headers().get(HEADER_STATUS_ERROR), "utf-8");
				boolean isError = checkHeaderError(errorMsg);
				if (isError) {
					return (R) new HttpResult(302, errorMsg);
				}
			}
			
			int code = response.code();
			if (code == 401) {
				// 302 doubles as the app-level "session expired" code, so HTTP 401 and 302 both
				// map to it.
				return (R) new HttpResult(302, "session失效");
			}
			if (code == 302) {
				return (R) new HttpResult(302, "session失效");
			}

			if (response.isSuccessful()) {
				if (!(response.body() instanceof List)) {
					HttpResult dataResult = (HttpResult) response.body();
					dataResult.handlePreTime = System.nanoTime();
					// Nanoseconds to milliseconds; for example, 2,500,000,000 ns gives 2500 ms.
					long dt = (end - start) / 1000 / 1000;
					dataResult.dTime = dt;
					// A status of 0 broadcasts with needAppend true and returns a 302 carrying the
					// body's errorMessage instead of the data.
					if (dataResult.check_session_status != null && isSessionOut(dataResult.check_session_status.intValue(), dataResult.message)) {
						return (R) new HttpResult(302, dataResult.errorMessage);
					}
					return (R) dataResult;
				} else {
					// A JSON array body is wrapped in a new HttpListResult, because it can't be
					// cast to HttpResult.
					HttpListResult<T> listResult = new HttpListResult<>();
					listResult.dataList = (List<T>) response.body();
					long dt = (end - start) / 1000 / 1000;
					listResult.dTime = dt;
					listResult.handlePreTime = System.nanoTime();
					if (listResult.check_session_status != null && isSessionOut(listResult.check_session_status.intValue(), listResult.message)) {
						return (R) new HttpResult(302, listResult.errorMessage);
					}
					return (R) listResult;
				}
			} else {
				// Other non-2xx responses keep their real HTTP code.
				return (R) new HttpResult(code, "请求异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure maps to 999, including I/O errors, timeouts and cast errors.
			return (R) new HttpResult(999, "请求异常");
		}
	}
	
	/**
	 * headers里面带有错误信息时返回 true，并且发送广播通知重新登录
	 */
	public static boolean checkHeaderError(String err) {
		if (!TextUtils.isEmpty(err)) {
			isSessionOut(CODE_SESSION_STATUS_ERROR, err, false);
			return true;
		}
		return false;
	}
	
	public static boolean isSessionOut(int check_session_status, String message) {
		return isSessionOut(check_session_status, message, true);
	}
	
	/**
	 * Only status 0 broadcasts and returns true; every other value returns false with no side
	 * effect.
	 */
	public static boolean isSessionOut(int check_session_status, String message, boolean needAppend) {
		if (check_session_status == CODE_SESSION_STATUS_ERROR) {
			Intent intent = new Intent();
			intent.setAction(SESSION_STATUS_ERROR);
			intent.putExtra(SESSION_STATUS_ERROR_MSG, message);
			intent.putExtra(SESSION_STATUS_ERROR_MSG_NEED_APPEND, needAppend);
			mContext.sendBroadcast(intent);
			return true;
		}
		return false;
	}

	/**
	 * Follows executeHttp's order of checks, but returns the raw body text in resultJson rather
	 * than a converted object.
	 */
	public HttpResult executeHttpJson(Call<ResponseBody> call) {
		try {
			long start = System.nanoTime();
			Response<ResponseBody> response = call.execute();
			long end = System.nanoTime();
			
			if (response.headers()!=null
					&& response.headers().get(HEADER_STATUS_ERROR) != null) {
				String errorMsg = URLDecoder.decode(response.headers().get(HEADER_STATUS_ERROR), "utf-8");
				boolean isError = checkHeaderError(errorMsg);
				if (isError) {
					return new HttpResult(302, errorMsg);
				}
			}

			int code = response.code();
			if (code == 401) {
				return new HttpResult(302,  "session失效");
			}
			if (code == 302) {
				return new HttpResult(302,  "session失效");
			}

			if (response.isSuccessful()) {
				HttpListResult listResult = new HttpListResult<>();
				// string() reads the whole body and closes it, so the body can't be read again.
				listResult.resultJson = response.body().string();
				listResult.handlePreTime = System.nanoTime();
				long dt = (end - start) / 1000 / 1000;
				listResult.dTime = dt;
				if (listResult.check_session_status != null && isSessionOut(listResult.check_session_status.intValue(), listResult.message)) {
					return new HttpResult(302, listResult.errorMessage);
				}
				return listResult;
			} else {
				return new HttpResult(code,"请求异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new HttpResult(999, "请求异常");
		}
	}


}
